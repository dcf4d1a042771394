// Stand-in for Liferay Screens' ForgotPasswordScreenlet: a LinearLayout whose layout declares the
// children EditText liferay_forgot_login (screen name) and Button liferay_forgot_button. The
// button asks the portal, without authentication, to send the password
// (/user/send-password-by-screen-name).
package com.liferay.mobile.screens.auth.forgotpassword;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.v7.user.UserService;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;

public class ForgotPasswordScreenlet extends LinearLayout {

	private ForgotPasswordListener listener;

	public ForgotPasswordScreenlet(Context context) {
		this(context, null);
	}

	public ForgotPasswordScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public ForgotPasswordScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
	}

	public void setListener(ForgotPasswordListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		final EditText login = findViewById(getId("liferay_forgot_login"));

		findViewById(getId("liferay_forgot_button")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Always sends by screen name here, while Liferay Screens' screenlet can also use
				// email or user id through its basicAuthMethod attribute.
				requestPassword(login.getText().toString());
			}

		});
	}

	private void requestPassword(final String screenName) {
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					UserService service = new UserService(new SessionImpl(LiferayServerContext.getServer()));

					return service.sendPasswordByScreenName(LiferayServerContext.getCompanyId(), screenName);
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					// Called without a null check, unlike Liferay Screens' screenlets, which skip
					// the call when no listener is set.
					listener.onForgotPasswordRequestFailure((Exception)result);
				}
				else {
					listener.onForgotPasswordRequestSuccess((Boolean)result);
				}
			}

		}.execute();
	}

	private int getId(String name) {
		return getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

}
