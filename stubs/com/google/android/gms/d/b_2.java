// Stand-in for the Play services OnCompleteListener, written from this project's calls.
package com.google.android.gms.d;

public interface b_2 {

    void a(f task);
}
