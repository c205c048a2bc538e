// Stand-in for Google Mobile Ads' AdListener, written from this project's calls.
package com.google.android.gms.ads;

public abstract class a_2 {

    /**
     * Called when an ad has loaded.
     */
    public void a() {
    }
}
