/*
 * Builds an SMAdsConfig against a test activity and checks what it leaves behind. It checks the
 * policy file written under the app's files directory, the static CurrentConfiguration fields
 * parsed from that policy, and the network objects on the shared SMAdsConfig instance. Every test
 * goes through loadPolicy. That helper constructs the config and then drains the main looper, so
 * work the config posts has run before the asserts read the static fields.
 */
package com.sm.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.sm.fullAds.FullAdsTestActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdsConfigTest {

	private Activity activity;
	/**
	 * Written only by the load callback given to the constructor, so it shows whether the policy
	 * load reported success.
	 */
	private boolean loaded;

	@Before
	public void setUp() {
		// The server version check runs at once, so its fallback is done when the constructor returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(FullAdsTestActivity.class).setup().get();
	}

	private void loadPolicy(String smId) {
		// The instance is not kept here; the tests read its results through the static
		// CurrentConfiguration fields and SMAdsConfig.smAdsConfig.
		new SMAdsConfig(activity, smId, isLoaded -> loaded = isLoaded, SMAdsConfig.ADONTOP, false);
		// Without this idle, callbacks the config posts to the main looper would still be pending,
		// and loaded and the static fields could hold stale values.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void assetPolicyIsCopiedParsedAndStartsTheNetworks() {
		loadPolicy("1");
		assertTrue(loaded);
		assertTrue(new File(activity.getFilesDir(), "adspolicy_1.json").exists());
		assertEquals(3, CurrentConfiguration.FullAdsRepeat);
		assertEquals("104", CurrentConfiguration.MoreApps);
		assertArrayEquals(new int[] {103, 101, 102, 109, 105, 0, 0}, CurrentConfiguration.FullAdsPrefrence);
		assertArrayEquals(new int[] {103, 101, 105}, CurrentConfiguration.splashPrefrence);
		assertNotNull(SMAdsConfig.smAdsConfig.startAppAd);
	}

	@Test
	public void withSharedStorageMountedThePolicyStaysInTheAppsOwnFiles() {
		// Shared storage is reported as mounted, yet the policy must still land in the SM folder
		// inside the app's own files directory and not under external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loadPolicy("3");
		assertTrue(new File(activity.getFilesDir(), "SM/adspolicy_3.json").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "SM/adspolicy_3.json").exists());
	}

	@Test
	public void savedCopyWinsOverTheAsset() throws Exception {
		// A repeat of 5 and a single FullAds entry of 102 are what the asserts look for, so they
		// pass only if this saved file, not the asset, was parsed.
		FileWriter saved = new FileWriter(new File(activity.getFilesDir(), "adspolicy_2.json"));
		saved.write("{\"version\":\"2\",\"Settings\":{\"FullAds\":{\"Repeat\":\"5\"}},"
				+ "\"cellRest\":{\"SplashAds\":{\"1\":\"101\"},\"FullAds\":{\"1\":\"102\"}}}");
		saved.close();
		loadPolicy("2");
		assertEquals(5, CurrentConfiguration.FullAdsRepeat);
		assertEquals(102, CurrentConfiguration.FullAdsPrefrence[0]);
		// getVersion reading 2 shows that the saved file's version is also the one recorded.
		assertEquals(2, SMAdsConfig.getVersion(activity));
	}
}
