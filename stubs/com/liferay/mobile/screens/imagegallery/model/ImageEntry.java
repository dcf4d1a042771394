// Stand-in for Liferay Screens' ImageEntry: wraps the JSON of a Documents and Media file entry
// (fileEntryId, repositoryId, folderId, title, mimeType, uuid, ...). Its URL is
// <server>/documents/<repositoryId>/<folderId>/<title>/<uuid>, which the portal serves without
// authentication. Parcelable as that JSON's text.
package com.liferay.mobile.screens.imagegallery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.liferay.mobile.screens.context.LiferayServerContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageEntry implements Parcelable {

	public static final Creator<ImageEntry> CREATOR = new Creator<ImageEntry>() {

		@Override
		public ImageEntry createFromParcel(Parcel in) {
			try {
				return new ImageEntry(new JSONObject(in.readString()));
			}
			catch (JSONException je) {
				throw new IllegalStateException(je);
			}
		}

		@Override
		public ImageEntry[] newArray(int size) {
			return new ImageEntry[size];
		}

	};

	private final JSONObject json;

	public ImageEntry(JSONObject json) {
		this.json = json;
	}

	public String getMimeType() {
		return json.optString("mimeType");
	}

	public long getFileEntryId() {
		return json.optLong("fileEntryId");
	}

	public String getImageUrl() {
		return LiferayServerContext.getServer() + "/documents/" + json.optLong("repositoryId") + "/"
			+ json.optLong("folderId") + "/" + Uri.encode(json.optString("title")) + "/" + json.optString("uuid");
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
