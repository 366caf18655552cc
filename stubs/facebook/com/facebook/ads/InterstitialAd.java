// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Shows a loaded ad once; false when none is loaded. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        return true;
    }
}
