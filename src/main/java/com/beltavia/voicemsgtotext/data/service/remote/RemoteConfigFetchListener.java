/*
 * Shared completion listener for the task started in RemoteConfigManager.fetchConfig. A successful
 * task is logged and followed by a call to a_2.a().b(). A failed task is only logged.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.e.a_2;

final class RemoteConfigFetchListener implements OnCompleteListener {

    private static final RemoteConfigFetchListener INSTANCE = new RemoteConfigFetchListener();

    private RemoteConfigFetchListener() {
    }

    public static OnCompleteListener getInstance() {
        return INSTANCE;
    }
    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            EmptyHooks.logEvent(RemoteConfigManager.TAG, "Firebase Cloud Config: Fetch successful");
            a_2.a().b();
        } else {
            EmptyHooks.logEvent(RemoteConfigManager.TAG, "Firebase Cloud Config: Fetch failed");
        }
    }
}
