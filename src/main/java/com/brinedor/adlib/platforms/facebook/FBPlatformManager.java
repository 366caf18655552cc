/*
 * Turns the config's Facebook ad entries into pooled ad objects. init keeps the app context, and
 * each makeAd reads the entry's location and id, picks the class from the library's AdKind, builds
 * the object and adds it to AdPool. init must come first, since every ad object is built with that
 * context.
 */
package com.brinedor.adlib.platforms.facebook;

import android.content.Context;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.model.AdObject;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.utils.AdPool;
import com.brinedor.adlib.utils.jsonparse.JSONUtils;

import org.json.JSONObject;

/**
 * Makes Facebook Audience Network ads from the config's "FB" entries.
 */
public class FBPlatformManager extends PlatformManager {
    private Context context;

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.FACEBOOK;
    }

    @Override
    public void init(InitOptions initOptions) {
        context = initOptions.getContext();
    }

    @Override
    public void makeAd(JSONObject config, AdKind adKind, String platformAdKind) {
        // A missing location or id key gives null.
        String location = JSONUtils.getString(config, "location", null);
        String id = JSONUtils.getString(config, "id", null);

        AdObject adObject;
        // platformAdKind is not consulted; only the library's kind picks the class.
        switch (adKind) {
            case Interstitial:
                adObject = new FBInterstitialAdObject(context, location, id);
                break;
            case Banner:
                adObject = new FBBannerAdObject(context, location, id);
                break;
            case Native:
                adObject = new FBNativeAdObject(context, location, id);
                break;
            // Of AdKind's four values only Video is left here, so it gives an FBVideoAdObject.
            default:
                adObject = new FBVideoAdObject(context, location, id);
                break;
        }
        // The object is pooled unloaded, since none of these constructors starts a load.
        AdPool.addAd(adObject);
    }
}
