// Stand-in for Liferay Screens' LoginListener: the results of LoginScreenlet and of
// SessionContext.relogin.
package com.liferay.mobile.screens.auth.login;

import com.liferay.mobile.screens.context.User;

public interface LoginListener {

	void onLoginSuccess(User user);

	void onLoginFailure(Exception e);

}
