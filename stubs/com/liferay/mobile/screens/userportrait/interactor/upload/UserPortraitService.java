// Stand-in for Liferay Screens' UserPortraitService (its portrait upload service). The app only
// creates one with the no-argument constructor and drops it; nothing is ever started with it.
package com.liferay.mobile.screens.userportrait.interactor.upload;

public class UserPortraitService {
}
