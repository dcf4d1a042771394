// Stand-in for Liferay Screens' BaseCacheListener: the error callback shared by the screenlet
// listeners (userAction names what failed).
package com.liferay.mobile.screens.base.interactor.listener;

public interface BaseCacheListener {

	void error(Exception e, String userAction);

}
