package com.brinedor.adlib.common;

public interface VideoAdPlayListener {
    /**
     * Called once the video is closed; completed tells whether it was watched to the end.
     */
    void onPlayFinished(boolean completed);
}
