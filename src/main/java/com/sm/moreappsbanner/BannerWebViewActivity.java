/*
 * Shows a web page full screen with a Close button beneath it, for the URL passed in the
 * "urlToOpen" extra. onCreate builds the layout in code and starts loading. PageEventClient then
 * drives a shared progress dialog, showing it when a page starts and dismissing it when one
 * finishes. It also decides for each link whether to load it in this view or hand it to another
 * app and close this screen.
 */
package com.sm.moreappsbanner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class BannerWebViewActivity extends Activity 
{
	
	private WebView webView; 
	
	private Button closeButton;
	/**
	 * Shared by the page client and the Close button. Null means no dialog is up, so onPageStarted
	 * creates at most one even when a load redirects.
	 */
	public ProgressDialog pd  = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// removing the title bar from the app
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		LinearLayout mainContainer = new LinearLayout(this);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		
		webView = new WebView(this);
		webView.setId(1003);
		closeButton = new Button(this);
		closeButton.setId(1005);
		
		mainContainer.addView(webView);
		mainContainer.addView(closeButton);
		
		setContentView(mainContainer);
		
		// The views are looked up again by the ids set above. A weight of 1 on a WRAP_CONTENT
		// height lets the web view take whatever height the button leaves.
		webView = (WebView)findViewById(1003);
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webViewParams.weight = 1;
		webView.setLayoutParams(webViewParams);
		
		closeButton = (Button)findViewById(1005);
		closeButton.setText("Close");
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnParams.gravity = Gravity.BOTTOM;
		closeButton.setLayoutParams(btnParams);
		
		// This throws if the starting intent has no extras; MoreAppsBanner.handleClick supplies
		// this one.
		String url = getIntent().getExtras().getString("urlToOpen");		
		webView.loadUrl(url);		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageEventClient());
		closeButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				finish();
			}
		});
	}
    
	private class PageEventClient extends WebViewClient 
	{
	    @Override
	    public void onPageFinished(WebView view, String url) 
	    {
	    	if (pd != null && pd.isShowing())
			{
	    		pd.dismiss();
	    		pd = null;
			}
	      super.onPageFinished(view, url);
	    }
	    
	    @Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
	    {
	    	if(pd == null)
	    		pd = ProgressDialog.show(BannerWebViewActivity.this, "", "Loading...", true);
			super.onPageStarted(view, url, favicon);
		}
	    
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    {
	    	boolean handled = false;
	    	Log.d("shouldOverrideUrlLoading", url);
	    	try
	    	{
		    	// Schemes other than http and https go to another app through a browsable
		    	// ACTION_VIEW intent, and this screen closes. Web links are loaded in this same
		    	// view, and returning true stops the web view from also loading the URL itself.
		    	if(!url.startsWith("http://") && !url.startsWith("https://"))
		    	{
		    		Log.d("shouldOverrideUrlLoading passing ", url);
		    		
		    		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		    		browserIntent.setData(Uri.parse(url));
		    		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		    		browserIntent.setComponent(null);
		    		startActivity(browserIntent);
		    		handled = true;
	    		    
	    		    if (pd != null && pd.isShowing())
	    			{
	    	    		pd.dismiss();
	    	    		pd = null;
	    			}
	    		    		
	    		    finish();
		    	}
		    	else
		    	{
		    		Log.d("shouldOverrideUrlLoading opening ", url);
			    	view.loadUrl(url); 
			    	handled = true;
		    	}
	    	}
	    	catch (Exception e) 
	    	{
				e.printStackTrace();
			}
	    		
	    	return handled; 
	    }
	}
}
