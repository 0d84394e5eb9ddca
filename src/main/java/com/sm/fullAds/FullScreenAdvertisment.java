/*
 * Fetches own-server full-screen ads through one shared SMAdsController and keeps the downloaded
 * image in the static fullAdsBitmap, which FullAdsBridge checks before starting FullAddScreen.
 * getFullAddController creates the single instance on first use and records the latest activity.
 * getFullScreenAdd then marks an ad as in progress and requests one on that activity's UI thread.
 * The controller answers through AdsRecived or AdsError, and both clear the in-process flag. On
 * success the ad URL is downloaded in the background, and the image is stored when the download
 * finishes.
 */
package com.sm.fullAds;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sm.ads.SMAdsConfig;
import com.sm.smadslib.SMAdsController;
import com.sm.smadslib.SMAdsControllerInterface;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class FullScreenAdvertisment implements SMAdsControllerInterface {

	public static Bitmap fullAdsBitmap;

	private SMAdsController adsController;

	private static FullScreenAdvertisment instance;
	private String networkId = "";
	public static String ClickUrl = "";

	private String adsType = "";

	static Activity currentActivity;

	/**
	 * The activity from the first call builds the controller; later calls only replace
	 * currentActivity.
	 */
	public static FullScreenAdvertisment getFullAddController(
			Activity mActivity) {
		if (instance == null) {
			System.out.println("FULLSCREEN createNewObject ");
			instance = new FullScreenAdvertisment(mActivity);
		} 

		currentActivity = mActivity;
		return instance;
	}

	private FullScreenAdvertisment(Activity mActivity) {
		if (adsController == null)
			adsController = new SMAdsController(SMAdsConfig.SMID, 0,
					"SensibleMobiles_Finger_Love_Test_Android", null, this, mActivity);
		System.out.println("ownserver full ads calling 5 initilize "
				+ SMAdsConfig.SMID);
	}

	@Override
	public void AdsError(int errorCode) {
		SMAdsConfig.debugLog(SMAdsConfig.SMID, "0", "0", "0", "1");
		FullAdsBridge.isFullAdsInPRocess = false;

		System.out.println("ownserver full ads calling 5");

	}

	private static String adsUrl = null;

	private static boolean fullAdsFirstTime = false;

	private static int adsReceivedCount = 0;

	@Override
	public void AdsRecived(HashMap<String, String> details) {
		FullAdsBridge.isFullAdsInPRocess = false;
		// Details arrive under the string keys AdsUrl, ClickUrl, NetworkId and AdsType, and
		// ClickUrl is kept in a public static field.
		if (details != null) {
			System.out.println("ownserver full ads calling 2");
			adsUrl = details.get("AdsUrl");
			ClickUrl = details.get("ClickUrl");
			networkId = details.get("NetworkId");
			adsType = details.get("AdsType");
			// The in-process flag is already cleared at this point, so fullAdsBitmap may still
			// hold the previous image until this download finishes.
			new BitmapDownloadTask().execute(adsUrl);

			adsReceivedCount++;

			System.out.println("FULLSCREEN showFullAdsFirstTime "
					+ fullAdsFirstTime);
		}
	}

	@Override
	public void AdsRedirect(int errorCode) {
	}

	public void getFullScreenAdd() {
		try {
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					System.out.println("ownserver full ads calling 1 "
							+ adsController);
					FullAdsBridge.isFullAdsInPRocess = true;
					adsController.getAds(true, currentActivity);
				}
			});

		} catch (Exception e) {
			System.out.println("ownserver full ads calling Ex " + e);
		}

	}

	/**
	 * Returns the class name of the top activity in the most recent running task, or an empty
	 * string when no task is reported or the lookup throws.
	 */
	public static String onTopActivity(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			if (!taskInfo.isEmpty()) {
				ComponentName cn = taskInfo.get(0).topActivity;
				return cn.getClassName();
			}
		} catch (Exception e) {
		}

		return "";
	}

	class BitmapDownloadTask extends AsyncTask<String, Integer, Bitmap> {

		public BitmapDownloadTask() {
			super();
		}

		@Override
		protected Bitmap doInBackground(String... adsUrl) {

			String url = adsUrl[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(url).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
			}
			return bitmap;
		}

		protected void applyBitmap(Bitmap result) {
			System.out.println("ownserver full ads calling 4");
			 fullAdsBitmap = result;
			 
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			applyBitmap(result);
		}

	}

}
