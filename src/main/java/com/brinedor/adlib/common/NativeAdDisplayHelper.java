/*
 * Callbacks a caller passes to showNativeAd: the context and per-platform style used to build the
 * view, then either the ready view or an error.
 */
package com.brinedor.adlib.common;

import android.content.Context;
import android.view.View;

import com.brinedor.adlib.platforms.AdPlatform;

public interface NativeAdDisplayHelper {

    Context getContext();

    int getViewStyle( AdPlatform platform );

    void onViewPrepared(View view);
    void onFailed(int errorCode,String errorDescr);
}
