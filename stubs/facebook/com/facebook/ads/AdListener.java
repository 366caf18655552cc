// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
