/*
 * Wraps one Facebook InterstitialAd made at construction; loading, the loaded check and showing
 * each pass straight through to it.
 */
package com.brinedor.adlib.platforms.facebook;

import android.app.Activity;
import android.content.Context;

import com.brinedor.adlib.model.InterstitialAdObject;
import com.facebook.ads.InterstitialAd;

public class FBInterstitialAdObject extends InterstitialAdObject {
    private InterstitialAd interstitialAd;

    public FBInterstitialAdObject(Context context, String location, String adId) {
        super(location, adId);
        interstitialAd = new InterstitialAd(context, adId);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public boolean showAd(Activity activity) {
        // The activity is not passed on; show() itself reports whether the SDK showed the ad.
        return interstitialAd.show();
    }
}
