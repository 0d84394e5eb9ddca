// Stand-in for the StartApp SDK's ad type base adtypes.e.
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.Ad;

public abstract class e extends Ad {

	public e(Context context) {
		super(context);
	}
}
