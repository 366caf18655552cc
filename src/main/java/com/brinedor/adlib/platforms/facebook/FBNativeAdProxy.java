/*
 * Adapts one Facebook NativeAd to the library's NativeAdProxy. It inflates the library's layout
 * and fills it with the ad's cover image, title, body and call to action. It then registers the
 * view with the ad, so the SDK handles its interaction. unregisterView and destroyAd pass straight
 * through to the ad.
 */
package com.brinedor.adlib.platforms.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.facebook.ads.NativeAd;

public class FBNativeAdProxy implements NativeAdProxy {
    private NativeAd nativeAd;

    public FBNativeAdProxy(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * The platform has one default view, whatever the style.
     */
    @Override
    public View getDefaultView(Context context, int style) {
        // Inflated with no parent, so the caller chooses where the view goes and its layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.fb_native_ad_view, null);
        // The SDK helper puts the cover image into the layout's image slot, while the texts are
        // set directly.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), (ImageView) view.findViewById(R.id.native_ad_image));
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdTitle());
        ((TextView) view.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBody());
        ((TextView) view.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        nativeAd.registerViewForInteraction(view);
        return view;
    }

    @Override
    public void unregisterView() {
        nativeAd.unregisterView();
    }

    @Override
    public void destroyAd() {
        nativeAd.destroy();
    }

    @Override
    public AdPlatform getAdPlatform() {
        // Fixed, since this proxy only ever wraps a Facebook NativeAd.
        return AdPlatform.FACEBOOK;
    }
}
