/*
 * Loads each ad type with no ad network present and checks how the failure comes back through the
 * shared listener. Every load is expected to report failure only after the main looper idles,
 * never during load(). The listener stores the failed ad and its error message with the prefix
 * stripped, so the order and content of the requests can be compared with the order of the loads.
 */
package com.startapp.android.publish.adtypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTypesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Ad> failed = new ArrayList<Ad>();
	private final List<String> requests = new ArrayList<String>();
	/**
	 * Any received ad fails the test. A failure records both the ad and the remainder of its
	 * message, so the two lists stay in load order.
	 */
	private final AdEventListener listener = new AdEventListener() {
		@Override
		public void onReceiveAd(Ad ad) {
			throw new AssertionError("no ad network, yet an ad came");
		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {
			failed.add(ad);
			requests.add(ad.getErrorMessage().replace("No ad network: ", ""));
		}
	};

	@Test
	public void eachLoadFailsLaterThroughItsLoaderWithTheConstructorsPlacement() {
		List<Ad> ads = Arrays.<Ad>asList(new OverlayAd(context), new c(context), new i(context),
				new j(context), new a_2(context), new g(context, null));
		for (Ad ad : ads) {
			// Each load reports success here; the failure callback has not run yet, as the next
			// line checks.
			assertTrue(ad.load(new AdPreferences(), listener));
		}
		assertTrue(failed.isEmpty());

		ShadowLooper.idleMainLooper();

		assertEquals(ads, failed);
		// The expected placements are listed in the same order as the ads above.
		assertEquals(Arrays.asList("placement INAPP_OVERLAY", "placement INAPP_FULL_SCREEN",
				"placement INAPP_OFFER_WALL", "placement INAPP_OVERLAY", "placement null",
				"placement null"), requests);
	}

	@Test
	public void bPassesARunningIndexToEachLoad() {
		b ad = new b(context);
		// Three loads on one b instance carry indexes 0, 1 and 2 in turn.
		for (int n = 0; n < 3; n++) {
			ad.load(new AdPreferences(), listener);
		}
		ShadowLooper.idleMainLooper();

		assertEquals(Arrays.asList("placement null, index 0", "placement null, index 1",
				"placement null, index 2"), requests);
	}

	@Test
	public void lLoadReturnsTheInverseOfTheBaseResult() {
		// This type is built with an Activity, and the test expects load to return false while the
		// failure is still delivered.
		l ad = new l(Robolectric.buildActivity(Activity.class).get());

		assertFalse(ad.load(new AdPreferences(), listener));
		ShadowLooper.idleMainLooper();

		assertEquals(Arrays.<Ad>asList(ad), failed);
	}
}
