/*
 * Wraps one Facebook RewardedVideoAd, with this object as its listener. playVideo clears completed
 * and shows the ad. The SDK's completion callback sets completed, and the close callback hands it
 * to the play listener, which so learns whether the video ran to its end. Load results and errors
 * are not acted on.
 */
package com.brinedor.adlib.platforms.facebook;

import android.content.Context;

import com.brinedor.adlib.common.VideoAdPlayListener;
import com.brinedor.adlib.model.VideoAdObject;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FBVideoAdObject extends VideoAdObject implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;
    private VideoAdPlayListener playListener;
    /**
     * Reset at each playVideo, so a completion from an earlier play does not carry into this one.
     */
    private boolean completed;

    public FBVideoAdObject(Context context, String location, String adId) {
        super(location, adId);
        rewardedVideoAd = new RewardedVideoAd(context, adId);
        // Set once here, so the callbacks of every load and show reach this object.
        rewardedVideoAd.setAdListener(this);
    }

    @Override
    public void loadAd() {
        rewardedVideoAd.loadAd();
    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    public void setPlayListener(VideoAdPlayListener listener) {
        playListener = listener;
    }

    @Override
    public void playVideo() {
        completed = false;
        rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoCompleted() {
        completed = true;
    }

    @Override
    public void onRewardedVideoClosed() {
        // A close that came without a completion callback reports false; with no play listener
        // set, the close goes unheard.
        if (playListener != null) {
            playListener.onPlayFinished(completed);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
