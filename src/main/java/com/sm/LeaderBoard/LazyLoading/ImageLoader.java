/*
 * Shows a picture in an ImageView by URL. DisplayImage serves it from a memory cache that every
 * loader shares. Failing that, it puts up the user placeholder and fetches the picture on
 * AsyncTask's thread pool, then posts the result to the main thread. The views map ties each view
 * to the URL asked for last, and show scales the picture to its key's square size times the screen
 * density.
 */
package com.sm.LeaderBoard.LazyLoading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sm.LeaderBoard.utility.Constants;
import com.sm.LeaderBoard.utility.Sm_utility;
import com.sm.demo.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 
 * Loads pictures off the UI thread, keeps them in memory and shows them at the size of their key
 *
 */

public class ImageLoader {

	/**
	 * Static and synchronized, because pool threads write it while every ImageLoader reads it.
	 */
	static Map<String, Bitmap> cache=Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Filled once in the static block and only read in this class, so it is left unsynchronized;
	 * the values are multiplied by density, so they are in dp.
	 */
	static Map<String, Integer> sizes=new HashMap<String, Integer>();
	static{
		sizes.put(Constants.Image_user1, Constants.userProfilepicSize_1);
		sizes.put(Constants.Image_user2, Constants.userProfilepicSize_2);
		sizes.put(Constants.Image_user3, Constants.userProfilepicSize_3);
		sizes.put(Constants.Image_userList, Constants.userProfilepicSize_list);
		sizes.put(Constants.Image_flag1, Constants.flagSize_1);
		sizes.put(Constants.Image_flag2, Constants.flagSize_2);
		sizes.put(Constants.Image_flag3, Constants.flagSize_3);
		sizes.put(Constants.Image_flagList, Constants.flagSize_list);
	}
	// A recycled list row shows only the picture asked for last
	Map<ImageView, String> views=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	Handler handler=new Handler(Looper.getMainLooper());
	Context context;

	public ImageLoader(Context context){
		this.context=context;
	}

	public void DisplayImage(final String url,final ImageView imageView,final String key){
		views.put(imageView, url);
		Bitmap bitmap=url==null?null:cache.get(url);
		if(bitmap!=null){
			show(bitmap, imageView, key);
		}else{
			imageView.setImageResource(R.drawable.user);
			// A null or empty URL keeps the placeholder and starts no download.
			if(url==null||url.length()==0)
				return;
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap loaded=load(url);
					if(loaded==null)
						return;
					// Cached even when the view has been reused meanwhile, so the next request for
					// this URL is served at once.
					cache.put(url, loaded);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(url.equals(views.get(imageView)))
								show(loaded, imageView, key);
						}
					});
				}
			});
		}
	}

	/**
	 * The next DisplayImage for this URL downloads it again.
	 */
	public void clearCacheRecord(String url){
		cache.remove(url);
	}

	/**
	 * Runs on a pool thread and returns null on any exception; BitmapFactory also gives null for
	 * data it cannot decode, so DisplayImage then keeps the placeholder.
	 */
	Bitmap load(String url){
		try {
			URLConnection connection=new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in=connection.getInputStream();
			Bitmap bitmap=BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	void show(Bitmap bitmap,ImageView imageView,String key){
		// key must be one of the eight keys put in sizes; for example, a size of 50 at density 1.5
		// gives 75 pixels square, and the cast truncates any fraction.
		int pixels=(int) (sizes.get(key)*Sm_utility.GetDeviceDensity(context));
		imageView.setImageBitmap(Sm_utility.getResizedBitmap(bitmap, pixels, pixels));
	}
}
