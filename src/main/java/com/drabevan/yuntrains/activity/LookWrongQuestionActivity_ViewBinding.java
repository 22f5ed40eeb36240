/*
 * Binds three views of LookWrongQuestionActivity by id, after the base class bindings, and clears
 * them on unbind. Every lookup is required: a missing id, or a view of another type, fails during
 * construction with a message naming the field.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class LookWrongQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LookWrongQuestionActivity target;

  @UiThread
  public LookWrongQuestionActivity_ViewBinding(LookWrongQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookWrongQuestionActivity_ViewBinding(LookWrongQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTextWhoUpload = Utils.findRequiredViewAsType(source, R.id.textWhoUpload, "field 'mTextWhoUpload'", TextView.class);
    target.mTextQuestion = Utils.findRequiredViewAsType(source, R.id.textQuestion, "field 'mTextQuestion'", TextView.class);
    target.mImgQuestion = Utils.findRequiredViewAsType(source, R.id.imgQuestion, "field 'mImgQuestion'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookWrongQuestionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextWhoUpload = null;
    target.mTextQuestion = null;
    target.mImgQuestion = null;

    super.unbind();
  }
}
