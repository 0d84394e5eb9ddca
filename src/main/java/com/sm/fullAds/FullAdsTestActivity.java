/*
 * Test screen with one button that asks a FullAdsBridge for a full-screen ad. On creation it also
 * prepares a RevMob fullscreen ad and computes the app's signing key hash, then discards the
 * result.
 */
package com.sm.fullAds;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FullAdsTestActivity extends Activity {
	LinearLayout layout;

	public RevMobFullscreen fullscreen;
	public Bundle bundle;
	/**
	 * Static reference to the current screen, set in onCreate and passed to the bridge on each
	 * click.
	 */
	public static FullAdsTestActivity fuActivity;

	FullAdsBridge fullAdsBridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		setContentView(layout);
		bundle = savedInstanceState;
		fuActivity = this;
		Button bitem = new Button(getApplicationContext());
		bitem.setText("Button");
		layout.addView(bitem);
		bitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// fullAdsBridge is assigned later in onCreate, and onCreate finishes before any
				// click can be handled.
				fullAdsBridge.showFullScreenAds(fuActivity);
			}
		});
		fullAdsBridge = new FullAdsBridge();

		setContentView(layout);
		fullscreen = RevMob.start(this).createFullscreen(this, null);

		printKeyHash(fuActivity);

	}

	/**
	 * Returns the Base64 text of the SHA-1 digest of the app's signing certificate. With several
	 * signatures only the last one's hash is returned, and null is returned when the lookup or
	 * hashing fails. Base64.DEFAULT ends the text with a line break.
	 */
	public static String printKeyHash(Activity context) {
		String key = null;
		try {
			// getting application package name, as defined in manifest
			String packageName = context.getApplicationContext()
					.getPackageName();

			// Retriving package info
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);

			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e1) {
		}

		catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
		}

		return key;
	}

}
