// Stand-in for the maker's ads settings: the app's id with the maker.
package com.sm.adds;

public class Config {

	public static String SMID = "YOUR_SM_ID";
}
