/*
 * Turns the argument of a() into a broadcast for this app. When the argument's b() map has
 * entries, its values under s, m, t and u are packed into a TranscriptionResponse and serialised
 * to JSON with Gson. The JSON is sent under INTENT_EXTRA_MSG with the action FCM_INTENT_FILTER.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import android.content.Intent;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;
import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c_2;

public class FbCloudMessagingService extends FirebaseMessagingService {

    private static final String TAG = FbCloudMessagingService.class.getSimpleName();

    @Override
    public void a(c_2 remoteMessage) {
        EmptyHooks.logError(TAG, "From: " + remoteMessage.a());
        // An empty b() map sends no broadcast.
        if (remoteMessage.b().size() > 0) {
            Intent intent = new Intent("FCM_INTENT_FILTER");
            // Only this app receives the transcription.
            intent.setPackage(getPackageName());
            Gson gson = new Gson();
            String result = gson.toJson(new TranscriptionResponse(remoteMessage.b().get("s"), remoteMessage.b().get("m"), remoteMessage.b().get("t"), remoteMessage.b().get("u")));
            intent.putExtra("INTENT_EXTRA_MSG", result);
            EmptyHooks.logEvent(TAG, "onMessageReceived: " + remoteMessage.b().get("u") + " - " + remoteMessage.b().get("t"));
            FbCloudMessagingService.this.sendBroadcast(intent);
        }
    }
}
