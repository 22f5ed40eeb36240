/*
 * Binds LookLectureActivity's required view pager and resolves three text colors, red, yellow and
 * green, into int fields after the base class has bound the toolbar views. Unbind clears only the
 * pager, since the colors are values rather than views, then calls the base unbind.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class LookLectureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LookLectureActivity target;

  @UiThread
  public LookLectureActivity_ViewBinding(LookLectureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookLectureActivity_ViewBinding(LookLectureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    // ContextCompat resolves each color for the view's context, also on platform versions without
    // the newer getColor.
    target.textRed = ContextCompat.getColor(context, R.color.textColorRed);
    target.textYellow = ContextCompat.getColor(context, R.color.textColorYellow);
    target.textGreen = ContextCompat.getColor(context, R.color.textColorGreen);
  }

  @Override
  public void unbind() {
    LookLectureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
