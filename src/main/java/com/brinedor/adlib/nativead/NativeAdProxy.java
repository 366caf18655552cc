package com.brinedor.adlib.nativead;

import android.content.Context;
import android.view.View;

import com.brinedor.adlib.platforms.AdPlatform;

/**
 * A loaded native ad of any platform.
 */
public interface NativeAdProxy {

    /**
     * Builds the platform's default view of the ad and registers it with the ad.
     */
    View getDefaultView(Context context, int style);

    void unregisterView();

    void destroyAd();

    AdPlatform getAdPlatform();
}
