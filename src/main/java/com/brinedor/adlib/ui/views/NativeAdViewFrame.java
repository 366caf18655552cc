/*
 * Frame that hosts one native ad's view at full width and wrapped height, and keeps that ad's
 * proxy so it can be released.
 */
package com.brinedor.adlib.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.adlib.nativead.NativeAdProxy;

public class NativeAdViewFrame extends FrameLayout {

    private NativeAdProxy nativeAdProxy;

    public NativeAdViewFrame(@NonNull Context context, NativeAdProxy nativeAdProxy, View view) {
        super(context);
        this.nativeAdProxy = nativeAdProxy;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void finalize() throws Throwable
    {
        try {
            // Runs when the frame is garbage-collected: it unregisters the view before destroying
            // the ad, and prints any exception so that super.finalize still runs.
            nativeAdProxy.unregisterView();
            nativeAdProxy.destroyAd();
            nativeAdProxy = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finalize();
    }
}
