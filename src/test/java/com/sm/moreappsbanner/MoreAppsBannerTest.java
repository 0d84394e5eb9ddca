/*
 * Covers MoreAppsBanner, a singleton view that fetches a list of apps, shows one title at a time
 * and rotates it on a timer task. setUp clears the static instance by reflection and builds a
 * fresh banner on the application context. tick runs one refresh step directly and drains the main
 * looper so the title update is applied. The tests cover the failed-fetch message, skipping
 * installed packages while cycling, opening the shown app, and dropping a destroyed activity as
 * context.
 */
package com.sm.moreappsbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appnextbannerads.R;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsBannerTest {

	private Context app;
	private MoreAppsBanner banner;

	@Before
	public void setUp() {
		// AsyncTask work runs inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A new banner for each test, as in a new process.
		ReflectionHelpers.setStaticField(MoreAppsBanner.class, "instance", null);
		app = RuntimeEnvironment.getApplication();
		banner = MoreAppsBanner.getInstance(app, 1.0f, Color.RED, Color.WHITE, Color.WHITE, 1, 2,
				MoreAppsBanner.portrait);
	}

	private String title() {
		// The banner creates its title view in code under id 1002.
		return ((TextView) banner.findViewById(1002)).getText().toString();
	}

	private void tick() {
		banner.new RefreshTimerTask().run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFailedFetchShowsNoInternet() throws Exception {
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(banner);
		// Nothing listens on port 1 of the loopback address, so the fetch fails. The loop polls up
		// to 100 times, 50 ms apart, until the handler shows "No Internet".
		banner.processHTMLRequest("http://127.0.0.1:1/", new HashMap<String, String>(), banner.responseHandler);
		for (int i = 0; i < 100 && !title().equals("No Internet"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		banner.onPause();
		assertEquals("No Internet", title());
	}

	@Test
	public void theExampleScreenCyclesTheAppsNotInstalled() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		// Registering this package as installed means the banner must leave it out of the
		// rotation.
		shadowOf(app.getPackageManager()).installPackage(installed);
		banner.parseJsonList("{\"apps\":[" + app("A", "com.example.a") + ","
				+ app("Installed", "com.example.installed") + "," + app("B", "com.example.b") + "]}");
		banner.onPause();

		// Recreated, as on a rotation: the old screen gives the banner back on destroy.
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().recreate().get();
		assertSame(banner, ((ViewGroup) screen.findViewById(R.id.test)).getChildAt(0));
		// Only A and B appear in the rotation; the installed app's title never shows.
		tick();
		assertEquals("A", title());
		tick();
		assertEquals("B", title());
		tick();
		tick();
		assertEquals("A", title());

		// A click opens the app currently shown in BannerWebViewActivity, passing that app's link
		// in the urlToOpen extra.
		banner.performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BannerWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://apps.example/A", opened.getStringExtra("urlToOpen"));
	}

	@Test
	public void aDestroyedScreenIsNotKeptByTheBanner() {
		ReflectionHelpers.setStaticField(MoreAppsBanner.class, "instance", null);
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		banner = MoreAppsBanner.getInstance(screen.get(), 1.0f, Color.RED, Color.WHITE, Color.WHITE, 1, 2,
				MoreAppsBanner.portrait);
		// Once the activity is destroyed, both the view's context and the static context must be
		// the application, so the banner no longer holds the dead screen.
		screen.destroy();
		assertSame(app, banner.getContext());
		assertSame(app, ReflectionHelpers.getStaticField(MoreAppsBanner.class, "context"));
	}

	/**
	 * Builds one app entry that is empty except for the title, a link made from the title, and the
	 * package name.
	 */
	private static String app(String title, String pkg) {
		return "{\"title\":\"" + title + "\",\"desc\":\"\",\"urlImg\":\"\",\"urlApp\":\"http://apps.example/"
				+ title + "\",\"androidPackage\":\"" + pkg + "\",\"categories\":\"\",\"idx\":\"\"}";
	}
}
