/*
 * Demo screen that builds the portrait banner with a red background and white text, asks for 50
 * records, makes it visible and adds it to the layout's test container. onDestroy is forwarded so
 * the banner is detached from that container.
 */
package com.sm.moreappsbanner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.appnextbannerads.R;

public class TestActivity extends Activity 
{
	MoreAppsBanner banner;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlayout);
		
		LinearLayout testLay = (LinearLayout)findViewById(R.id.test);
		MoreAppsBanner moreAppsBanner = banner = MoreAppsBanner.getInstance(getApplicationContext(),1.0f,Color.RED,Color.WHITE,Color.WHITE,1,2, MoreAppsBanner.portrait);
		moreAppsBanner.setURL("YOUR_APPNEXT_PLACEMENT_ID","Entertainment",50);
		moreAppsBanner.hideUnhide(true);
		testLay.addView(moreAppsBanner);
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(banner != null)
		{
			banner.onDestroy();
		}
	}
	
}
