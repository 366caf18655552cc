/*
 * A single process-wide manager that the app reaches through getInstance, owning one
 * AdManageHelper and one event log. init gives AdDataUtil the app context, asks it to upload its
 * data, then hands this manager and the options to the helper. Every lifecycle and ad call
 * afterwards goes straight to that helper, and its result comes back unchanged. The event log
 * starts as a DefaultEventLog and changes only through updateEventLog, while EventUtil reads it
 * through getInstance.
 */
package com.brinedor.adlib;

import android.app.Activity;
import android.content.Context;

import com.brinedor.adlib.common.AdManageHelper;
import com.brinedor.adlib.common.AdOption;
import com.brinedor.adlib.common.ExtendedConfigListener;
import com.brinedor.adlib.common.NativeAdDisplayHelper;
import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.common.VideoAdPlayListener;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.event.DefaultEventLog;
import com.brinedor.adlib.event.EventLog;
import com.brinedor.adlib.utils.AdDataUtil;

/**
 * The library's entry point: init it with the app's InitOptions, forward the host activity's
 * lifecycle calls, and ask for ads by location.
 */
public class ADManager implements AdOption {

    /**
     * Set only by getInstance on first use; the private constructor keeps any other code from
     * making a second manager.
     */
    private static ADManager instance = null;

    private AdManageHelper adManageHelper = new AdManageHelper();
    private EventLog eventLog = new DefaultEventLog();

    /**
     * Synchronized so that two threads asking for the first time at once cannot each create an
     * instance.
     */
    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    private ADManager() {
    }

    /**
     * Set the ExtendedConfigListener before this, so that it hears the config's own keys.
     */
    public void init(InitOptions initOptions) {
        // AdDataUtil gets its context before uploadData is asked of it, and both happen before the
        // helper receives the options.
        AdDataUtil.getInstance().init(initOptions.getContext());
        AdDataUtil.getInstance().uploadData();
        // The helper receives this manager itself as well as the options, so it has the manager to
        // work with.
        adManageHelper.init(this, initOptions);
    }

    /**
     * Takes effect for every later EventUtil.log call, since EventUtil fetches the log from here
     * each time.
     */
    public void updateEventLog(EventLog eventLog) {
        this.eventLog = eventLog;
    }

    public EventLog getEventLog() {
        return eventLog;
    }

    public void setExtendedConfigListener(ExtendedConfigListener extendedConfigListener) {
        adManageHelper.setExtendedConfigListener(extendedConfigListener);
    }

    @Override
    public void onCreate(Activity activity) {
        adManageHelper.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        adManageHelper.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        adManageHelper.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        adManageHelper.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        adManageHelper.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        adManageHelper.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // True means the back press was consumed, and the activity must then skip its own
        // handling, as ExampleActivity does.
        return adManageHelper.onBackPressed(activity);
    }

    @Override
    public void loadAd(String location) {
        adManageHelper.loadAd(location);
    }

    @Override
    public boolean showInterstitial(String location) {
        return adManageHelper.showInterstitial(location);
    }

    @Override
    public boolean showBanner(String location) {
        return adManageHelper.showBanner(location);
    }

    @Override
    public boolean showBanner(Context context, String location) {
        // In the tests, this form gives the banner WindowManager.LayoutParams of its own window,
        // while the one-argument form puts it in the resumed activity's content view.
        return adManageHelper.showBanner(context, location);
    }

    @Override
    public void hideBanner() {
        adManageHelper.hideBanner();
    }

    @Override
    public void showNativeAd(String location, NativeAdDisplayHelper listener) {
        adManageHelper.showNativeAd(location, listener);
    }

    @Override
    public void loadNativeAd(String location, NativeAdLoadListener listener) {
        adManageHelper.loadNativeAd(location, listener);
    }

    @Override
    public boolean showVideoAd(String location, VideoAdPlayListener playListener) {
        return adManageHelper.showVideoAd(location, playListener);
    }
}
