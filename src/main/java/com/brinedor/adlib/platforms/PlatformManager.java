package com.brinedor.adlib.platforms;

import android.app.Activity;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;

import org.json.JSONObject;

/**
 * One per ad platform: makes that platform's ad objects from config entries and hears the host
 * activity's lifecycle. The lifecycle calls do nothing unless a platform needs them.
 */
public abstract class PlatformManager {

    public abstract AdPlatform getAdPlatform();

    public abstract void init(InitOptions initOptions);

    /**
     * Creates the ad object of one "ad" config entry and puts it into AdPool.
     */
    public abstract void makeAd(JSONObject config, AdKind adKind, String platformAdKind);

    public void onCreate(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}

    /**
     * Returns true when the back press was consumed.
     */
    public boolean onBackPressed(Activity activity) {
        return false;
    }
}
