/*
 * Hears one native load: either the loaded ad's proxy, or the platform's error code and text.
 */
package com.brinedor.adlib.common;

import com.brinedor.adlib.nativead.NativeAdProxy;

public interface NativeAdLoadListener {
    void onLoaded(NativeAdProxy nativeAdInfo);
    void onFailed(int errorCode, String errorDescr);
}
