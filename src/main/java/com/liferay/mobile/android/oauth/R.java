package com.liferay.mobile.android.oauth;

public final class R {
	public static final class string {
		public static final int oauth_consumer_key = 2131231115;
		public static final int oauth_consumer_secret = 2131231116;
		public static final int oauth_server = 2131231117;
		public static final int oauth_token = 2131231118;
		public static final int oauth_token_secret = 2131231119;
	}
}
