/*
 * Finds the checkbox, arrow icon and name view of a RootNodeHolder row by id and assigns them to
 * its fields. unbind sets them to null. ButterKnife.bind locates this class by its name. A missing
 * id or a wrong view type throws an exception that names the field.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class RootNodeHolder_ViewBinding implements Unbinder {
  private RootNodeHolder target;

  @UiThread
  public RootNodeHolder_ViewBinding(RootNodeHolder target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mArrowIcon = Utils.findRequiredViewAsType(source, R.id.arrowIcon, "field 'mArrowIcon'", ImageView.class);
    target.mNodeName = Utils.findRequiredViewAsType(source, R.id.textNodeName, "field 'mNodeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootNodeHolder target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mArrowIcon = null;
    target.mNodeName = null;
  }
}
