/*
 * Runs the ad manager as an app would, through ExampleActivity, which is built, started and
 * resumed before each test. It then checks through AdPool how interstitials, banners, native ads,
 * video and back presses behave. Ads load asynchronously, so each test idles the main looper
 * between a request and the assertions that depend on its result. Display stands in for an app's
 * native-ad host: it records the prepared view or the reported error code.
 */
package com.brinedor.adlib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.common.NativeAdDisplayHelper;
import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.model.AdObject;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.NativeAdViewFrame;
import com.brinedor.adlib.utils.AdPool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The ad calls, run as an app runs them: through the README's example activity. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    private ActivityController<ExampleActivity> controller;
    private ExampleActivity activity;
    /**
     * getInstance hands every test the same manager. Its ads are reached here and through AdPool's
     * static lookups, not through the activity.
     */
    private final ADManager ads = ADManager.getInstance();

    @Before
    public void startExample() {
        // setup() takes the activity through create, start, resume and visible, so it is already
        // the resumed activity the banner tests attach to.
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what is posted to the main looper: the ad network's answers, window traversals. */
    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View banner(Context context) {
        // Takes the first banner ad configured for "home"; get(0) throws if that location has
        // none.
        return AdPool.getBannerAds("home").get(0).getBanner(context);
    }

    @Test
    public void loadAdLoadsEveryAdOfTheLocation() {
        ads.loadAd("level_end");
        idleMainLooper();
        for (AdObject ad : AdPool.getAdsOfLocation("level_end")) assertTrue(ad.isLoaded());
    }

    @Test
    public void showInterstitialShowsALoadedOneAndFailsWithoutAds() {
        // Idling first lets the ads requested during activity setup finish loading; without it the
        // show below would find nothing loaded.
        idleMainLooper();
        assertTrue(ads.showInterstitial("home"));
        // Showing consumes the interstitial, so it no longer counts as loaded.
        assertFalse(AdPool.getInterstitialAds("home").get(0).isLoaded());
        assertFalse(ads.showInterstitial("nowhere"));
    }

    @Test
    public void bannerShowsAtTheBottomOfTheActivityAndHides() {
        idleMainLooper();
        assertTrue(ads.showBanner("home"));
        View view = banner(activity);
        assertSame(activity.findViewById(android.R.id.content), view.getParent());

        // Hiding detaches the banner and marks it unloaded; the next idle reloads it.
        ads.hideBanner();
        assertNull(view.getParent());
        assertFalse(AdPool.getBannerAds("home").get(0).isLoaded());
        idleMainLooper();
        assertTrue(AdPool.getBannerAds("home").get(0).isLoaded());
    }

    @Test
    public void bannerOfAContextIsAWindowStrip() {
        idleMainLooper();
        assertTrue(ads.showBanner(activity, "home"));
        View view = banner(activity);
        // The context overload adds the banner through the WindowManager instead of the content
        // view. Attachment happens on a later traversal, hence the idle before the check.
        assertTrue(view.getLayoutParams() instanceof WindowManager.LayoutParams);
        idleMainLooper();
        assertTrue(view.isAttachedToWindow());
        ads.hideBanner();
        idleMainLooper();
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void adsShowOnTheActivityLastResumed() {
        ActivityController<ExampleActivity> second = Robolectric.buildActivity(ExampleActivity.class).setup();
        idleMainLooper();
        // Pausing and resuming the first activity makes it the last resumed, so the banner sits in
        // its content view. Resuming the second one moves the same banner view there.
        controller.pause().resume();
        assertSame(activity.findViewById(android.R.id.content), banner(activity).getParent());
        second.pause().resume();
        assertSame(second.get().findViewById(android.R.id.content), banner(activity).getParent());
        ads.hideBanner();
    }

    @Test
    public void nativeAdIsHandedAsProxyAndAsViewFrame() {
        final List<NativeAdProxy> proxies = new ArrayList<>();
        ads.loadNativeAd("level_end", new NativeAdLoadListener() {
            @Override
            public void onLoaded(NativeAdProxy nativeAdInfo) {
                proxies.add(nativeAdInfo);
            }

            @Override
            public void onFailed(int errorCode, String errorDescr) {
            }
        });
        idleMainLooper();
        // onLoaded must fire exactly once for the location.
        assertEquals(1, proxies.size());
        assertEquals(AdPlatform.FACEBOOK, proxies.get(0).getAdPlatform());

        Display display = new Display(activity);
        ads.showNativeAd("level_end", display);
        idleMainLooper();
        assertTrue(display.view instanceof NativeAdViewFrame);

        // A helper with no context cannot host a view, and the test expects onFailed with error
        // code 2.
        Display noContext = new Display(null);
        ads.showNativeAd("level_end", noContext);
        idleMainLooper();
        assertEquals(2, noContext.errorCode);
    }

    @Test
    public void videoPlaysAndTheListenerHearsItEnd() {
        final List<Boolean> ends = new ArrayList<>();
        // Right after setup the video is not loaded yet, so the show is refused and the listener
        // is not called. After idling, the same call plays and reports true once.
        assertFalse(ads.showVideoAd("level_end", ends::add));
        idleMainLooper();
        assertTrue(ads.showVideoAd("level_end", ends::add));
        idleMainLooper();
        assertEquals(List.of(true), ends);
    }

    @Test
    public void locationOfProbabilityZeroShowsNothing() throws Exception {
        JSONArray config = new JSONArray(ExampleActivity.AD_CONFIG);
        // The toString round trip makes an independent copy of the first entry, which is moved to
        // "never". A sys_location_probability entry with probability 0 is then added for that
        // location.
        config.put(new JSONObject(config.getJSONObject(0).toString()).put("location", "never"))
                .put(new JSONObject().put("key", "sys_location_probability").put("location", "never").put("probability", 0));
        ads.init(new InitOptions(activity, config.toString(), null));
        ads.loadAd("never");
        idleMainLooper();
        // Probability 0 does not stop loading; it only makes the show below return false.
        assertTrue(AdPool.getInterstitialAds("never").get(0).isLoaded());
        assertFalse(ads.showInterstitial("never"));
    }

    @Test
    public void backPressNoManagerConsumesFinishesTheActivity() {
        // false means no manager consumed the back press, so the activity's own handling finishes
        // it.
        assertFalse(ads.onBackPressed(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static class Display implements NativeAdDisplayHelper {
        final Context context;
        View view;
        /**
         * -1 marks that no failure has been reported.
         */
        int errorCode = -1;

        Display(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public int getViewStyle(AdPlatform platform) {
            // Style 0 is returned for every platform.
            return 0;
        }

        @Override
        public void onViewPrepared(View view) {
            this.view = view;
        }

        @Override
        public void onFailed(int errorCode, String errorDescr) {
            this.errorCode = errorCode;
        }
    }
}
