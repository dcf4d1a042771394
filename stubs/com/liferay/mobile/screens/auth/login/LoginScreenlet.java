// Stand-in for Liferay Screens' LoginScreenlet: a LinearLayout whose layout declares the children
// EditText liferay_login (screen name), EditText liferay_password and Button liferay_login_button.
// The button logs in against LiferayServerContext's server through SessionContext.login.
package com.liferay.mobile.screens.auth.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;

public class LoginScreenlet extends LinearLayout {

	private LoginListener listener;

	public LoginScreenlet(Context context) {
		this(context, null);
	}

	public LoginScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	/**
	 * Screenlet attributes such as layoutId or basicAuthMethod go unread here, unlike Liferay
	 * Screens' LoginScreenlet, which reads them and inflates its own layout.
	 */
	public LoginScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
	}

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		final EditText login = findViewById(getId("liferay_login"));
		final EditText password = findViewById(getId("liferay_password"));

		findViewById(getId("liferay_login_button")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				SessionContext.login(LiferayServerContext.getServer(), login.getText().toString(),
					password.getText().toString(), listener);
			}

		});
	}

	private int getId(String name) {
		return getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

}
