// Stand-in for the in-app billing helper. No one pays here: setup succeeds, a purchase flow fails and the
// inventory holds no purchase. Answers come later, on the main looper, as the store's do.
package com.sbcone.inappbilling.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		handler.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful")));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// Starts no purchase screen, unlike the in-app billing IabHelper, and always answers
		// response 1 with a null purchase.
		handler.post(() -> listener.onIabPurchaseFinished(new IabResult(1, "Purchase not made"), null));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		handler.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), new Inventory()));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		handler.post(() -> listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned")));
	}
}
