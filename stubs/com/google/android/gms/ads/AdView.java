// Stand-in for Google Mobile Ads' AdView, written from this project's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner that loads and shows nothing: empty, it takes no room.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real AdView, no ad size or unit id is required.
     */
    public void a(c_2 request) {
    }
}
