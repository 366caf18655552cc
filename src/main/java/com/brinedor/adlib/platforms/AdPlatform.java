package com.brinedor.adlib.platforms;

import com.brinedor.adlib.utils.Constant;

/**
 * The ad platforms named in Constant, keyed by the config's "platform" short name.
 */
public enum AdPlatform {
    FACEBOOK(1, Constant.AD_FACEBOOK),
    BAIDU(2, Constant.AD_BAIDU),
    ADCOLONY(3, Constant.AD_ADCOLONY),
    KIKA(4, Constant.AD_KIKA),
    VUNGLE(5, Constant.AD_VUNGLE),
    CHARTBOOST(6, Constant.AD_CHARTBOOST),
    ADMOB(7, Constant.AD_ADMOB);

    private final int value;
    private final String shortName;

    AdPlatform(int value, String shortName) {
        this.value = value;
        this.shortName = shortName;
    }

    public int getValue() {
        return value;
    }

    /**
     * Throws IllegalArgumentException, as valueOf does, for a name no platform has.
     */
    public static AdPlatform fromShortName(String shortName) {
        for (AdPlatform platform : values()) {
            if (platform.shortName.equalsIgnoreCase(shortName)) {
                return platform;
            }
        }
        throw new IllegalArgumentException("No ad platform " + shortName);
    }
}
