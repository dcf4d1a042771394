// Stand-in for Liferay Screens' SessionContext: holds the logged-in user and the credentials of
// the session (server + basic authentication), stores them in shared preferences and logs in
// again with them through the liferay-android-sdk (/user/get-user-by-screen-name).
package com.liferay.mobile.screens.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.v7.user.UserService;
import com.liferay.mobile.screens.auth.login.LoginListener;
import com.liferay.mobile.screens.context.storage.CredentialsStorageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionContext {

	private static String server;
	private static String screenName;
	private static String password;
	private static User currentUser;

	public static Session createSessionFromCurrentSession() {
		return new SessionImpl(server, new BasicAuthentication(screenName, password));
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static long getUserId() {
		return currentUser.getId();
	}

	public static boolean isLoggedIn() {
		return currentUser != null;
	}

	public static void logout() {
		server = null;
		screenName = null;
		password = null;
		currentUser = null;
	}

	public static void storeCredentials(CredentialsStorageBuilder.StorageType storageType) {
		getPreferences().edit()
			.putString("server", server)
			.putString("screenName", screenName)
			.putString("password", password)
			.putString("user", currentUser.json.toString())
			.apply();
	}

	public static void loadStoredCredentials(CredentialsStorageBuilder.StorageType storageType) {
		SharedPreferences preferences = getPreferences();
		String user = preferences.getString("user", null);

		if (user == null) {
			return;
		}

		try {
			currentUser = new User(new JSONObject(user));
		}
		catch (JSONException je) {
			throw new IllegalStateException(je);
		}

		server = preferences.getString("server", null);
		screenName = preferences.getString("screenName", null);
		password = preferences.getString("password", null);
	}

	public static void removeStoredCredentials(CredentialsStorageBuilder.StorageType storageType) {
		getPreferences().edit().clear().apply();
	}

	public static void relogin(LoginListener listener) {
		login(server, screenName, password, listener);
	}

	/**
	 * Asks the portal for the user with these credentials off the main thread. On success the
	 * credentials and the user become the current session and listener.onLoginSuccess runs; on
	 * failure listener.onLoginFailure gets the SDK's exception (its message is never null). Both
	 * on the main thread. Used by relogin and by LoginScreenlet.
	 */
	public static void login(final String server, final String screenName, final String password,
		final LoginListener listener) {

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					Session session = new SessionImpl(server, new BasicAuthentication(screenName, password));

					return new User(new UserService(session).getUserByScreenName(
						LiferayServerContext.getCompanyId(), screenName));
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof User) {
					SessionContext.server = server;
					SessionContext.screenName = screenName;
					SessionContext.password = password;
					currentUser = (User)result;

					listener.onLoginSuccess(currentUser);
				}
				else {
					Exception e = (Exception)result;

					if (e.getMessage() == null) {
						e = new Exception(e.toString(), e);
					}

					listener.onLoginFailure(e);
				}
			}

		}.execute();
	}

	private static SharedPreferences getPreferences() {
		return LiferayScreensContext.getContext().getSharedPreferences("liferay_screens_session", Context.MODE_PRIVATE);
	}

}
