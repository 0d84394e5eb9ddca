package com.startapp.android.publish.adtypes;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.model.AdDetails;

import java.util.List;

/**
 * Holds the detail list for an ad.
 */
public abstract class f extends Ad {

	/**
	 * Null until a(List) is called.
	 */
	private List<AdDetails> f = null;

	public f(Context context) {
		super(context);
	}

	/**
	 * 
	 * @return this ad's details
	 */
	public List<AdDetails> a() {
		return f;
	}

	/**
	 * Sets ad details for this ad.
	 * 
	 * @param adDetails
	 */
	public void a(List<AdDetails> adDetails) {
		// Stores the caller's list reference, so later changes to that list show here.
		this.f = adDetails;
	}

}
