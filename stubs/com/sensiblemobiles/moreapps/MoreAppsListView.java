// Stand-in for the maker's more-apps list screen. There is no ad server here: the screen is empty.
package com.sensiblemobiles.moreapps;

import android.app.Activity;

public class MoreAppsListView extends Activity {
}
