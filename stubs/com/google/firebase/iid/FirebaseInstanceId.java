// Stand-in for Firebase's FirebaseInstanceId (firebase-iid): hands out this installation's push
// token. There is no Firebase here, so the token is a random UUID made the first time it is asked
// for and kept in memory for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

	private static FirebaseInstanceId instance;

	private String token;

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	public synchronized String getToken() {
		if (token == null) {
			token = UUID.randomUUID().toString();
		}
		return token;
	}
}
