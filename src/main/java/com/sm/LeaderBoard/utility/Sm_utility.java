/*
 * Static helpers for the leaderboard. They pick which leaderboard the Constants fields point at,
 * start a score upload, and produce device or random ids. They also read a text source whole and
 * shape, save or encode bitmaps. None keep state of their own: the id and leaderboard switches
 * write straight into Constants.
 */
package com.sm.LeaderBoard.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.sm.LeaderBoard.server.SaveScore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 
 * Helpers of the leaderboard library: ids, score upload and profile pictures
 *
 */

public class Sm_utility {

	public static void setID(String id){
		Constants.Value_smAppId=id;
	}

	// Switches to the second leaderboard read from leaderboard.txt; a new LeaderboardInit switches back.
	public static void IntSecondLeaderBoard(){
		Constants.Value_smAppId=Constants.Value_smAppId_2;
		Constants.Value_leaderBordType=Constants.Value_leaderBordType_2;
		Constants.Value_order=Constants.Value_order_2;
	}

	// SaveScore reads its values as a String[]
	public static void saveScore(String name,String score,String level){
		// Returns without waiting; SaveScore gets name, score and level in that order.
		new SaveScore().execute(new String[]{name,score,level});
	}

	public static String getIdByAndroid(Context context){
		String id=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Turns a missing id into an empty string, so callers do not see null.
		return id==null?"":id;
	}

	public static String getIdByIMEI(Context context){
		try {
			String id=((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id==null?"":id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIdByRandam(){
		// A new random id on each call, so unlike the two above it does not stay the same across
		// calls.
		return UUID.randomUUID().toString();
	}

	// Each line ends with a new line, so the last value of leaderboard.txt is followed by one more field.
	public static String ReadBigStringIn(BufferedReader reader) throws IOException{
		StringBuilder builder=new StringBuilder();
		String line;
		while((line=reader.readLine())!=null){
			// readLine drops line endings, so each one is put back as a single '\n', also after a
			// last line that had none: lines "a" and "b" give "a\nb\n", and an empty reader gives
			// an empty string.
			builder.append(line).append('\n');
		}
		return builder.toString();
	}

	public static Bitmap getResizedBitmap(Bitmap bm,int newWidth,int newHeight){
		// The true flag turns on filtering so scaled pictures stay smooth; the aspect ratio is not
		// kept.
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

	public static float GetDeviceDensity(Context context){
		return context.getResources().getDisplayMetrics().density;
	}

	public static Bitmap getCircleBitmap(Bitmap bitmap){
		Bitmap output=Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(output);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		// The circle's diameter is the shorter side and it is centred: a 100x60 bitmap gets radius
		// 30 at (50, 30).
		canvas.drawCircle(bitmap.getWidth()/2f, bitmap.getHeight()/2f, Math.min(bitmap.getWidth(), bitmap.getHeight())/2f, paint);
		// SRC_IN keeps the bitmap only where the circle was drawn and leaves the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	// ProfileActivity reads the picture back from sm_images/temp.png
	public static void SaveImage(Bitmap bitmap){
		File dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/sm_images");
		dir.mkdirs();
		try {
			// Overwrites temp.png on every call; an IOException is only printed, and any earlier
			// file stays.
			FileOutputStream out=new FileOutputStream(new File(dir,"temp.png"));
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String BitmapToString(Bitmap bitmap){
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Base64.DEFAULT breaks the encoded text into lines separated by newlines.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
