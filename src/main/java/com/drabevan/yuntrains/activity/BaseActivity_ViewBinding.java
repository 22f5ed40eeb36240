/*
 * Binds BaseActivity's toolbar, title and right-menu views from a root view and clears them on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * optional, so a layout without one of these ids leaves that field null. Subclass bindings chain
 * into this constructor and into unbind.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.textTitle, "field 'mTitle'", TextView.class);
    target.mRightMenu = Utils.findOptionalViewAsType(source, R.id.textRightMenu, "field 'mRightMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mRightMenu = null;
  }
}
