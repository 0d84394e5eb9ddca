/*
 * Shows the help layout full screen and, on back, replaces itself with HomeScreen started with
 * firstLaunch set.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.racinggames.bubble.jelly.crush.R;

public class StartHelpActivity extends Activity {

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; HomeScreen is then started with
		// NEW_TASK.
		super.onBackPressed();
		finish();
		Intent intent = new Intent(StartHelpActivity.this, HomeScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("firstLaunch", true);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpactivity);
		
		// Fullscreen hides the status bar and is applied after the layout is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds no items and returns the default result.
		return super.onCreateOptionsMenu(menu);
	}

}
