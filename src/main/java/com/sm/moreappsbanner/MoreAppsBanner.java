/*
 * A single banner view that fetches a list of promoted apps as JSON over HTTP and cycles through
 * them on a timer. setURL builds the request once and getData sends it. parseJsonList fills the
 * shared static models list, skipping apps already installed, and starts the timer. Every tick
 * posts showNextAd to the UI thread, which shows the next entry's icon, title and description. A
 * click opens the current entry's URL, in BannerWebViewActivity on API levels above 10 or in a
 * browser otherwise. The host screen should forward onResume, onPause and onDestroy so the timer
 * stops and restarts with it.
 */
package com.sm.moreappsbanner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsBanner extends RelativeLayout 
{
	/**
	 * The one instance returned by getInstance. It and context are static, so they outlive the
	 * screen that first created them.
	 */
	private static MoreAppsBanner instance = null;	
	private static Context context = null;
	/**
	 * Sizes everything from dimenVal, a share of the screen height in portrait or the screen width
	 * in landscape. With parentSizeScale 1.0 on a 1280-pixel-tall portrait screen it is
	 * 1280*10/100 = 128, giving a 124x128 icon, 64-pixel title text and 32-pixel description text.
	 * Orientation must be portrait or landscape; other values leave the layout parameters unset.
	 */
	private MoreAppsBanner(Context context, float parentSizeScale, int bgColor,int titleColor,int descColor,int titleMaxLines, int descMaxLines, int orientation)
	{
		super(context);
		
		// Hidden until hideUnhide(true) is called.
		this.setVisibility(View.GONE);
		
		
		if(orientation == MoreAppsBanner.portrait)
		{
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT
	                			, LayoutParams.WRAP_CONTENT);
			
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		else if(orientation == MoreAppsBanner.landscape)
		{
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT
	                			, LayoutParams.FILL_PARENT);
			
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		this.setLayoutParams(layoutParams);
		
		this.setBackgroundColor(bgColor);
		
		this.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				System.out.println("AppnextAPI onClick");
				handleClick();
			}
		});
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();
		
		
		int dimenVal = -1;
		if(orientation == MoreAppsBanner.portrait)
		{	
			dimenVal = (int) (height * (10*parentSizeScale)/100);
		}
		else
		{
			dimenVal = (int) (width * (10*parentSizeScale)/100);
		}
		
		/*
		 * icon
		 */
		iconView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimenVal-4, dimenVal);
        iconView.setLayoutParams(params);
        iconView.setId(1001);
        // The margins are set after setLayoutParams on the same params object, and still apply
        // because the view keeps a reference to that object.
        params.setMargins(5, 5, 15, 10);
        
        this.addView(iconView);
     
        /*
         * Title 
         */
        titleView = new AutoResizeTextView(context);
        titleView.setTextColor(titleColor);
        titleView.setMaxLines(titleMaxLines);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenVal/2);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setId(1002);
        
        // In portrait the title and description sit to the right of the icon (id 1001), with the
        // description below the title (id 1002). In landscape they stack under the icon in a
        // column one icon wide.
        if(orientation == MoreAppsBanner.portrait)
		{	
			titleParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,dimenVal/2);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			titleParams.addRule(RelativeLayout.RIGHT_OF, 1001);
			
			
		}
		else if(orientation == MoreAppsBanner.landscape)
		{
			titleParams = new RelativeLayout.LayoutParams(dimenVal,dimenVal/2);
			titleParams.addRule(RelativeLayout.BELOW, 1001);
		}
        titleView.setLayoutParams(titleParams);
        
        titleParams.setMargins(2, 2, 0, 0);
        this.addView(titleView);
        
        
        
      /*
       * Description 
       */
        descView = new AutoResizeTextView(context);
        descView.setMaxLines(descMaxLines);
        descView.setEllipsize(TruncateAt.END);
        descView.setTextColor(descColor);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenVal/4);
        descView.setId(10023);
    	if(orientation == MoreAppsBanner.portrait)
 		{	
    		// The description height is dimenVal minus half of it, so an odd value gives it the
    		// spare pixel: 127 gives 64 here against 63 for the title.
    		descParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,dimenVal - (dimenVal/2));
    		descParams.addRule(RelativeLayout.RIGHT_OF, 1001);
 			
 		}
 		else if(orientation == MoreAppsBanner.landscape)
 		{
 			descParams = new RelativeLayout.LayoutParams(dimenVal,dimenVal - (dimenVal/2));
 		}
    	descParams.addRule(RelativeLayout.BELOW, 1002);
    	descParams.setMargins(5, 5, 5, 5);
    	descView.setLayoutParams(descParams);
    	this.addView(descView);     
        
        
	}
	
	private ImageView iconView = null;
	private AutoResizeTextView titleView = null;
	RelativeLayout.LayoutParams titleParams = null;
	private AutoResizeTextView descView = null;
	RelativeLayout.LayoutParams descParams = null;
	public MoreAppBannerListner moreAppBannerListner = null;
	
	private RelativeLayout.LayoutParams layoutParams = null;
	private String publisherId = "";
	private String category = "Entertainment";
	private String requestUrl = "";
	/**
	 * Static, and replaced whole by parseJsonList or onFailure. setURL reads null here as meaning
	 * no request has been made yet in this process.
	 */
	private static ArrayList<ModelClass> models = null;
	private ModelClass currentModel = null;
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() 
	{
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) 
		{
			parseJsonList(new String(body));		
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
				Throwable e) 
		{
			// On failure the list becomes one "No Internet" entry with no icon and an empty URL,
			// which the timer then shows.
			models = new ArrayList<ModelClass>();			
			ModelClass mc = new ModelClass();
			mc.setTitle("No Internet");
			mc.setDesc("");
			mc.setUrlApp("");
			mc.setAndroidPackage("");
			mc.setCategories("");
			mc.setIdx("");
			models.add(mc);
			startTimer();
		}
	};
	HashMap<String,String> headers = null;
	
	/**
	 * Index of the entry on screen; -1 means the next tick shows entry 0.
	 */
	private int currentIndex = -1;
	
	public static int portrait = 1;
	public static int landscape = 2;
	
	public static MoreAppsBanner getInstance(Context context, float parentSizeScale, int bgColor,int titleColor,int descColor,int titleMaxLines, int descMaxLines, int orientation)
	{
		// Only the application context is kept, so a destroyed screen is not held here. It is
		// replaced on every call, but the styling arguments only matter on the first call, which
		// builds the instance.
		context = context.getApplicationContext();
		MoreAppsBanner.context = context;
		if(instance == null)
		{
			instance = new MoreAppsBanner(context, parentSizeScale, bgColor, titleColor, descColor, titleMaxLines, descMaxLines, orientation);
		}
		
		return instance;
	}
	
	// Method used to check if an App is installed on device or not
	private boolean isPackageInstalled(String packagename) 
	{
		try
		{
		    PackageManager pm = context.getPackageManager();
		    try 
		    {
		        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		        return true;
		    } catch (PackageManager.NameNotFoundException e) 
		    {
		        return false;
		    }
		}catch(Exception e)
		{
			return false;
		}
	}
	
	private Timer timer = null;
	
	private long refreshInterval = 10*1000;
	
	private void startTimer()
	{
		try
		{
			// Only one timer runs at a time. The first tick comes after one second, then every
			// refreshInterval milliseconds. Ticks run on the timer's own thread, which is why
			// showNextAd posts its work to the view.
			if(timer == null)
			{
				timer  = new Timer();
				timer.schedule(new RefreshTimerTask(), 1000, refreshInterval);
			}
		}catch(Exception e)
		{
			
		}
	}
	
	private void stopTimer()
	{
		try
		{
			if(timer != null)
			{
				// A cancelled Timer cannot be scheduled again, so it is dropped and startTimer
				// makes a new one.
				timer.cancel();
				timer = null;
			}
		}catch(Exception e)
		{
			
		}
	}

	public void getData()
     {
       // An empty map, so no extra headers are added to the request.
       HashMap<String,String> hashMap = new HashMap<String, String>();
       headers = null;
	        try 
	        {
	        		processHTMLRequest(requestUrl, hashMap, responseHandler);
			} 
	        catch (UnsupportedEncodingException e) 
	        {
	        	
	        	e.printStackTrace();
			}
    }
	
	public void processHTMLRequest(final String url, final HashMap<String,String> headers, AsyncHttpResponseHandler responseHandler) throws UnsupportedEncodingException 
	{
		 	
	        AsyncHttpClient client = new AsyncHttpClient();
	        client.setUserAgent(headers.get("User-Agent"));
	        client.setTimeout(20000);
	        // Each header is copied to the client and removed from the map as the loop goes, so
	        // the caller's map is empty afterwards.
	        Iterator iter = headers.entrySet().iterator();
	        while(iter.hasNext())
	        {
	                Map.Entry pairs = (Map.Entry)iter.next();
	                client.addHeader((String) pairs.getKey(), (String) pairs.getValue() );
	                iter.remove();
	        }
	        // The response arrives asynchronously at responseHandler, which either parses it or
	        // builds the offline entry.
	        client.get(url, null, responseHandler);
    }
	
	class RefreshTimerTask extends TimerTask
	{
		@Override
		public void run() 
		{
			try
			{	
				showNextAd();
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	private void showNextAd() 
	{
		post(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				// The index advances only while there is a next entry. Otherwise it goes back before
				// the first entry without redrawing, so the next tick shows the first one.
				if(models != null && models.size() > (currentIndex+1))
				{
					currentIndex++;
					currentModel = models.get(currentIndex);
					
					// A null icon clears the image, so an entry whose download is unfinished or
					// failed shows no icon rather than the previous one. A download that finishes
					// later shows on a later cycle.
					if(currentModel.icon != null)
						iconView.setImageBitmap(currentModel.icon);								
					else
						iconView.setImageBitmap(null);
					
					titleView.setText(currentModel.title);
					descView.setText(currentModel.desc);
				}
				else
				{
					currentIndex = -1;
				}
			}
		});
	}

	public void onResume()
	{
		startTimer();
	}

	public void onPause()
	{
		stopTimer();
	}
	
	public void handleClick()
	{
		try
		{
			// Nothing opens before the first tick has picked an entry.
			if(currentModel != null)
			{
				System.out.println("AppnextAPI handleClick");
			    if (moreAppBannerListner != null)
			    {
			    	moreAppBannerListner.onAdsClick();
			    }
			
			    // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application
			    // context, not an activity.
			    if(android.os.Build.VERSION.SDK_INT > 10)
			    {
				    Intent i = new Intent(context, BannerWebViewActivity.class);
				    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("urlToOpen", currentModel.urlApp);
				    context.startActivity(i);
			    }
			    else
			    {
			    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentModel.urlApp));
			    	browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			    	browserIntent.setComponent(null);
			    	context.startActivity(browserIntent);
			    }
			}
			else
			{
				System.out.println("AppnextAPI Not handleClick");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void parseJsonList(String json) 
	{
		System.out.println("Json" + json);
		// The list is replaced before parsing. A JSON error part way through keeps only the
		// entries parsed before it, and the timer still starts.
		models = new ArrayList<ModelClass>();
		
        //Parse the JSON
		try 
		{
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray("apps");
            for (int i = 0; i < arr.length(); i++) 
            {

                JSONObject arrObj = arr.getJSONObject(i);

                String title = arrObj.getString("title");
                String desc = arrObj.getString("desc");
                String urlImg = arrObj.getString("urlImg");
                String urlApp = arrObj.getString("urlApp");
                String androidPackage = arrObj.getString("androidPackage");
                String categories = arrObj.getString("categories");
                String idx = arrObj.getString("idx");
                
                String pkg = arrObj.getString("androidPackage");
            	ModelClass mc = new ModelClass();
				mc.setTitle(title);
				mc.setDesc(desc);
				// This also starts the icon download for the entry.
				mc.setImageUrl(urlImg);
				mc.setUrlApp(urlApp);
				mc.setAndroidPackage(androidPackage);
				mc.setCategories(categories);
				mc.setIdx(idx);
        		
				if(!isPackageInstalled(pkg))
				{
					models.add(mc);
				}
            }
		}
		catch (JSONException e) 
		{
			System.out.println(e);
		}
		startTimer();
	}

	public void onDestroy() 
	{
		if(instance != null)
		{
		    // Detaching from the parent lets the static instance be added to a new parent later.
		    // All of the parent's children are removed, not just this view.
		    ViewGroup parent = (ViewGroup) instance.getParent();
		    if(parent != null)
		    {
		    	parent.removeAllViews();
		    }
		}
	}
	
	public void hideUnhide(final boolean show)
	{
		// Posted to the view, so this may be called from any thread.
		post(new Runnable()
	    {
		   @Override
		   public void run()
		   {
			    if(show)
			    {
			    	instance.setVisibility(View.VISIBLE);
			    }
			    else
			    {
			    	instance.setVisibility(View.GONE);
					
			    }
		    } 
	    });
	}
		
	/**
	 * Restarting applies the new interval, in milliseconds, straight away. It also starts the
	 * timer if it was stopped.
	 */
	public void setRefreshTime(long time)
	{
		refreshInterval  = time;
		stopTimer();
		startTimer();
	}
	
	public void setURL(String pubId, String category, int noOfRecords)
	{
		try
		{
			// Only the first call in the process sends a request. Later calls, even with other
			// arguments, are ignored because models is no longer null.
			if(models == null)
			{
				publisherId = pubId;
				this.category = category;
				requestUrl = "https://admin.appnext.com/offerWallApi.aspx?id=" + publisherId + "&cnt=" +noOfRecords+ "&cat=" + this.category ;
		    	models = new ArrayList<ModelClass>();
		    	getData();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void setMoreAppsBannerListenr(MoreAppBannerListner listener)
	{
		moreAppBannerListner = listener;
	}	

	public String getAppURL()
	{
		String ret = null;
		try
		{
			// Gives null when no entry has been shown yet, since the failed access is caught.
			ret = currentModel.urlApp;
		}
		catch(Exception e)
		{
			
		}
		
		return ret;
	}

	
}
