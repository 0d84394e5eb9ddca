/*
 * Shows a licence dialog once per app version code. show builds a preference key from the version
 * code and, if that key is unset, loads the text through LoadEula and displays it. Accepting
 * stores the key, so that version never shows it again; declining finishes the activity given to
 * the constructor. The dialog is not cancelable, so one of the two buttons must be pressed.
 */
package com.sm.witchbubblecrush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.sm.demo.R;

import java.io.IOException;
import java.io.InputStream;

public class SMEula {

    private String eulaFileName = "sbceula.txt";
    /**
     * The version code is appended, e.g. version code 5 gives eula_5, so a new version code shows
     * the dialog again.
     */
    private String keyPrefix = "eula_";

    private Activity activity;

    public SMEula(Activity context) {
        activity = context;
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    private PackageInfo loadPackageInfo() {
        PackageInfo info = null;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it with the platform default
     * charset; any IOException yields an empty string.
     */
    public String LoadEula(String filename,Context context) {
        AssetManager assetManager = context.getAssets();
        String returnString = "";
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(filename);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            returnString = new String(buffer);
        } catch (IOException e1) { }
        return returnString;
    }

    public void show(Context context) {
        PackageInfo versionInfo = loadPackageInfo();
        final String key = keyPrefix + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Uses the default shared preferences file; an absent key reads as false, meaning not yet
        // accepted.
        boolean hasBeenShown = prefs.getBoolean(key, false);
        if (hasBeenShown == false) {

            // Title is the app name followed by " v" and the version name.
            String title = activity.getString(R.string.app_name) + " v" + versionInfo.versionName;

            String message = LoadEula(eulaFileName, context);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)

            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // The flag is committed synchronously before dismissing, so a later show in
                    // this process sees it set.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(key, true);
                    editor.commit();
                    dialog.dismiss();

                }

            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // Close the activity as they have declined the EULA
                    activity.finish();

                }

            });
            builder.setCancelable(false);
            builder.create().show();
        }

    }

}
