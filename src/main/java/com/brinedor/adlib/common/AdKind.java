package com.brinedor.adlib.common;

/**
 * The config's "ad_kind" values, named as in Constant.
 */
public enum AdKind {
    Interstitial,
    Video,
    Native,
    Banner
}
