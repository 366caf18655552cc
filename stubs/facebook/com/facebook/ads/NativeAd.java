// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.adapters.NativeAdapter;

import java.util.Collections;

/**
 * A filled native ad advertises one app: a title, a body, a call to action and a cover image of
 * one solid colour.
 */
public class NativeAd extends BaseAd {
    private static final int COVER_COLOR = 0xFF4267B2;

    private NativeAdapter adapter;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void fill() {
        adapter = new NativeAdapter("Sample App", "Sponsored by placement " + placementId, "Install",
                Collections.singletonList("com.example.sampleapp"));
    }

    public String getAdTitle() {
        return adapter.title;
    }

    public String getAdBody() {
        return adapter.body;
    }

    public String getAdCallToAction() {
        return adapter.callToAction;
    }

    public Image getAdCoverImage() {
        return new Image(382, 200);
    }

    /** Shows the image in the view; the stand-in paints it in one colour, fetching nothing. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        Bitmap bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COVER_COLOR);
        imageView.setImageBitmap(bitmap);
    }

    /** The stand-in takes no clicks, so a registered view needs nothing. */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public static class Image {
        private final int width;
        private final int height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
