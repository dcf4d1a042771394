// Stand-in for Liferay Screens' LiferayScreensContext: keeps the application context that the
// other stand-in classes use to read resources and shared preferences.
package com.liferay.mobile.screens.context;

import android.content.Context;

public class LiferayScreensContext {

	private static Context context;

	public static void init(Context context) {
		LiferayScreensContext.context = context.getApplicationContext();
	}

	static Context getContext() {
		return context;
	}

}
