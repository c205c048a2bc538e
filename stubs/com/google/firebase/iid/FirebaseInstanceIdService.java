// Stand-in for Firebase Instance ID's FirebaseInstanceIdService, written from this project's calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the token is refreshed.
     */
    public void a() {
    }
}
