/*
 * Builds its layout in code. A full-window ImageView holds the ad picture, and a Close button sits
 * over it in the top-right corner. Either control ends the activity.
 */
package com.sm.fullAds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the own-server full ad held in FullScreenAdvertisment.fullAdsBitmap. A tap on the ad opens
 * FullScreenAdvertisment.ClickUrl and closes the screen; Close only closes it.
 */
public class FullAddScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout mainLayout = new RelativeLayout(this);

		ImageView adView = new ImageView(this);
		adView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Read once at creation; a later change to fullAdsBitmap does not update this screen.
		adView.setImageBitmap(FullScreenAdvertisment.fullAdsBitmap);
		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null ClickUrl, or no activity able to open the link, lands in the catch. The
				// exception is only printed and the screen still closes.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(FullScreenAdvertisment.ClickUrl)));
				} catch (Exception e) {
					System.out.println("FULLSCREEN ClickUrl Ex " + e);
				}
				finish();
			}
		});
		// Added before the button, so the button is drawn over the picture.
		mainLayout.addView(adView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		Button closeButton = new Button(this);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainLayout.addView(closeButton, closeParams);

		setContentView(mainLayout);
	}
}
