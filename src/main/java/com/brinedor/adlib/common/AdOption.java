/*
 * The contract that AdManageHelper implements: activity lifecycle hooks, plus location-keyed calls
 * to preload ads, show interstitials, banners and video, and obtain native ads.
 */
package com.brinedor.adlib.common;

import android.app.Activity;
import android.content.Context;

public interface AdOption {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    /**
     * Returns true when some ad platform consumed the back press.
     */
    boolean onBackPressed(Activity activity);

    void loadAd(String location);

    boolean showInterstitial(String location);

    boolean showBanner(String location);
    boolean showBanner(Context context,String location);
    void hideBanner();

    void showNativeAd(final String location,NativeAdDisplayHelper listener);
    void loadNativeAd(String location, NativeAdLoadListener listener);

    boolean showVideoAd(String location, VideoAdPlayListener playListener);
}
