/*
 * Exercises FullAdsBridge, the full-screen ad gate behind the example screen's button. setUp
 * resets the bridge's static counter, its in-process flag and the own-server bitmap, then builds
 * SMAdsConfig for policy "1", which fills CurrentConfiguration with the repeat count and the
 * network preference list. tap captures System.out and reads the networks tried from the bridge's
 * log lines. The tests use it to check the fallback order, the repeat gating, and the hand-off to
 * FullAddScreen when a bitmap is ready.
 */
package com.sm.fullAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sm.ads.CurrentConfiguration;
import com.sm.ads.SMAdsConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FullAdsBridgeTest {

	private FullAdsTestActivity activity;

	@Before
	public void setUp() {
		// AsyncTask work runs inline, so the config below has finished inside its constructor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These statics outlive a test, so each one starts from a zero counter, no ad in process
		// and no fetched bitmap.
		FullAdsBridge.fullAdsCounter = 0;
		FullAdsBridge.isFullAdsInPRocess = false;
		FullScreenAdvertisment.fullAdsBitmap = null;
		activity = Robolectric.buildActivity(FullAdsTestActivity.class).setup().get();
		new SMAdsConfig(activity, "1", isLoaded -> {}, SMAdsConfig.ADONTOP, false);
	}

	/** Taps the example screen's button; returns the networks tried, as the bridge logs them. */
	private List<String> tap(int times) {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Stdout is swapped only around the clicks and restored in finally, so a throwing click
		// cannot leave later output going into this buffer.
		System.setOut(new PrintStream(log, true));
		try {
			for (int i = 0; i < times; i++) {
				activity.layout.getChildAt(0).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			System.setOut(out);
		}
		List<String> tried = new ArrayList<String>();
		// Each line starting with the tag carries exactly one network id after it; splitting on
		// any line break copes with either line ending.
		for (String line : log.toString().split("\\R")) {
			if (line.startsWith("ads_v2 NetwrokId")) {
				tried.add(line.substring("ads_v2 NetwrokId".length()));
			}
		}
		return tried;
	}

	@Test
	public void everyNetworkWithNoAdFallsBackToTheNextInPreferenceOrder() {
		// With policy "1" the repeat is 3, so three taps make one request. With no network holding
		// an ad, it tries every non-zero preference entry in order and clears the in-process flag
		// when done; the zero entries are never tried.
		assertEquals(Arrays.asList("103", "101", "102", "109", "105"), tap(3));
		assertFalse(FullAdsBridge.isFullAdsInPRocess);
	}

	@Test
	public void theWalkStopsAfterTheLastEntry() {
		CurrentConfiguration.FullAdsRepeat = 1;
		CurrentConfiguration.FullAdsPrefrence = new int[] {109, 102};
		// A repeat of 1 makes every tap ask, and the walk ends after the second entry without
		// wrapping round.
		assertEquals(Arrays.asList("109", "102"), tap(1));
		assertFalse(FullAdsBridge.isFullAdsInPRocess);

		// With no AdMob ad unit id the interstitial can't be built; later calls still ask the networks.
		String adMobId = CurrentConfiguration.AdMobFullID;
		CurrentConfiguration.AdMobFullID = null;
		// This first tap after clearing the id is not inspected; the next one must still log both
		// networks.
		tap(1);
		assertEquals(Arrays.asList("109", "102"), tap(1));
		CurrentConfiguration.AdMobFullID = adMobId;
	}

	@Test
	public void callsDuringAnAdDoNotCountAndEveryThirdAsksTheNetworks() {
		// Taps while an ad is in process are ignored and not counted: afterwards two taps stay
		// silent, the third asks, and the next two are silent again, so the count restarts after
		// each request.
		FullAdsBridge.isFullAdsInPRocess = true;
		assertTrue(tap(3).isEmpty());
		FullAdsBridge.isFullAdsInPRocess = false;
		assertTrue(tap(2).isEmpty());
		assertFalse(tap(1).isEmpty());
		assertTrue(tap(2).isEmpty());
	}

	@Test
	public void aFetchedOwnServerAdOpensFullAddScreenWhoseTapOpensTheLink() {
		Bitmap ad = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// A bitmap already in FullScreenAdvertisment makes the third tap start FullAddScreen.
		FullScreenAdvertisment.fullAdsBitmap = ad;
		FullScreenAdvertisment.ClickUrl = "http://ads.example/app";
		tap(3);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullAddScreen.class.getName(), started.getComponent().getClassName());

		FullAddScreen screen = Robolectric.buildActivity(FullAddScreen.class, started).setup().get();
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// The ad image is the first child of the screen's root layout; it must show the very same
		// bitmap object.
		ImageView adView = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertSame(ad, ((BitmapDrawable) adView.getDrawable()).getBitmap());
		// Tapping the image starts a view intent for ClickUrl and finishes the ad screen.
		adView.performClick();
		assertEquals("http://ads.example/app", shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());
	}
}
