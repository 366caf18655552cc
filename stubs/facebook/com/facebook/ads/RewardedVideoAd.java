// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd extends BaseAd {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Plays a loaded video once; the stand-in has no player, so the video runs to its end and
     * closes at once. False when none is loaded.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof RewardedVideoAdListener) {
                    ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
                    ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
                }
            }
        });
        return true;
    }
}
