// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A 50dp banner: a solid strip with the word "Ad".
 */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF37474F);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void loadAd() {
        // A new load replaces the current ad.
        loaded = false;
        BaseAd.answer(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
