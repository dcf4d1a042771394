// Stand-in for Liferay Screens' Record: wraps the JSON of a DDL record (recordId, recordSetId,
// userId, groupId, fieldsMap). Parcelable as that JSON's text.
package com.liferay.mobile.screens.ddl.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Record implements Parcelable {

	public static final Creator<Record> CREATOR = new Creator<Record>() {

		@Override
		public Record createFromParcel(Parcel in) {
			try {
				return new Record(new JSONObject(in.readString()));
			}
			catch (JSONException je) {
				throw new IllegalStateException(je);
			}
		}

		@Override
		public Record[] newArray(int size) {
			return new Record[size];
		}

	};

	private final JSONObject json;

	public Record(JSONObject json) {
		this.json = json;
	}

	public long getRecordSetId() {
		return json.optLong("recordSetId");
	}

	public long getRecordId() {
		return json.optLong("recordId");
	}

	public long getCreatorUserId() {
		return json.optLong("userId");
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
