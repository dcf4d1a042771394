// Stand-in for Liferay Screens' User: wraps the JSON of a portal user (userId, screenName,
// emailAddress, firstName, lastName, portraitId, ...). Parcelable as that JSON's text.
package com.liferay.mobile.screens.context;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Parcelable {

	public static final Creator<User> CREATOR = new Creator<User>() {

		@Override
		public User createFromParcel(Parcel in) {
			try {
				return new User(new JSONObject(in.readString()));
			}
			catch (JSONException je) {
				throw new IllegalStateException(je);
			}
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}

	};

	final JSONObject json;

	public User(JSONObject json) {
		this.json = json;
	}

	public long getId() {
		return json.optLong("userId");
	}

	public String getScreenName() {
		return json.optString("screenName");
	}

	public String getEmail() {
		return json.optString("emailAddress");
	}

	public String getFirstName() {
		return json.optString("firstName");
	}

	public String getLastName() {
		return json.optString("lastName");
	}

	public String getFullName() {
		return getFirstName() + " " + getLastName();
	}

	public long getPortraitId() {
		return json.optLong("portraitId");
	}

	public Map<String, Object> getValues() {
		Map<String, Object> values = new HashMap<>();
		Iterator<String> keys = json.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			values.put(key, json.opt(key));
		}

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json.toString());
	}

}
