package com.brinedor.adlib.example;

import android.app.Activity;
import android.os.Bundle;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.config.InitOptions;

/**
 * The README's example: an app's activity that inits ADManager with Facebook ads of two
 * locations, forwards its lifecycle calls, and shows a banner and an interstitial.
 */
public class ExampleActivity extends Activity {

    // "home" has an interstitial and a banner, "level_end" a native ad and a rewarded video.
    public static final String AD_CONFIG = "["
            + "{\"key\":\"ad\",\"platform\":\"FB\",\"ad_kind\":\"Interstitial\",\"platform_ad_kind\":\"interstitial\",\"location\":\"home\",\"id\":\"YOUR_INTERSTITIAL_ID\"},"
            + "{\"key\":\"ad\",\"platform\":\"FB\",\"ad_kind\":\"Banner\",\"platform_ad_kind\":\"banner\",\"location\":\"home\",\"id\":\"YOUR_BANNER_ID\"},"
            + "{\"key\":\"ad\",\"platform\":\"FB\",\"ad_kind\":\"Native\",\"platform_ad_kind\":\"native\",\"location\":\"level_end\",\"id\":\"YOUR_NATIVE_ID\"},"
            + "{\"key\":\"ad\",\"platform\":\"FB\",\"ad_kind\":\"Video\",\"platform_ad_kind\":\"rewarded_video\",\"location\":\"level_end\",\"id\":\"YOUR_VIDEO_ID\"}"
            + "]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADManager.getInstance().init(new InitOptions(getApplicationContext(), AD_CONFIG, null));
        ADManager.getInstance().onCreate(this);
        ADManager.getInstance().loadAd("home");
    }

    @Override
    protected void onStart() {
        super.onStart();
        ADManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADManager.getInstance().onResume(this);
        ADManager.getInstance().showBanner("home");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ADManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        ADManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!ADManager.getInstance().onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    /** Called when the player finishes a level. */
    public void onLevelEnd() {
        ADManager.getInstance().showInterstitial("home");
    }
}
