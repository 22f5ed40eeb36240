/*
 * Finds the arrow icon and name view of a LookRootNodeHolder row by id and stores them in its
 * fields. unbind clears them. A missing id or a wrong view type throws an exception that names the
 * field.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class LookRootNodeHolder_ViewBinding implements Unbinder {
  private LookRootNodeHolder target;

  @UiThread
  public LookRootNodeHolder_ViewBinding(LookRootNodeHolder target, View source) {
    this.target = target;

    target.mArrowIcon = Utils.findRequiredViewAsType(source, R.id.arrowIcon, "field 'mArrowIcon'", ImageView.class);
    target.mNodeName = Utils.findRequiredViewAsType(source, R.id.textNodeName, "field 'mNodeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookRootNodeHolder target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowIcon = null;
    target.mNodeName = null;
  }
}
