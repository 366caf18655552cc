package com.brinedor.adlib.platforms;

import com.brinedor.adlib.platforms.facebook.FBPlatformManager;

public class PlatformManagerFactory {

    /**
     * Only the Facebook platform has a manager; any other platform is refused.
     */
    public static PlatformManager create(AdPlatform platform) {
        if (platform == AdPlatform.FACEBOOK) {
            return new FBPlatformManager();
        }
        throw new IllegalArgumentException("no manager for ad platform " + platform);
    }
}
