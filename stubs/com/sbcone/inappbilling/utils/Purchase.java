// Stand-in for an in-app purchase. No one pays here, so none is made.
package com.sbcone.inappbilling.utils;

public abstract class Purchase {

	public abstract String getSku();
}
