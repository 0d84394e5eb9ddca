// Stand-in for an in-app purchase: only its product id.
package com.sbcone.inappbilling.utils;

public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
