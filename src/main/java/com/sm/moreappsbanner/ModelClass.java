/*
 * Holds one promoted app's text fields and its icon bitmap. Setting the image URL starts an
 * IconLoadTask, which downloads and decodes the image off the main thread and stores it in icon
 * when done. So icon stays null until then, and also stays null if the download fails.
 */
package com.sm.moreappsbanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class ModelClass 
{
	String title, desc, imageUrl, urlApp, androidPackage, categories, idx;
	/**
	 * Written only by IconLoadTask.setIcon after the download ends, so readers must allow null.
	 */
	Bitmap icon;

	public ModelClass()
	{
		
	}
	
	public ModelClass(String title, String desc, String imageUrl, String urlApp, String androidPackage, String categories, String idx)
	{
		this.title = title;
		this.desc = desc;
		this.imageUrl = imageUrl;
		this.urlApp = urlApp;
		this.androidPackage = androidPackage;
		this.categories = categories;
		this.idx = idx;
	}

	public String getAndroidPackage() 
	{
		return androidPackage;
	}

	public String getCategories()
	{
		return categories;
	}

	public String getDesc() 
	{
		return desc;
	}

	public String getIdx()
	{
		return idx;
	}

	public String getImageUrl() 
	{
		return imageUrl;
	}

	public String getTitle() 
	{
		return title;
	}

	public String getUrlApp()
	{
		return urlApp;
	}
	
	public Bitmap geticon()
	{
		return this.icon;
	}

	public void setAndroidPackage(String androidPackage)
	{
		this.androidPackage = androidPackage;
	}

	public void setCategories(String categories)
	{
		this.categories = categories;
	}

	public void setDesc(String desc) 
	{
		this.desc = desc;
	}

	public void setIdx(String idx) 
	{
		this.idx = idx;
	}

	public void setImageUrl(String imageUrl) 
	{
		this.imageUrl = imageUrl;
		// Each call starts a new task, so two calls start two downloads, and whichever finishes
		// last sets the icon.
		IconLoadTask iconLoadTask = new IconLoadTask();
    	iconLoadTask.execute(new String[]{this.imageUrl});
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}

	public void setUrlApp(String urlApp)
	{
		this.urlApp = urlApp;
	}

	
	class IconLoadTask extends AsyncTask
    {

		@Override
		protected Object doInBackground(Object... params) 
		{
			return loadIcon((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) 
		{
			setIcon((Bitmap)result);
		}
		
		
		protected Bitmap loadIcon(String... params) 
		{
        	String imageUrl = params[0];
        	
            Bitmap bmp = null;
            try 
            {
            	// Any failure to open or decode leaves bmp null, which onPostExecute then stores
            	// as the icon. An out-of-memory error is caught separately and a collection is
            	// requested.
            	URL url = new URL(imageUrl);
            	InputStream istr = url.openStream();
            	try
            	{
            		bmp = BitmapFactory.decodeStream(istr);
            	}
            	finally
            	{
            		// Closing in finally releases the stream even when decoding throws.
            		istr.close();
            	}
            } 
            catch(OutOfMemoryError e)
            {
            	e.printStackTrace();
            	System.gc();
            }
            catch(Exception e ) 
            { 
            	
            }
           return bmp;
       }

       protected void setIcon(Bitmap bmp) 
       {
           icon = bmp;
       }

    }
}
