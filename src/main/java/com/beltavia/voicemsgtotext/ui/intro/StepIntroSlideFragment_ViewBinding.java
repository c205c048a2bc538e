/*
 * Butter Knife binding for StepIntroSlideFragment. The constructor finds the image, headline and
 * description views by id, checks each one's type and assigns them to the fragment's fields;
 * unbind nulls the same three fields.
 */
package com.beltavia.voicemsgtotext.ui.intro;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.beltavia.voicemsgtotext.R;

public class StepIntroSlideFragment_ViewBinding implements Unbinder {
  private StepIntroSlideFragment target;

  public StepIntroSlideFragment_ViewBinding(StepIntroSlideFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or of another type, and the quoted
    // field name goes into that error message.
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stepImage, "field 'imageView'", ImageView.class);
    target.stepHeadline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stepHeadline, "field 'stepHeadline'", TextView.class);
    target.stepDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stepDescription, "field 'stepDescription'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StepIntroSlideFragment target = this.target;
    // target is cleared before the fields, so a second call fails with the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.stepHeadline = null;
    target.stepDescription = null;
  }
}
