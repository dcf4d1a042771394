// Stand-in for Liferay Screens' LiferayLogger: logs through android.util.Log.
package com.liferay.mobile.screens.util;

import android.util.Log;

public class LiferayLogger {

	private static final String TAG = "LiferayScreens";

	public static void i(String message) {
		Log.i(TAG, message);
	}

	public static void e(String message, Exception e) {
		Log.e(TAG, message, e);
	}

}
