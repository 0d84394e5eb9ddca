/*
 * Loads an ad policy from a JSON file, configures the ad networks from it and refreshes it from a
 * server. The constructor records the connection type and country, copies the bundled asset policy
 * to a saved file if none exists, then calls loadPolicy. loadPolicy parses the saved file, falling
 * back to the asset, and starts the networks on the UI thread. It then runs VersionCheckTask in
 * the background, which downloads a newer policy when the server version is higher than the one in
 * SharedPreferences and re-parses it. Parsed values go into static fields of CurrentConfiguration,
 * which other code reads.
 */
package com.sm.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.sm.fullAds.FullScreenAdvertisment;
import com.sm.smadslib.Connectivity;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is built per launch and published through the static smAdsConfig. Most settings are
 * static, so a second construction overwrites the first one's values.
 */
public class SMAdsConfig {

	/**
	 * Assigned in the constructor before any network setup, so the last instance built is the one
	 * reachable here.
	 */
	public static SMAdsConfig smAdsConfig;
	public RevMob revMob;
	public StartAppAd startAppAd;
	public RevMobFullscreen revMobFullscreen;

	/**
	 * Starts as GPRS and is set by the constructor before the policy is parsed. parsePolicy and
	 * startAdsNetwork both branch on it.
	 */
	public static int Connection_Medium = 1;
	public static final int GPRS = 1;
	public static final int WIFI = 2;

	/**
	 * Defaults to india until the constructor checks the SIM or network country.
	 */
	public static int country = 1;
	public static final int india = 1;
	public static final int RestOfWorld = 2;

	/**
	 * Set once in the constructor from Connectivity.isConnected; nothing here updates it later.
	 */
	public static boolean isOnline = true;

	private String configUrl;

	private Activity activity;

	/**
	 * Stays empty until copyAssetToStorage sets it to "adspolicy_" plus SMID plus ".json". Every
	 * later read or write of the saved policy uses this name.
	 */
	public static String savedFileName = "";

	/**
	 * Name of the bundled asset. It is also the fallback source whenever the saved copy is missing
	 * or fails to parse.
	 */
	private String policyFileName = "adspolicy.json";

	/**
	 * Feeds the saved file name, the SharedPreferences file name and both server query strings. It
	 * must be set before copyAssetToStorage runs.
	 */
	public static String SMID = "YOUR_SM_ID";

	private AdsLoadingListner listener;


	/**
	 * A process-wide guard so StartAppSDK.init runs at most once, even if several instances call
	 * startAdsNetwork.
	 */
	public static boolean startappInitilized = false;

	/**
	 * Stored from the constructor argument; nothing shown here reads it.
	 */
	public static boolean appodeal_enable = false;

	public static int adPosition = 0; //0 - top, 1 bottom

	public final static int ADONTOP = 0;
	public final static int ADONBOTTOM = 1;

	/**
	 * The order of steps matters: statics first, then detection of connection and country, then
	 * the asset copy (which sets savedFileName), then loadPolicy, which reads that name. Any
	 * exception stops the remaining steps and is only printed.
	 */
	public SMAdsConfig(Activity iActivity, String iSMId, AdsLoadingListner iListener, int iAdPosition, boolean iAdeal_enable) {
		try {
			System.out.println("ads_v2 inside SMAdsConfig activity " + iActivity);
			activity = iActivity;
			listener = iListener;
			adPosition = iAdPosition;
			appodeal_enable = iAdeal_enable;

			SMID = iSMId;
			isOnline = Connectivity.isConnected(activity
					.getApplicationContext());

			// Published before the policy loads, so code called from startAdsNetwork can already
			// reach this instance.
			smAdsConfig = this;
			
			
			// Any non-mobile connection counts as WIFI, including the case of no connection at
			// all.
			if(Connectivity.isConnectedMobile(activity)){
				Connection_Medium = GPRS;
			}else{
				Connection_Medium = WIFI;
			}
			 
			// getUserCountry returns a lower-case code or null. Null becomes "" so the comparison
			// below cannot throw, and "" selects RestOfWorld.
			String cCode = getUserCountry(activity);
			cCode = cCode != null? cCode : "";
			
			// The comparison ignores case, so "in" from getUserCountry matches. For example, a SIM
			// country of "IN" gives "in", which gives india.
			if(cCode.equalsIgnoreCase("IN")){
				country = india;    
			}else{
				country = RestOfWorld;
			}

			System.out.println("ads_v2 now copy asset");
			// Must run before loadPolicy because it sets savedFileName. If the file already exists
			// it is left unchanged, so a previously downloaded policy survives restarts.
			copyAssetToStorage(policyFileName, activity.getApplicationContext());

			// Parses the policy, starts the networks and launches the background version check.
			loadPolicy(activity);

		} catch (Exception e) {
			System.out.println("ads_v2 Exception 1 "+e);
		}
	}


	/**
	 * Reads the whole asset as one string in the platform charset, using available() as the buffer
	 * size. It returns "" on IOException, and "" then fails in parsePolicy.
	 */
	private String readAsset(Activity iActivity, String iFileName) {
		String str = "";
		try {
			InputStream stream = iActivity.getAssets().open(iFileName);

			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();

			str = new String(buffer);

		} catch (IOException e) {
		}

		return str;
	}

	/**
	 * Uses the same path rule as copyAssetToStorage and downloadConfig. With external storage
	 * mounted the file sits in an "SM" subfolder of the internal files directory, otherwise
	 * directly in that directory. Returns null when the file is absent or empty, which callers
	 * treat as "use the asset".
	 */
	private String readSavedFile(Context iContext, String iFileName) {
		String ret = null;
		try {

			// Only the mount state is checked; both branches build the path under getFilesDir.
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			File nFile = null;

			if (sdCardExist) {
				String dir = iContext.getFilesDir().getPath();

				nFile = new File(dir + "/SM/" + iFileName);

			} else {
				String dir = iContext.getFilesDir().getPath();

				nFile = new File(dir + "/" + iFileName);

			}

			StringBuffer stringBuffer = null;

			// Lines are joined without their line breaks, which keeps the JSON valid because it
			// has no multi-line strings.
			if (nFile.exists()) {

				stringBuffer = new StringBuffer();

				try {

					BufferedReader reader = new BufferedReader(new FileReader(
							nFile));

					String line = null;

					while ((line = reader.readLine()) != null) {

						stringBuffer.append(line);

					}
					reader.close();

				} catch (Exception e) {

				}

				// An empty file and a read failure give null, the same result as a missing file.
				if (stringBuffer.length() == 0) {
					return ret;
				}
			}

			// Reached with a null buffer when the file is missing; the outer catch then leaves ret
			// as null.
			ret = stringBuffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	/**
	 * Returns "" for a missing key or a null object. Callers that build a JSONObject from "" then
	 * fail in their own try block.
	 */
	private String getJsonString(JSONObject iInputJObjet, String iKey) {
		String ret = "";
		try {
			ret = iInputJObjet.getString(iKey);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Runs on the calling thread, which must be the UI thread or one with a Looper, because
	 * AsyncTask.execute is called at the end. Ad networks are started exactly once here, whichever
	 * source parses.
	 */
	private void loadPolicy(Activity iActivity) {
		try {
			
			String savedJsonString = readSavedFile(activity.getApplicationContext(), savedFileName);
			   
			// No saved file means the asset is used directly. Its parse result is ignored, and the
			// networks start anyway with whatever values were set.
			if (savedJsonString == null) {

				String assetJsonString = readAsset(activity, policyFileName);

				parsePolicy(assetJsonString, false);
				 
				startAdsNetworkOnUiThread(iActivity);

			} else {

				// parsePolicy returns false if the saved JSON is malformed. The asset is then
				// tried so that a corrupt download does not leave the configuration empty.
				if (parsePolicy(savedJsonString, false)) {

					startAdsNetworkOnUiThread(iActivity);

				} else {
					/* Exception occured */
					String assetJsonString = readAsset(activity, policyFileName);

					parsePolicy(assetJsonString, false);

					startAdsNetworkOnUiThread(iActivity);
				} 
			}
			
			
			System.out.println("ads_v2 now check from server ");
			String url = "http://ads.example/Getversion?appId=" + SMID;
			// The check runs after the networks have started, so a newer policy found now only
			// changes preferences for later ad requests.
			new VersionCheckTask().execute(url);
			
		}catch (Exception e) {
			System.out.println("ads_v2 Exception in parseFromMemo "+e);
		}
		
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; callers
	 * close both.
	 */
	private void copyStream(InputStream iIN, OutputStream iOut) throws IOException {
		byte[] buffer = new byte[1024];
		int count;
		while ((count = iIN.read(buffer)) != -1) {
			iOut.write(buffer, 0, count);
		}
	}

	/**
	 * Compares the server version with the stored one and downloads a newer policy into the saved
	 * file. It then always re-parses the saved file, or the asset, with isUpdate true. That
	 * refreshes only the connection and country ad preferences and the stored version, not vendors
	 * or settings.
	 */
	class VersionCheckTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				try {
					System.out.println("ads_v2 inside AsyncTask");
					String serverVersion = fetchServerVersion(params[0]);

					System.out.println("ads_v2 after AsyncTask "+serverVersion);
					
					// A missing or non-numeric response becomes 0. Since the stored version
					// defaults to 0, the comparison is then false and nothing is downloaded.
					int tServerVersion = convertToInt(serverVersion);
					 
					System.out.println("ads_v2 server " + serverVersion + " iActivity " + activity);

					// Example: the server says "5" and the stored version is 3, so a download
					// starts. If the server says "3", the comparison is false and the existing
					// file is kept.
					if (tServerVersion > getVersion(activity.getApplicationContext())) {

						System.out.println("ads_v2 load new from server");

						configUrl = "http://ads.example/SmAdsConfig?appId="
								+ SMID
								+ "&version="
								+ getVersion(activity.getApplicationContext());
						// Overwrites the saved policy in place. If the download stops partway, the
						// file may be truncated; the parse below then fails and falls back to the
						// asset.
						downloadConfig(configUrl, savedFileName, activity.getApplicationContext());

					} else {
						System.out.println("ads_v2 from asset");
					}
				} catch (Exception e) {
					System.out.println("ads_v2 doInBackground Exception "+e);
					e.printStackTrace();
				}

				// Runs whether or not a download happened, and the inner catch does not skip it.
				// The preferences are therefore re-read from disk on every launch.
				String savedJsonString = readSavedFile(
						activity.getApplicationContext(), savedFileName);

				if (savedJsonString == null) {

					String assetJsonString = readAsset(activity,policyFileName);

					parsePolicy(assetJsonString, true);

				} else {

					// On success, parsePolicy has already stored the new file's version through
					// setVersion, so the next launch compares against it.
					if (parsePolicy(savedJsonString, true)) {

					} else {

						/* Exception occured */
						String assetJsonString = readAsset(activity, policyFileName);

						parsePolicy(assetJsonString, true);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	/**
	 * Fills general settings, then parses the FullAds, VideoAds and SurveyAds values as nested
	 * JSON objects. If one nested value is missing, its "" fails to parse and the fields after it
	 * keep their earlier values.
	 */
	private void parseSettings(String iinput) {

		try {
			System.out.println("parseSetting " + iinput);
			JSONObject jo = new JSONObject(iinput);

			CurrentConfiguration.SupersonicTracking = getJsonString(jo,
					"Supersonic Tracking");

			CurrentConfiguration.MoreApps = getJsonString(jo, "More Apps");

			CurrentConfiguration.adsFree = getJsonString(jo, "AdsFree");

			CurrentConfiguration.SliderAds = getJsonString(jo, "Slider Ads");

			String fullAd = getJsonString(jo, "FullAds");

			String videoAd = getJsonString(jo, "VideoAds");

			String surveyAd = getJsonString(jo, "SurveyAds");

			// Each nested object reuses jo; getJsonInt turns a missing or non-numeric "Repeat"
			// into 0.
			jo = new JSONObject(fullAd);

			CurrentConfiguration.FullAdsRepeat = getJsonInt(jo, "Repeat");

			jo = new JSONObject(videoAd);

			CurrentConfiguration.VedioRepeat = getJsonInt(jo, "Repeat");

			CurrentConfiguration.VedioRewaredable = getJsonString(jo,
					"Rewardable");

			jo = new JSONObject(surveyAd);

			CurrentConfiguration.SurveyRepeat = getJsonInt(jo, "Repeat");

			CurrentConfiguration.SurveyRewaredable = getJsonString(jo,
					"Rewardable");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Seeds the saved policy from the asset only when no file exists yet, so a downloaded policy
	 * is never replaced by the bundled one. Also sets savedFileName, which later reads depend on.
	 */
	private void copyAssetToStorage(String iFileName, Context iContext) {
		AssetManager assetManager = iContext.getAssets();

		String filename = iFileName;

		System.out.println("File name => " + filename);
		
		// Assigned before the try block so the name is set even if the asset cannot be opened.
		savedFileName = "adspolicy_"+SMID+".json";
		
		System.out.println("ads_v2 CopyAssets 1");

		try {
			InputStream in = assetManager.open(filename);

			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			File nFile = null;

			if (sdCardExist) {
				String dir = iContext.getApplicationContext().getFilesDir()
						.getPath();

				File dira = new File(dir + "/SM");

				if (!dira.exists()) {
					dira.mkdir();
				}

				nFile = new File(dir + "/SM/" + savedFileName);
				
				System.out.println("ads_v2 CopyAssets 2");

				// An existing file, downloaded or copied earlier, is kept as it is.
				if (!nFile.exists()) {
					FileOutputStream dest = new FileOutputStream(nFile.getPath());

					copyStream(in, dest);
					dest.flush();
					dest.close();
				}
				
			}else{
				System.out.println("ads_v2 CopyAssets 3");
				String dir = iContext.getApplicationContext().getFilesDir()
						.getPath();

				File dira = new File(dir + "/");

				if (!dira.exists()) {
					dira.mkdir();
				}

				nFile = new File(dir + "/" + savedFileName);

				if (!nFile.exists()) {

					FileOutputStream dest = new FileOutputStream(nFile.getPath());

					copyStream(in, dest);
					dest.flush();
					dest.close();
				}
			}
			// Skipped if anything above throws, and the exception is only logged.
			in.close();
			System.out.println("ads_v2 CopyAssets 4");

		} catch (Exception e2) {
			System.out.println("ads_v2 Exception copyasset "+e2);
			Log.e("tag", e2.getMessage());
		}

	}

	/**
	 * Opens a GET connection and streams the body straight into the saved file, creating the
	 * folder first. A timeout returns silently; other failures are printed. In every case the
	 * caller goes on to parse whatever the file now holds.
	 */
	private void downloadConfig(String iLocalURL, String iFileName, Context iContext) {

		try {
			try {

				System.out.println("ads_v2 updateXMlFromServer" + iLocalURL);

				URL url = new URL(iLocalURL);

				HttpURLConnection c = (HttpURLConnection) url
						.openConnection();
				c.setRequestMethod("GET");
				// 25 seconds to connect and 15 seconds between reads; a stall beyond either limit
				// ends in SocketTimeoutException.
				c.setConnectTimeout(25000);
				c.setReadTimeout(15000);
				c.connect();

				 Environment.getExternalStorageDirectory();
				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);

				File nFile = null;

				// Makes sure the target folder exists, using the same path rule as readSavedFile,
				// before the file stream is opened.
				if (sdCardExist) {
					String dir = iContext.getApplicationContext()
							.getFilesDir().getPath();

					nFile = new File(dir + "/SM");

					if (!nFile.exists()) {
						nFile.mkdir();
					}

				} else {
					String dir = iContext.getApplicationContext()
							.getFilesDir().getPath();
					nFile = new File(dir + "/");

					if (!nFile.exists()) {
						nFile.mkdir();
					}
				} 
				
				File aFile;

				// The path must match readSavedFile exactly, or the download would be written
				// where nothing reads it.
				if (sdCardExist) {

					aFile = new File(iContext.getApplicationContext()
							.getFilesDir().getPath()
							+ "/"
							+ "SM"
							+ "/"
							+ iFileName);
				} else {
					aFile = new File(iContext.getApplicationContext()
							.getFilesDir().getPath()
							+ "/" + iFileName);
				}

				InputStream in = c.getInputStream();
				FileOutputStream fos = new FileOutputStream(aFile);
				byte[] buffer = new byte[1024];
				int len1 = 0;

				// The loop stops when read returns 0 or less. The finally block always closes both
				// streams and disconnects, even when a write fails.
				try {
					while ((len1 = in.read(buffer)) > 0) {
						fos.write(buffer, 0, len1);

					}
				} finally {
					fos.close();
					in.close();
					c.disconnect();
				}

				System.out.println("ads_v2 complete ");

			} catch (MalformedURLException e) {
				System.out.println("ads_v2  MalformedURLException "+e.getMessage());
				e.printStackTrace();
			} catch (SocketTimeoutException e) {

				// Returns without logging, leaving any partly written file in place.
				return;

			}
		} catch (Exception e) {
			System.out.println("ads_v2  Exception "+e.getMessage());
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Returns false only when something outside the inner catches throws, such as malformed
	 * top-level JSON or a null str. Errors inside the helper parsers are caught there and still
	 * return true. With isUpdate false it also loads vendor IDs and settings; with true only the
	 * ad preferences and version change.
	 */
	private boolean parsePolicy(String str, boolean isUpdate) {
		boolean ret = true;
		try {
			System.out.println("ads_v2 parse json " + isUpdate+" str "+str.length());
			 
			JSONObject jo = new JSONObject(str);

			String version = getJsonString(jo, "version");

			// A missing or non-numeric "version" is skipped silently, leaving the stored version
			// as it was.
			try {
				setVersion(activity.getApplicationContext(),
						Integer.parseInt(version));
			} catch (Exception e) {
			}

			String settings = getJsonString(jo, "Settings");

			String adsVanders = getJsonString(jo, "AdsVendors");

			/* Ad preferences for the current connection and country */
			String preJsonString = null;

			// Picks one preference block. WIFI uses "wifi"; cellular uses "cellIndia" when country
			// is india, otherwise "cellRest".
			if (Connection_Medium == WIFI) {
				preJsonString = getJsonString(jo, "wifi");

			} else {
				/* GPRS */
				if (country == india) {

					/* India */
					preJsonString = getJsonString(jo, "cellIndia");

				} else {

					preJsonString = getJsonString(jo, "cellRest");

				}
			}

			parseAdPrefs(preJsonString);
			 
			// Vendor IDs and settings are read only on the first load, which happens before the
			// networks start, so the background refresh cannot change IDs already in use.
			if(!isUpdate){

				parseAdsVendors(adsVanders);
 
				parseSettings(settings);
			}

		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Reads the value as a string and parses it; a missing key or non-numeric text gives 0.
	 */
	private int getJsonInt(JSONObject iInputJObjet, String iKey) {
		int ret = 0;
		try {
			ret = Integer.parseInt(iInputJObjet.getString(iKey));
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Posts to the UI thread because the network SDK needs an Activity context there. It is also
	 * called from loadPolicy, which may already be on that thread, in which case runOnUiThread
	 * runs the code immediately.
	 */
	private void startAdsNetworkOnUiThread(final Activity iActivity) {
		iActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.out.println("ads_v2 startAdsNetwork");
				startAdsNetwork(iActivity);
			}
		});
	}

	/**
	 * Parse the vendors ids
	 */
	private void parseAdsVendors(String adsVendors) {
		try {
			System.out.println("parseAdsVendors " + adsVendors);
			// Each vendor entry is a nested JSON object read in a fixed order. A missing vendor
			// key yields "", which throws and stops the vendors after it, so their
			// CurrentConfiguration fields keep their previous values.
			JSONObject jsonObj = new JSONObject(adsVendors);

			String AppOdeal = getJsonString(jsonObj, "AppOdeal");
			JSONObject AppOdealJ = new JSONObject(AppOdeal);
			CurrentConfiguration.AppOdeal = getJsonString(AppOdealJ, "adsId");

			String SuperSonic = getJsonString(jsonObj, "SuperSonic");
			JSONObject SuperSonicJ = new JSONObject(SuperSonic);
			CurrentConfiguration.AdMobBannerID = getJsonString(SuperSonicJ,
					"adsId");
			CurrentConfiguration.AdMobFullID = getJsonString(SuperSonicJ,
					"zoneId");

			String SMServer = getJsonString(jsonObj, "SMServer");
			JSONObject SMServerJ = new JSONObject(SMServer);
			CurrentConfiguration.SMServer = getJsonString(SMServerJ, "adsId");

			String RevMob = getJsonString(jsonObj, "RevMob");
			JSONObject RevMobJ = new JSONObject(RevMob);
			CurrentConfiguration.RevMob = getJsonString(RevMobJ, "adsId");

			String AdColony = getJsonString(jsonObj, "AdColony");
			JSONObject AdColonyJ = new JSONObject(AdColony);
			CurrentConfiguration.AdColonyAppId = getJsonString(AdColonyJ,
					"adsId");
			CurrentConfiguration.AdColonyZoneId = getJsonString(AdColonyJ,
					"zoneId");

			String AppNext = getJsonString(jsonObj, "AppNext");
			JSONObject AppNextJ = new JSONObject(AppNext);
			CurrentConfiguration.AppNext = getJsonString(AppNextJ, "adsId");

			String PollFish = getJsonString(jsonObj, "PollFish");
			JSONObject PollFishJ = new JSONObject(PollFish);
			CurrentConfiguration.PollFish = getJsonString(PollFishJ, "adsId");

			String StartApp = getJsonString(jsonObj, "StartApp");
			JSONObject StartAppJ = new JSONObject(StartApp);
			CurrentConfiguration.StartAppAppId = getJsonString(StartAppJ,
					"adsId");

			CurrentConfiguration.StartAppDevelopeerId = getJsonString(StartAppJ,
					"zoneId");


			String FB = getJsonString(jsonObj, "Facebook");
			JSONObject FBJ = new JSONObject(FB);
			CurrentConfiguration.FB_PLACEMENT_ID_Banner = getJsonString(FBJ,
					"adsId");
			CurrentConfiguration.FB_PLACEMENT_ID_FULL = getJsonString(FBJ,
					"zoneId");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests own-server full-screen ads on cellular in India, initialises the StartApp SDK once
	 * per process and loads a StartApp ad. It always calls listener.libLoaded(true), even after an
	 * exception, so the caller is notified either way.
	 */
	private void startAdsNetwork(Activity iActivity) {
		System.out.println("ads_v2 startAdsNetwork in 1");
		try {
			 
			// Example: on WIFI in India this is skipped; on GPRS in India it runs; on GPRS
			// elsewhere it is skipped.
			if (Connection_Medium != WIFI && country == india) {
				
				System.out.println("ownserver full ads calling");
				
				FullScreenAdvertisment fullAdController = FullScreenAdvertisment
						.getFullAddController(iActivity);
				fullAdController.getFullScreenAdd();
			}

			System.out.println("ads_v2 startAdsNetwork in 2 "+activity);
			System.out.println("ads_v2 startAdsNetwork in 3 "+revMob);
			System.out.println("ads_v2 startAdsNetwork in 4");

			System.out.println("ads_v2 startAdsNetwork in 5 iActivity "+activity);
			System.out.println("ads_v2 startAdsNetwork in 5 dev id "+CurrentConfiguration.StartAppDevelopeerId);
			System.out.println("ads_v2 startAdsNetwork in 5 app id "+CurrentConfiguration.StartAppAppId);
			
			// trim() throws if either StartApp ID is still null, which happens when
			// parseAdsVendors stopped early. The catch below then still notifies the listener.
			if(!startappInitilized){
			StartAppSDK.init(activity, CurrentConfiguration.StartAppDevelopeerId.trim(),
					CurrentConfiguration.StartAppAppId.trim(), true);
			}
			System.out.println("ads_v2 startAds cross");
			
			// Set even when init was skipped, and reached only if init did not throw.
			startappInitilized = true;
			
			startAppAd = new StartAppAd(activity);
			
			System.out.println("ads_v2 startAds cross 2");
			startAppAd.loadAd();
			
			// Passes true on success.
			listener.libLoaded(true);
			
		} catch (Exception e) {
			System.out.println("ads_v2 Exception "+e);
			 // Also passes true after a failure, so the listener cannot tell the two cases apart.
			 listener.libLoaded(true);
		}
	}

	/**
	 * Builds three fixed-size arrays from keys "1" to "N" in the SplashAds, FullAds and BannerAds
	 * objects, with sizes 3, 7 and 5. A missing or non-numeric entry becomes 0. A missing block
	 * stops the parse, so arrays already assigned are replaced and the rest keep their old
	 * contents.
	 */
	private void parseAdPrefs(String preJsonString) {

		try {

			JSONObject Jprefer = new JSONObject(preJsonString);

			String SplashAds = getJsonString(Jprefer, "SplashAds");

			JSONObject JSplashPre = new JSONObject(SplashAds);

			String s1 = getJsonString(JSplashPre, "1");
			String s2 = getJsonString(JSplashPre, "2");
			String s3 = getJsonString(JSplashPre, "3");

			// A new array is assigned rather than filled in place, so readers never see a mix of
			// old and new entries within one array.
			CurrentConfiguration.splashPrefrence = new int[3];

			CurrentConfiguration.splashPrefrence[0] = parseIntSafe(s1);
			CurrentConfiguration.splashPrefrence[1] = parseIntSafe(s2);
			CurrentConfiguration.splashPrefrence[2] = parseIntSafe(s3);

			/* FullAds  */

			String FullAds = getJsonString(Jprefer, "FullAds");

			JSONObject JFullAdsPre = new JSONObject(FullAds);

			s1 = getJsonString(JFullAdsPre, "1");
			s2 = getJsonString(JFullAdsPre, "2");
			s3 = getJsonString(JFullAdsPre, "3");
			String s4 = getJsonString(JFullAdsPre, "4");
			String s5 = getJsonString(JFullAdsPre, "5");
			String s6 = getJsonString(JFullAdsPre, "6");
			String s7 = getJsonString(JFullAdsPre, "7");

			// Example: {"1":"4","2":"x"} gives [4,0,0,0,0,0,0], because "x" and the absent keys
			// all parse to 0.
			CurrentConfiguration.FullAdsPrefrence = new int[7];

			CurrentConfiguration.FullAdsPrefrence[0] = parseIntSafe(s1);
			CurrentConfiguration.FullAdsPrefrence[1] = parseIntSafe(s2);
			CurrentConfiguration.FullAdsPrefrence[2] = parseIntSafe(s3);
			CurrentConfiguration.FullAdsPrefrence[3] = parseIntSafe(s4);
			CurrentConfiguration.FullAdsPrefrence[4] = parseIntSafe(s5);
			CurrentConfiguration.FullAdsPrefrence[5] = parseIntSafe(s6);
			CurrentConfiguration.FullAdsPrefrence[6] = parseIntSafe(s7);

			/* Banner */
			String BannerAds = getJsonString(Jprefer, "BannerAds");

			JSONObject JTabBanner = new JSONObject(BannerAds);

			s1 = getJsonString(JTabBanner, "1");
			s2 = getJsonString(JTabBanner, "2");
			s3 = getJsonString(JTabBanner, "3");
			s4 = getJsonString(JTabBanner, "4");
			s5 = getJsonString(JTabBanner, "5");

			CurrentConfiguration.BannerPrefrence = new int[5];

			CurrentConfiguration.BannerPrefrence[0] = parseIntSafe(s1);
			CurrentConfiguration.BannerPrefrence[1] = parseIntSafe(s2);
			CurrentConfiguration.BannerPrefrence[2] = parseIntSafe(s3);
			CurrentConfiguration.BannerPrefrence[3] = parseIntSafe(s4);
			CurrentConfiguration.BannerPrefrence[4] = parseIntSafe(s5);

		} catch (Exception e) {

		}

	}

	/**
	 * Returns 0 for null, "" or non-numeric text, so a gap in the preferences reads as 0.
	 */
	private int parseIntSafe(String num) {
		int ret = 0;
		try {
			ret = Integer.parseInt(num);
		} catch (Exception e) {
		}

		return ret;

	}

	public static void debugLog(String tag, String msg, String url,
			String proxy, String port) {
	}

	public static void onDestroy() {

	}

	/**
	 * Reads "version" from the SharedPreferences file "lib_" plus SMID, defaulting to 0. SMID must
	 * be set before this is called, or a different file is read.
	 */
	public static int getVersion(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lib_" + SMID,
				Context.MODE_PRIVATE);
		int verint = pref.getInt("version", 0);

		System.out.println("ads_v2 saved ver "+verint);
		return verint;
	}

	// Set the stored preference for the version
	public static void setVersion(Context context, int version) {
		// commit writes synchronously, which is acceptable here because the caller may be the
		// background task.
		SharedPreferences pref = context.getSharedPreferences("lib_" + SMID,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("version", version);
		editor.commit();
	}

	/**
	 * Returns the first line of the response as the version text, or "0" on any failure. An empty
	 * body gives null, which convertToInt turns into 0.
	 */
	private String fetchServerVersion(String iURL) {
		String ret = "0";

		try {
			System.out.println("ads_v2 getVesrionOnServer iURL" + iURL);
			URL url = new URL(iURL);

			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(25000);
			connection.setReadTimeout(10000);

			BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));

			ret = bufferedreader.readLine();

			System.out.println("ads_v2 getVesrionOnServer Result" + ret);

			bufferedreader.close();

		} catch (SocketTimeoutException e) {
			ret = "0";
			System.out.println("ads_v2 getVesrionOnServer SocketTimeoutException");
		} catch (MalformedURLException e) {
			System.out.println("ads_v2 getVesrionOnServer MalformedURLException");
		} catch (IOException e) {
			System.out.println("ads_v2 getVesrionOnServer IOException");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("ads_v2 getVesrionOnServer Exception");
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Turns null or non-numeric text into 0, so a failed version check never triggers a download.
	 */
	public int convertToInt(String iStr) {
		int ret = 0;
		System.out.println("ads_v2 convertToInt");
		try {
			ret = Integer.parseInt(iStr);
		} catch (Exception e) {
			System.out.println("ads_v2 convertToInt Ex");
		}
		return ret;
	}

	/**
	 * Prefers the SIM country, then the network country on non-CDMA phones. Each is accepted only
	 * if it is exactly two characters, and it is lower-cased with Locale.US. Returns null when
	 * neither is usable or the service call throws.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
				return simCountry.toLowerCase(Locale.US);
			} else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is only used on non-CDMA phones
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
					return networkCountry.toLowerCase(Locale.US);
				}

			}
		} catch (Exception e) {
			return null;
		}

		return null;

	}
	
	
	/**
	 * Forwards lifecycle events only after startAdsNetwork has created startAppAd; before that,
	 * both calls do nothing.
	 */
	public void onPause(){
		if (startAppAd != null) {
			startAppAd.onPause();
		}
	}

	public void onResume(){
		if (startAppAd != null) {
			startAppAd.onResume();
		}
	}


}
