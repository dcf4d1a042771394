// Stand-in for Liferay Screens' ForgotPasswordListener: the result of ForgotPasswordScreenlet.
package com.liferay.mobile.screens.auth.forgotpassword;

public interface ForgotPasswordListener {

	void onForgotPasswordRequestSuccess(boolean passwordSent);

	void onForgotPasswordRequestFailure(Exception e);

}
