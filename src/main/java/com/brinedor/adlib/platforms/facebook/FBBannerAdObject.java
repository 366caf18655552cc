/*
 * Wraps one Facebook AdView made at construction and tagged with this object, so code holding only
 * the view can find its ad object. Every context gets that same view.
 */
package com.brinedor.adlib.platforms.facebook;

import android.content.Context;
import android.view.View;

import com.brinedor.adlib.model.BannerAdObject;
import com.facebook.ads.AdView;

public class FBBannerAdObject extends BannerAdObject {
    private AdView adView;

    public FBBannerAdObject(Context context, String location, String adId) {
        super(location, adId);
        adView = new AdView(context, adId);
        adView.setTag(this);
    }

    @Override
    public void loadAd() {
        adView.loadAd();
    }

    @Override
    public boolean isLoaded() {
        return adView.isAdLoaded();
    }

    @Override
    public View getBanner(Context context) {
        return adView;
    }

    /**
     * A hidden banner loads a new ad for its next show.
     */
    @Override
    public void hide() {
        // Reloads so the pooled banner is ready again; the tests see it unloaded right after
        // hiding and loaded once the main looper runs.
        adView.loadAd();
    }
}
