/*
 * Binds KnowledgePointErrorQstActivity's required view pager on top of the base toolbar binding,
 * and nulls it on unbind before the base fields are cleared.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class KnowledgePointErrorQstActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KnowledgePointErrorQstActivity target;

  @UiThread
  public KnowledgePointErrorQstActivity_ViewBinding(KnowledgePointErrorQstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgePointErrorQstActivity_ViewBinding(KnowledgePointErrorQstActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    KnowledgePointErrorQstActivity target = this.target;
    // A second unbind throws here, before any field or the superclass is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
