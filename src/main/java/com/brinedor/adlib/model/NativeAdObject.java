package com.brinedor.adlib.model;

import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.nativead.NativeAdProxy;

public abstract class NativeAdObject extends AdObject {

    public NativeAdObject(String location, String adId) {
        super(location, adId);
    }

    /**
     * Hears the loads that complete after it is set.
     */
    public abstract void setLoadListener(NativeAdLoadListener listener);

    /**
     * True while the loaded ad has not been handed out.
     */
    public abstract boolean isCanShow();

    /**
     * Hands out the loaded ad; it can not be shown again.
     */
    public abstract NativeAdProxy consumeAd();
}
