/*
 * Process-wide static fields, written by one class and read by another with no locking or copying.
 * Each field starts as an empty string, zero or an empty array rather than null.
 */
package com.sm.ads;

/**
 * Ads policy currently in force. SMAdsConfig fills it from adspolicy.json; FullAdsBridge reads it.
 */
public class CurrentConfiguration {

	/* Settings */
	public static String SupersonicTracking = "";
	public static String MoreApps = "";
	public static String adsFree = "";
	public static String SliderAds = "";
	public static int FullAdsRepeat = 0;
	public static int VedioRepeat = 0;
	public static String VedioRewaredable = "";
	public static int SurveyRepeat = 0;
	public static String SurveyRewaredable = "";

	/* Vendor ids */
	public static String AppOdeal = "";
	public static String AdMobBannerID = "";
	public static String AdMobFullID = "";
	public static String SMServer = "";
	public static String RevMob = "";
	public static String AdColonyAppId = "";
	public static String AdColonyZoneId = "";
	public static String AppNext = "";
	public static String PollFish = "";
	public static String StartAppAppId = "";
	public static String StartAppDevelopeerId = "";
	public static String FB_PLACEMENT_ID_Banner = "";
	public static String FB_PLACEMENT_ID_FULL = "";

	/* Network ids in order of preference */
	public static int[] splashPrefrence = new int[0];
	public static int[] FullAdsPrefrence = new int[0];
	public static int[] BannerPrefrence = new int[0];
}
