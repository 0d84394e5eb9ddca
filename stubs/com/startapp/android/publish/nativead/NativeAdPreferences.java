// Stand-in for the StartApp SDK's native ad preferences.
package com.startapp.android.publish.nativead;

public class NativeAdPreferences {
}
