/*
 * Butter Knife binding for LastIntroSlideFragment. The constructor looks up openWhatsAppButton by
 * id and assigns it to the fragment's field, and unbind clears that field again.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.beltavia.voicemsgtotext.R;

public class LastIntroSlideFragment_ViewBinding implements Unbinder {
    private LastIntroSlideFragment target;

    public LastIntroSlideFragment_ViewBinding(LastIntroSlideFragment target, View source) {
        this.target = target;

        target.openWhatsAppButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.openWhatsAppButton, "field 'openWhatsAppButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LastIntroSlideFragment target = this.target;
        // A second unbind throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openWhatsAppButton = null;
    }
}
