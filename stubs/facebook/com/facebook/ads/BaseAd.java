// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * What the ad kinds share: each load is answered through the main looper, as the network would
 * answer it. Any non-empty placement id is filled; an empty one fails.
 */
abstract class BaseAd implements Ad {
    static final int NO_FILL = 1001;

    final String placementId;
    AdListener listener;
    boolean loaded;

    BaseAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void loadAd() {
        answer(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                fill();
                loaded = true;
            }
        });
    }

    /** Sets the content of a filled ad. */
    void fill() {
    }

    @Override
    public void destroy() {
        loaded = false;
    }

    static void answer(final Ad ad, final String placementId, final AdListener listener, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) listener.onError(ad, new AdError(NO_FILL, "No fill: empty placement id"));
                    return;
                }
                fill.run();
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }
}
