package com.brinedor.adlib.model;

import android.content.Context;
import android.view.View;

public abstract class BannerAdObject extends AdObject {

    public BannerAdObject(String location, String adId) {
        super(location, adId);
    }

    /**
     * Returns the banner view with this object as its tag.
     */
    public abstract View getBanner(Context context);

    /**
     * Called once the banner has left the screen.
     */
    public abstract void hide();
}
