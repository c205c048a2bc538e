/*
 * Subclass of FirebaseInstanceIdService whose override of a() has an empty body, so it adds no
 * behaviour of its own.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FbCloudMessagingIdService extends FirebaseInstanceIdService {

    private static final String TAG = FbCloudMessagingIdService.class.getSimpleName();

    @Override
    public void a() {
    }
}
