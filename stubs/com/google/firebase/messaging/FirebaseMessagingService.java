// Stand-in for Firebase Messaging's FirebaseMessagingService, written from this project's calls.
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
     * Called when a message is received.
     */
    public void a(c_2 message) {
    }
}
