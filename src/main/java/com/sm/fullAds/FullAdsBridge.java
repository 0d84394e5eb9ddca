/*
 * Picks and shows interstitial and splash ads from several ad libraries by walking an ordered list
 * of network codes from CurrentConfiguration. showFullScreenAds checks the static in-process flag
 * and a repeat counter, then showFullAdNetwork starts at the first preferred network. When a
 * library reports a failure, its callback calls showFullAdNetwork again with the next index, so
 * one request can fall through the whole list. showSplashNetwork walks splashPrefrence in a
 * similar way, and loadRevMobFullscreen keeps a RevMob fullscreen ad prepared in SMAdsConfig. The
 * flag and counter are static and shared by every instance, while the index fields belong to one
 * instance and are read by its callbacks.
 */
package com.sm.fullAds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.link.RevMobLink;
import com.sm.ads.CurrentConfiguration;
import com.sm.ads.SMAdsConfig;
import com.sm.smadslib.Connectivity;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.supersonicads.sdk.SSAFactory;

public class FullAdsBridge {

	/**
	 * Activity last passed to showFullScreenAds; the own-server fetch in network 103 and RevMob
	 * fullscreen creation use it instead of the activity in hand, and it is null until
	 * showFullScreenAds has run once.
	 */
	public static Activity iActivity = null;

	/**
	 * Shared across instances and incremented only for requests made while no ad is in progress;
	 * only every FullAdsRepeat-th such request actually starts the network chain.
	 */
	public static int fullAdsCounter = 0;
	/**
	 * Position in FullAdsPrefrence of the network being tried; showFullAdNetwork resets it to its
	 * index argument, and the AdMob and Facebook failure callbacks advance it by one to fall back.
	 */
	private int networkIndex = 0;
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	private Activity currentActivity;
	/**
	 * Replaced by a new Facebook interstitial on every network-109 attempt; its own onAdLoaded
	 * callback shows it through this field.
	 */
	public com.facebook.ads.InterstitialAd interstitialAd;

	// false if there is no fullads going on
	public static boolean isFullAdsInPRocess = false;

	/**
	 * Reached from onAdLoaded, so the ad is normally loaded here; if it is not, nothing is shown
	 * and nothing falls back.
	 */
	private void showAdMobAd() {
		if (adMobInterstitial.isLoaded()) {
			adMobInterstitial.show();
		}
	}

	/**
	 * Builds a new interstitial on every call and holds the in-process flag until a load callback
	 * clears it, or until building or loading it throws.
	 */
	private void loadAdMobAd(Activity mActivity) {
		try {
			isFullAdsInPRocess = true;
			adMobInterstitial = new InterstitialAd(mActivity);
			// set the ad unit ID
			adMobInterstitial.setAdUnitId(CurrentConfiguration.AdMobFullID
					.trim());
			System.out.println("ads_v2 CurrentConfiguration"
					+ CurrentConfiguration.AdMobFullID);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					"FE2F8B6AE815C8CAF3CC765C9D4A8507").build();
			// Load ads into Interstitial Ads
			adMobInterstitial.loadAd(adRequest);
			adMobInterstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					// Cleared before the ad is shown, so a later showFullScreenAds call is no
					// longer blocked once this ad is up.
					isFullAdsInPRocess = false;
					System.out.println("ads_v2  Loading Seccess");
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1", "0");
					showAdMobAd();
				}

				public void onAdFailedToLoad(int errorCode) {
					System.out.println("ads_v2  Loading Failed Code"
							+ errorCode);
					isFullAdsInPRocess = false;
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "0", "1");
					// Falls back only while a later entry exists: with FullAdsPrefrence [102, 109,
					// 103] and networkIndex 0, a failure moves to index 1 and tries 109, while a
					// failure at index 2 ends the chain.
					if (networkIndex < CurrentConfiguration.FullAdsPrefrence.length - 1) {
						networkIndex++;
						showFullAdNetwork(
								currentActivity,
								CurrentConfiguration.FullAdsPrefrence[networkIndex],
								networkIndex);
					}
				}
			});
		} catch (Exception e) {
			isFullAdsInPRocess = false;
		}
	}

	/**
	 * Tries one network by its code and moves to the next entry of FullAdsPrefrence, either at
	 * once when that network has nothing ready or later from its failure callback. Both index
	 * fields and currentActivity are overwritten first, so the asynchronous callbacks of this
	 * attempt continue from the right position. A code with no matching case does nothing and ends
	 * the chain. Exceptions not caught by the inner handlers are swallowed.
	 */
	private void showFullAdNetwork(final Activity mActivity, int networkId, int index) {
		try {
			System.out.println("ads_v2 fullAdsWifi"
					+ CurrentConfiguration.FullAdsRepeat);
			System.out.println("ads_v2 NetwrokId" + networkId);

			networkIndex = index;
			currentNetworkIndex = index;
			currentActivity = mActivity;
			// Logged once per network attempt with the second flag set; the load callbacks log
			// with the third flag on success and the fourth on failure.
			SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "1", "0", "0");
			switch (networkId) {
			case 103:// FullScreenAdvertisment
				try {
					// The own-server ad is shown only when FullScreenAdvertisment has already
					// downloaded an image; FullAddScreen starts in a new task and receives the
					// caller name as an extra.
					if (FullScreenAdvertisment.fullAdsBitmap != null) {
						SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1",
								"0");
						Intent goIntent = new Intent(mActivity,
								FullAddScreen.class);
						goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						goIntent.putExtra("caller", "FullScreenAdvertisment");
						mActivity.startActivity(goIntent);
					} else {
						System.out.println("ownserver full ads calling");
						// With no image ready, it first falls through to the next network and then
						// still asks the own-server controller to fetch an image, so a later
						// request can show it.
						if (index < CurrentConfiguration.FullAdsPrefrence.length - 1) {
							index++;
							showFullAdNetwork(
									mActivity,
									CurrentConfiguration.FullAdsPrefrence[index],
									index);
						}
						FullScreenAdvertisment.getFullAddController(iActivity)
								.getFullScreenAdd();
					}
				} catch (Exception e) {
					isFullAdsInPRocess = false;
					e.printStackTrace();
				}

				break;

			case 101:// StartApp
				try {
					// The flag stays set until StartApp reports a load result, and while it is
					// set, showFullScreenAds ignores requests.
					isFullAdsInPRocess = true;
					if (SMAdsConfig.smAdsConfig.startAppAd != null) {
						// An ad that is already loaded is shown right away, and loadAd then
						// fetches the next one; if that load fails, the chain continues from
						// currentNetworkIndex.
						if (SMAdsConfig.smAdsConfig.startAppAd.isReady())
							SMAdsConfig.smAdsConfig.startAppAd.showAd();
						SMAdsConfig.smAdsConfig.startAppAd
								.loadAd(new AdEventListener() {

									@Override
									public void onReceiveAd(Ad arg0) {
										isFullAdsInPRocess = false;
										SMAdsConfig.debugLog(
												SMAdsConfig.SMID, "0", "0",
												"1", "0");
									}

									@Override
									public void onFailedToReceiveAd(Ad arg0) {
										SMAdsConfig.debugLog(
												SMAdsConfig.SMID, "0", "0",
												"0", "1");
										isFullAdsInPRocess = false;
										if (currentNetworkIndex < CurrentConfiguration.FullAdsPrefrence.length - 1) {
											currentNetworkIndex++;
											showFullAdNetwork(
													mActivity,
													CurrentConfiguration.FullAdsPrefrence[currentNetworkIndex],
													currentNetworkIndex);
										}
									}
								});
					} else {
						// No StartApp ad object exists, so this network is skipped at once.
						if (index < CurrentConfiguration.FullAdsPrefrence.length - 1) {
							index++;
							showFullAdNetwork(
									mActivity,
									CurrentConfiguration.FullAdsPrefrence[index],
									index);
						}
					}
				} catch (Exception e) {
					isFullAdsInPRocess = false;
					e.printStackTrace();
				}

				break;

			case 102:// AdMob
				try {
					// While appodeal_enable is set, AdMob is skipped entirely and the chain does
					// not move on to another network.
					if (!SMAdsConfig.appodeal_enable)
						loadAdMobAd(mActivity);
				} catch (Exception e) {
					isFullAdsInPRocess = false;
					e.printStackTrace();
				}
				break;
			case 105:// revmob

				System.out.println("ads_v2 show rev mob");
				// Without a prepared fullscreen, one is created and shown at once; with one, the
				// prepared ad is shown and a fresh one is created for next time. A RevMob failure
				// here never moves on to the next network.
				if (SMAdsConfig.smAdsConfig.revMobFullscreen == null) {
					isFullAdsInPRocess = true;
					loadRevMobFullscreen(mActivity);
					SMAdsConfig.smAdsConfig.revMobFullscreen.show();

				} else {
					isFullAdsInPRocess = true;
					SMAdsConfig.smAdsConfig.revMobFullscreen.show();
					loadRevMobFullscreen(mActivity);
				}

				break;
			case 109:// Facebook FullAds

				try {
					System.out.println("NetwrokId" + 109);
					// The Facebook interstitial is built anew on each attempt, shown from
					// onAdLoaded, and on error hands over to the next preferred network.
					isFullAdsInPRocess = true;
					interstitialAd = new com.facebook.ads.InterstitialAd(
							mActivity, CurrentConfiguration.FB_PLACEMENT_ID_FULL);
					interstitialAd
							.setAdListener(new com.facebook.ads.InterstitialAdListener() {

								@Override
								public void onError(
										com.facebook.ads.Ad arg0,
										com.facebook.ads.AdError error) {
									// Ad failed to load.
									System.out.println("onError"
											+ error.getErrorMessage()
											+ error.getErrorCode());
									isFullAdsInPRocess = false;
									SMAdsConfig.debugLog(SMAdsConfig.SMID,
											"0", "0", "0", "1");
									if (networkIndex < CurrentConfiguration.FullAdsPrefrence.length - 1) {
										networkIndex++;
										showFullAdNetwork(
												currentActivity,
												CurrentConfiguration.FullAdsPrefrence[networkIndex],
												networkIndex);
									}
								}

								@Override
								public void onAdLoaded(
										com.facebook.ads.Ad arg0) {
									SMAdsConfig.debugLog(SMAdsConfig.SMID,
											"0", "0", "1", "0");
									interstitialAd.show();
									isFullAdsInPRocess = false;
									System.out
											.println("NetwrokId"
													+ isFullAdsInPRocess);

								}

								@Override
								public void onAdClicked(com.facebook.ads.Ad arg0) {

								}

								@Override
								public void onInterstitialDismissed(
										com.facebook.ads.Ad arg0) {
									// Interstitial dismissed callback
									isFullAdsInPRocess = false;
									System.out.println("NetwrokId"
											+ isFullAdsInPRocess);
								}

								@Override
								public void onInterstitialDisplayed(
										com.facebook.ads.Ad arg0) {
									// Interstitial displayed callback

								}

							});
					interstitialAd.loadAd();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a launch splash chosen from splashPrefrence. Only the own-server code moves on to the
	 * next entry, and only when no image is ready; StartApp and RevMob never fall back, and an
	 * unmatched code shows nothing.
	 */
	private void showSplashNetwork(Activity mActivity, int networkId,
			int index, Bundle savedInstanceState) {
		try {
			System.out.println("ads_v2 networkID" + networkId);

			switch (networkId) {
			case 103:// ownserver
				if (FullScreenAdvertisment.fullAdsBitmap != null) {
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1", "0");
					Intent goIntent = new Intent(mActivity, FullAddScreen.class);
					goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					goIntent.putExtra("caller", "FullScreenAdvertisment");
					mActivity.startActivity(goIntent);

				} else {
					// Fall to next network as fall back
					FullScreenAdvertisment.getFullAddController(mActivity)
							.getFullScreenAdd();
					if (index < CurrentConfiguration.splashPrefrence.length - 1) {
						index++;
						showSplashNetwork(mActivity,
								CurrentConfiguration.splashPrefrence[index],
								index, savedInstanceState);
					}
				}
				break;

			case 101:// StartApp
				// StartApp is initialized at most once through the shared startappInitilized flag,
				// and both branches pass the caller's saved-state bundle to the splash.
				if (SMAdsConfig.startappInitilized) {
					System.out.println("ads_v2 paramBundle"
							+ savedInstanceState);
					StartAppAd.showSplash(mActivity, savedInstanceState);
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1", "0");
				} else {
					StartAppSDK.init(mActivity,
							CurrentConfiguration.StartAppDevelopeerId.trim(),
							CurrentConfiguration.StartAppAppId.trim(), true);
					SMAdsConfig.startappInitilized = true;
					StartAppAd.showSplash(mActivity, savedInstanceState);
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1", "0");
					System.out.println("ads_v2 No splash" + savedInstanceState);
				}
				break;
			case 105:// revmob

				// The splash is shown only when no RevMob fullscreen exists yet; an already
				// prepared one is left unused here.
				if (SMAdsConfig.smAdsConfig.revMobFullscreen == null) {
					isFullAdsInPRocess = true;
					loadRevMobFullscreen(mActivity);
					SMAdsConfig.smAdsConfig.revMobFullscreen.show();
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1", "0");
				}

				break;

			}
		} catch (Exception e) {
			System.out.println("ads_v2 Exc eption in splash" + e);
		}
	}

	/**
	 * Starts the RevMob session if needed and stores a new fullscreen ad in SMAdsConfig. The
	 * listener replaces that ad after a click, a dismissal or a failed load, so one is prepared
	 * for the next show. Only a received or failed load clears the in-process flag. Any exception
	 * is swallowed and leaves the previous fullscreen in place.
	 */
	private void loadRevMobFullscreen(final Activity mActivity) {

		try {
			System.out.println("ads_v2 inside load revmob");
			RevMobAdsListener listener = new RevMobAdsListener() {

				public void onRevMobAdClicked() {
					System.out.println("onRevMobAdClicked");
					System.out.println("ads_v2 get new rev mob click");
					try {
						if (SMAdsConfig.smAdsConfig.revMob == null)
							SMAdsConfig.smAdsConfig.revMob = RevMob
									.start(mActivity);
						// Passing this reuses the same listener, so the replacement ad refreshes
						// itself in the same way.
						SMAdsConfig.smAdsConfig.revMobFullscreen = SMAdsConfig.smAdsConfig.revMob
								.createFullscreen(iActivity, this);
					} catch (Exception e) {
					}
				}

				public void onRevMobAdDisplayed() {
					System.out.println("ads_v2 get new rev mob");
				}

				public void onRevMobAdDismiss() {
					System.out.println("onRevMobAdDismiss");
					System.out.println("ads_v2 get new rev mob");
					try {
						if (SMAdsConfig.smAdsConfig.revMob == null)
							SMAdsConfig.smAdsConfig.revMob = RevMob
									.start(mActivity);
						SMAdsConfig.smAdsConfig.revMobFullscreen = SMAdsConfig.smAdsConfig.revMob
								.createFullscreen(iActivity, this);
					} catch (Exception e) {
					}
				}

				public void onRevMobAdReceived() {
					isFullAdsInPRocess = false;
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "1", "0");
				}

				@Override
				public void onRevMobAdNotReceived(String arg0) {
					// A failed load clears the flag and retries by creating another fullscreen; it
					// does not move on to the next network.
					isFullAdsInPRocess = false;
					SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "0", "1");
					System.out.println("ads_v2 get new rev mob");
					try {
						if (SMAdsConfig.smAdsConfig.revMob == null)
							SMAdsConfig.smAdsConfig.revMob = RevMob
									.start(mActivity);
						SMAdsConfig.smAdsConfig.revMobFullscreen = SMAdsConfig.smAdsConfig.revMob
								.createFullscreen(iActivity, this);
					} catch (Exception e) {
					}
				}

				public void onRevMobEulaIsShown() {
					System.out.println("onRevMobEulaIsShown");
				}

				public void onRevMobEulaWasAcceptedAndDismissed() {
					System.out.println("onRevMobEulaWasAcceptedAndDismissed");
				}

				public void onRevMobEulaWasRejected() {
					System.out.println("onRevMobEulaWasRejected");
				}

				public void onRevMobSessionIsStarted() {
					System.out.println("onRevMobSessionIsStarted");
				}

				public void onRevMobSessionNotStarted(String message) {
					System.out.println("onRevMobSessionNotStarted");
				}
			};

			if (SMAdsConfig.smAdsConfig.revMob == null)
				SMAdsConfig.smAdsConfig.revMob = RevMob.start(mActivity);
			SMAdsConfig.smAdsConfig.revMobFullscreen = SMAdsConfig.smAdsConfig.revMob
					.createFullscreen(iActivity, listener);
		} catch (Exception e) {
		}

	}

	/**
	 * Shows the toast only when Connectivity reports no connection, and posts it to the UI thread
	 * so this method can be called from any thread.
	 */
	private void showNoInternetToast(final Activity mActivity) {
		try {
			if (!Connectivity.isConnected(mActivity)) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mActivity,
								"Please check internet connection",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Copy of networkIndex that only the StartApp failure callback reads and advances.
	 */
	int currentNetworkIndex = 0;

	/**
	 * Reports an app start to Supersonic only when SupersonicTracking equals On, ignoring case;
	 * any exception, including one from a null setting, is swallowed.
	 */
	public void addSuperSonicTracking(Activity mActivity) {
		try {
			if (CurrentConfiguration.SupersonicTracking
					.equalsIgnoreCase("On")) {
				System.out.println("FullAdsBridge.addSuperSonicTracking()");
				SSAFactory.getAdvertiserInstance()
						.reportAppStarted(mActivity);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Entry point for an interstitial. It stores the activity, then on the UI thread ignores the
	 * request while an ad is in progress and otherwise counts it. With FullAdsRepeat 3, counter
	 * values 3, 6 and 9 start the chain at FullAdsPrefrence[0], while 1, 2, 4 and 5 only log.
	 */
	public void showFullScreenAds(Activity mActivity) {
		try {
			System.out.println("ads_v2 showFullScreenAds " + mActivity
					+ " isFullAdsInPRocess " + isFullAdsInPRocess);
			iActivity = mActivity;

			iActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!isFullAdsInPRocess) {
						fullAdsCounter++;
						if (fullAdsCounter
								% CurrentConfiguration.FullAdsRepeat == 0) {
							showFullAdNetwork(
									iActivity,
									CurrentConfiguration.FullAdsPrefrence[0], 0);
						} else {
							System.out
									.println("ads_v2 showFullScreenAds counter not match ");
							System.out.println("fullAdsCounter "
									+ fullAdsCounter + " server "
									+ CurrentConfiguration.FullAdsRepeat);
						}
					} else {
						System.out.println("ads_v2 showFullScreenAds false");
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Acts on the MoreApps code: 105 opens a RevMob ad link, starting RevMob first if needed; 104
	 * and 101 only show the toast when offline; any other code does nothing.
	 */
	public void showMoreApps(Activity mActivity) {
		try {
			System.out.println("showMoreApps " + mActivity);
			System.out.println("showMoreApps " + CurrentConfiguration.MoreApps);
			if (CurrentConfiguration.MoreApps.equalsIgnoreCase("104")) {
				showNoInternetToast(mActivity);
			} else if (CurrentConfiguration.MoreApps.equalsIgnoreCase("105")) { // Show Revmob More App
				System.out.println("showMoreApps 3");
				if (SMAdsConfig.smAdsConfig.revMob == null)
					SMAdsConfig.smAdsConfig.revMob = RevMob.start(mActivity);
				RevMobLink rmLink = SMAdsConfig.smAdsConfig.revMob
						.createAdLink(mActivity, null);
				System.out.println("showMoreApps 4" + rmLink);
				rmLink.open();
			} else if (CurrentConfiguration.MoreApps.equalsIgnoreCase("101")) {
				showNoInternetToast(mActivity);
			}
		} catch (Exception e) {
			System.out.println("showMoreApps Exception" + e);
		}
	}

	/**
	 * Logs the splash request and starts at the first entry of splashPrefrence; an empty list
	 * throws, and the exception is caught here.
	 */
	public void showSpalshAds(Activity mActivity, Bundle savedInstanceState) {
		try {
			System.out.println("ads_v2 showSpalshAds");
			SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "1", "0", "0");
			showSplashNetwork(mActivity,
					CurrentConfiguration.splashPrefrence[0], 0,
					savedInstanceState);
		} catch (Exception e) {
			System.out.println("ads_v2 showSpalshAds Ex " + e);
		}

	}
}
