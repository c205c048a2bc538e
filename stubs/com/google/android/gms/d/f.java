// Stand-in for the Play services Task, written from this project's calls.
package com.google.android.gms.d;

/**
 * A task that is already complete when created.
 */
public class f {

    private final boolean successful;

    public f(boolean successful) {
        this.successful = successful;
    }

    public boolean b() {
        return successful;
    }

    public f a(b_2 listener) {
        if (listener != null) {
            listener.a(this);
        }
        return this;
    }
}
