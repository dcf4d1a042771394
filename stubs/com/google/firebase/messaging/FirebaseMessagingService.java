// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service an app extends to
// receive push messages. Nothing delivers pushes here; a test (or any code) hands a message to the
// app's subclass by calling onMessageReceived(new RemoteMessage(data)) on it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called with each push message. Does nothing here; subclasses override it.
	 */
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}
}
