/*
 * A process-wide registry of ad objects by location. Each addAd appends to its location's list,
 * keeping config order and allowing repeats. Readers get either a location's own list or a new
 * copy holding one kind, filtered by getAdsOfKind. Each method that touches the map is static
 * synchronized, so all of them share the class lock.
 */
package com.brinedor.adlib.utils;

import com.brinedor.adlib.model.AdObject;
import com.brinedor.adlib.model.BannerAdObject;
import com.brinedor.adlib.model.InterstitialAdObject;
import com.brinedor.adlib.model.NativeAdObject;
import com.brinedor.adlib.model.VideoAdObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad objects made from the config, by location, in config order.
 */
public class AdPool {

    /**
     * A HashMap, so the order of locations is unspecified; only each location's list keeps
     * insertion order.
     */
    private static final Map<String, List<AdObject>> adsOfLocation = new HashMap<>();

    public static synchronized void addAd(AdObject adObject) {
        // The first ad of a location creates its list; two "home" ads and then one "level_end" ad
        // give lists of 2 and 1.
        List<AdObject> ads = adsOfLocation.get(adObject.getLocation());
        if (ads == null) {
            ads = new ArrayList<>();
            adsOfLocation.put(adObject.getLocation(), ads);
        }
        ads.add(adObject);
    }

    /**
     * Returns null for a location with no ads.
     */
    public static synchronized List<AdObject> getAdsOfLocation(String location) {
        // The pool's own list comes back, not a copy.
        return adsOfLocation.get(location);
    }

    public static List<InterstitialAdObject> getInterstitialAds(String location) {
        return getAdsOfKind(location, InterstitialAdObject.class);
    }

    public static List<BannerAdObject> getBannerAds(String location) {
        return getAdsOfKind(location, BannerAdObject.class);
    }

    public static List<NativeAdObject> getNativeAds(String location) {
        return getAdsOfKind(location, NativeAdObject.class);
    }

    public static List<VideoAdObject> getVideoAds(String location) {
        return getAdsOfKind(location, VideoAdObject.class);
    }

    /**
     * Never null: a location with no ads of the kind gives an empty list.
     */
    private static synchronized <T extends AdObject> List<T> getAdsOfKind(String location, Class<T> kind) {
        List<T> ret = new ArrayList<>();
        List<AdObject> ads = adsOfLocation.get(location);
        if (ads != null) {
            for (AdObject adObject : ads) {
                // isInstance also matches subclasses, so an FBBannerAdObject counts as a
                // BannerAdObject; for "home" in the example config this yields one interstitial
                // and one banner.
                if (kind.isInstance(adObject)) {
                    ret.add(kind.cast(adObject));
                }
            }
        }
        return ret;
    }

    public static synchronized boolean isEmpty() {
        return adsOfLocation.isEmpty();
    }

    public static synchronized void clearAdPool() {
        // Drops every location's entry; lists handed out earlier keep their contents.
        adsOfLocation.clear();
    }
}
