// Stand-in for the support library's fragment activity (kept under its shortened name d): a plain activity.
package android.support.v4.app;

import android.app.Activity;

public class d extends Activity {
}
