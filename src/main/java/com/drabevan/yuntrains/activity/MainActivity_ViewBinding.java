/*
 * Binds MainActivity's BottomIndicator from the bottomIndicator id besides the base toolbar views,
 * and releases it on unbind before the base class clears the rest.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.widget.BottomIndicator;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or differently typed view makes this required lookup throw at bind time.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.bottomIndicator, "field 'mIndicator'", BottomIndicator.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;

    super.unbind();
  }
}
