// Stand-in for the StartApp SDK's ad details (no ad is ever received here).
package com.startapp.android.publish.model;

public class AdDetails {
}
