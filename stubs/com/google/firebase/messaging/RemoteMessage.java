// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message carrying its data payload
// as key/value strings. Built from a map, so a test or a sender can make one and hand it to a
// FirebaseMessagingService.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> data;

	public RemoteMessage(Map<String, String> data) {
		this.data = data;
	}

	public Map<String, String> getData() {
		return data;
	}
}
