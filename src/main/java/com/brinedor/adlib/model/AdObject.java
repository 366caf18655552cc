package com.brinedor.adlib.model;

/**
 * One pooled ad of a location, with the platform's ad id.
 */
public abstract class AdObject {
    private final String location;
    private final String adId;

    public AdObject(String location, String adId) {
        this.location = location;
        this.adId = adId;
    }

    public String getLocation() {
        return location;
    }

    public String getAdId() {
        return adId;
    }

    public abstract void loadAd();

    public abstract boolean isLoaded();
}
