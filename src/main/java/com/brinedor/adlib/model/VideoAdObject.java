/*
 * A pooled video ad that is played after it has been given the listener for the end of the play.
 */
package com.brinedor.adlib.model;

import com.brinedor.adlib.common.VideoAdPlayListener;

public abstract class VideoAdObject extends AdObject {

    public VideoAdObject(String location, String adId) {
        super(location, adId);
    }

    public abstract void setPlayListener(VideoAdPlayListener listener);

    public abstract void playVideo();
}
