/*
 * Finds the launcher activity in the manifest, starts it under Robolectric, and reports what it
 * shows. A recursive walk of the visible views gathers the texts of the window and of any dialog
 * still showing over it. The decor view is then drawn into a bitmap with native graphics and
 * written as a PNG. The only assertion is that a visible "Play" text is present.
 */
package com.sm.witchbubblecrush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, in Robolectric. Prints the
 * texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The class is loaded from the launch intent's component, so the test follows whatever
		// activity the manifest marks as the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("Screen " + activity.getClass().getName() + ": " + texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog can be one that was already dismissed, so it is only reported while it
		// is still showing.
		if (dialog != null && dialog.isShowing()) {
			List<String> dialogTexts = new ArrayList<String>();
			collect(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("Dialog over it: " + dialogTexts);
		}

		// Width and height come from the layout pass done by setup(); real pixels need the NATIVE
		// graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// Creates the target directory so the stream can open the file even on a clean checkout.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: " + png.getAbsolutePath());
		// Only visible views are collected, so a hidden "Play" text does not satisfy this check.
		assertTrue(texts.contains("Play"));
	}

	/**
	 * Depth-first walk: a view that is not VISIBLE is skipped along with all its children, and
	 * empty texts are left out.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
