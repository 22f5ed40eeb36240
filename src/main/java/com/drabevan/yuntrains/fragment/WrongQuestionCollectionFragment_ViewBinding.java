/*
 * Looks up the pager and tab strip of a WrongQuestionCollectionFragment in its inflated root and
 * stores them on the fragment. unbind clears both fields and throws if called twice.
 */
package com.drabevan.yuntrains.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class WrongQuestionCollectionFragment_ViewBinding implements Unbinder {
  private WrongQuestionCollectionFragment target;

  @UiThread
  public WrongQuestionCollectionFragment_ViewBinding(WrongQuestionCollectionFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and names the field
    // in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerWrongQuestion, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongQuestionCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
