/*
 * Finds the views of an ExpandNodeHolder row by id and stores them in the holder's fields. unbind
 * clears those fields again. ButterKnife.bind in the holder locates this class by its name. Each
 * lookup throws an exception that names the field when the id is missing from the inflated layout
 * or the view has the wrong type.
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

public class ExpandNodeHolder_ViewBinding implements Unbinder {
  private ExpandNodeHolder target;

  @UiThread
  public ExpandNodeHolder_ViewBinding(ExpandNodeHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mLineBelowIcon = Utils.findRequiredView(source, R.id.lineBelowIcon, "field 'mLineBelowIcon'");
    target.mTextNodeName = Utils.findRequiredViewAsType(source, R.id.textNodeName, "field 'mTextNodeName'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandNodeHolder target = this.target;
    // target is nulled just below, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mLineBelowIcon = null;
    target.mTextNodeName = null;
    target.mCheckBox = null;
  }
}
