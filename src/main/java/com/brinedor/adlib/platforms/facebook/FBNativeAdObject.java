/*
 * Keeps the latest Facebook NativeAd of one pooled native slot, with this object as its listener.
 * Each loadAd replaces that ad and clears consumed. When the SDK reports a load, only the current
 * ad counts: it is consumed at once if a load listener is set, and otherwise left for consumeAd.
 * isCanShow reports whether the current ad is still unhanded.
 */
package com.brinedor.adlib.platforms.facebook;

import android.content.Context;

import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.model.NativeAdObject;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.utils.AdDataUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Each load makes a new NativeAd; a loaded ad is handed out once, to the load listener if one is
 * set, else to the next consumeAd.
 */
public class FBNativeAdObject extends NativeAdObject implements AdListener {
    private Context context;
    private NativeAd nativeAd;
    /**
     * False after each loadAd and true once consumeAd runs, whether or not the load succeeded.
     */
    private boolean consumed;
    private NativeAdLoadListener loadListener;

    public FBNativeAdObject(Context context, String location, String adId) {
        super(location, adId);
        this.context = context;
    }

    @Override
    public void loadAd() {
        // A fresh NativeAd for every load, so an ad already wrapped in a handed-out proxy is not
        // the one loaded again.
        nativeAd = new NativeAd(context, getAdId());
        nativeAd.setAdListener(this);
        consumed = false;
        nativeAd.loadAd();
    }

    @Override
    public boolean isLoaded() {
        // nativeAd stays null until the first loadAd, which makes this false before any load.
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    @Override
    public void setLoadListener(NativeAdLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public boolean isCanShow() {
        return !consumed;
    }

    @Override
    public NativeAdProxy consumeAd() {
        consumed = true;
        return new FBNativeAdProxy(nativeAd);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Recorded for every loaded ad, including one a later load has already replaced.
        AdDataUtil.addAdData(ad);
        // A load started later has replaced this ad.
        if (ad != nativeAd) return;
        if (loadListener != null) {
            loadListener.onLoaded(consumeAd());
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Reports the SDK's code and message without checking which ad failed.
        if (loadListener != null) {
            loadListener.onFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }
}
