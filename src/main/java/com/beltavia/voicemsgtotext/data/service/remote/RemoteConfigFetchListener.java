package com.beltavia.voicemsgtotext.data.service.remote;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.google.android.gms.d.b_2;
import com.google.android.gms.d.f;
import com.google.firebase.e.a_2;

final class RemoteConfigFetchListener implements b_2 {

    private static final RemoteConfigFetchListener INSTANCE = new RemoteConfigFetchListener();

    private RemoteConfigFetchListener() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void a(f task) {
        // Fetched values are activated only on success; otherwise the earlier or default values
        // stay in use.
        if (task.b()) {
            EmptyHooks.logEvent(RemoteConfigManager.TAG, "Firebase Cloud Config: Fetch successful");
            a_2.a().b();
        } else {
            EmptyHooks.logEvent(RemoteConfigManager.TAG, "Firebase Cloud Config: Fetch failed");
        }
    }
}
