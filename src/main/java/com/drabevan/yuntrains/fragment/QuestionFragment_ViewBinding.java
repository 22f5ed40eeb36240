/*
 * Binds a QuestionFragment to its view: the superclass constructor binds the shared recycler-view
 * fields first, then two colour resources are resolved from the view's Context and stored on the
 * fragment.
 */
package com.drabevan.yuntrains.fragment;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.drabevan.yuntrains.R;

public class QuestionFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    super(target, source);

    // The source view supplies the Context, so no Activity reference is needed to read the colour
    // resources.
    Context context = source.getContext();
    target.mTextColorRed = ContextCompat.getColor(context, R.color.textColorRed);
    target.mTextColor = ContextCompat.getColor(context, R.color.textColor);
  }
}
