/*
 * Shared string constants for ad kinds and platform codes, plus a builder for server URLs.
 */
package com.brinedor.adlib.utils;

public class Constant {

	//ad kind
	public static final String KIND_INTERSTITIAL = "Interstitial";
	public static final String KIND_Video = "Video";
	public static final String KIND_NATIVE = "Native";
	public static final String KIND_BANNER = "Banner";
	//ad platform
	public static final String AD_FACEBOOK = "FB";
	public static final String AD_BAIDU = "DU";
	public static final String AD_ADCOLONY = "COLONY";
	public static final String AD_KIKA = "KIKA";
	public static final String AD_VUNGLE = "VUNGLE";
	public static final String AD_CHARTBOOST = "CB";
	public static final String AD_ADMOB = "ADMOB";
	
	//service url
	private final static boolean DEBUG_SERVICE = false;
	/**
	 * Plain concatenation onto a host that ends in '/', so paths are given without a leading
	 * slash, as in "ads/game_ads_lists". ONLINE_ADIDS_URL is built this way once, when the class
	 * is initialized.
	 */
	public static String hostUrlWithPath(String path){
		String hostUrl = "http://api.adlib.example/";
		return  hostUrl + path;
	}
	
	//在线广告id列表
	public static final String ONLINE_ADIDS_URL = hostUrlWithPath("ads/game_ads_lists");
}
