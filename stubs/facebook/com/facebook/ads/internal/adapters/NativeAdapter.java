// Stand-in of the Facebook Audience Network SDK (not served by the registries here), not the SDK
// itself: only the members that adlib calls. No request leaves the device.
package com.facebook.ads.internal.adapters;

import java.util.Collection;

/**
 * The content of a filled native ad; packages holds the advertised app's package.
 */
public class NativeAdapter {
    public final String title;
    public final String body;
    public final String callToAction;
    public final Collection<String> packages;

    public NativeAdapter(String title, String body, String callToAction, Collection<String> packages) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.packages = packages;
    }
}
