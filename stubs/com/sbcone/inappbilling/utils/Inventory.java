// Stand-in for the in-app billing inventory: no one pays here, so it holds no purchase.
package com.sbcone.inappbilling.utils;

public class Inventory {

	/**
	 * Always false; a real inventory checks its purchases.
	 */
	public boolean hasPurchase(String sku) {
		return false;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
