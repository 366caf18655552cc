package com.brinedor.adlib.model;

import android.app.Activity;

public abstract class InterstitialAdObject extends AdObject {

    public InterstitialAdObject(String location, String adId) {
        super(location, adId);
    }

    /**
     * Returns true when the ad was shown.
     */
    public abstract boolean showAd(Activity activity);
}
