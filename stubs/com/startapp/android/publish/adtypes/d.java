// Stand-in for the StartApp SDK's ad type base adtypes.d.
package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.Ad;

public abstract class d extends Ad {

	public d(Context context) {
		super(context);
	}
}
