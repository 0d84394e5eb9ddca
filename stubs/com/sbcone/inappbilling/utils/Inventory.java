// Stand-in for the in-app billing inventory: it holds no purchase unless a test set IabHelper.testPaid.
package com.sbcone.inappbilling.utils;

public class Inventory {

	private final boolean paid;

	Inventory(boolean paid) {
		this.paid = paid;
	}

	public boolean hasPurchase(String sku) {
		return paid;
	}

	public Purchase getPurchase(String sku) {
		return paid ? new Purchase(sku) : null;
	}
}
