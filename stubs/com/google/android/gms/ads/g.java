// Stand-in for Google Mobile Ads' InterstitialAd, written from this project's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads nothing and shows nothing; a load request is reported as loaded on the main looper.
 */
public class g {

    private String unitId;
    private a_2 listener;

    public g(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real ad, no unit id must be set before loading.
     */
    public void a(c_2 request) {
        final a_2 target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.a();
            }
        });
    }

    public void a() {
    }
}
