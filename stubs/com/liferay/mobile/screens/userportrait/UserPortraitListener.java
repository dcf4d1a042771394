// Stand-in for Liferay Screens' UserPortraitListener: the callbacks of UserPortraitScreenlet.
package com.liferay.mobile.screens.userportrait;

import android.graphics.Bitmap;

import com.liferay.mobile.screens.base.interactor.listener.BaseCacheListener;

public interface UserPortraitListener extends BaseCacheListener {

	/**
	 * Receives the loaded portrait; the returned bitmap is shown instead, or the received one when
	 * it returns null.
	 */
	Bitmap onUserPortraitLoadReceived(Bitmap bitmap);

	void onUserPortraitUploaded();

}
