// Stand-in for Liferay Screens' CommentEntry: wraps the JSON of a comment (commentId, body,
// userId, userName, createDate).
package com.liferay.mobile.screens.comment;

import org.json.JSONObject;

public class CommentEntry {

	private final JSONObject json;

	public CommentEntry(JSONObject json) {
		this.json = json;
	}

	public String getBody() {
		return json.optString("body");
	}

	public String getUserName() {
		return json.optString("userName");
	}

}
