/*
 * Finds the line, name and checkbox views of a LeafNodeHolder row by id and assigns them to its
 * fields. unbind clears them. ButterKnife.bind locates this class by its name. A missing id or a
 * wrong view type throws an exception that names the field.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class LeafNodeHolder_ViewBinding implements Unbinder {
  private LeafNodeHolder target;

  @UiThread
  public LeafNodeHolder_ViewBinding(LeafNodeHolder target, View source) {
    this.target = target;

    target.mLineBelowIcon = Utils.findRequiredView(source, R.id.lineBelowIcon, "field 'mLineBelowIcon'");
    target.mTextNodeName = Utils.findRequiredViewAsType(source, R.id.textNodeName, "field 'mTextNodeName'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeafNodeHolder target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineBelowIcon = null;
    target.mTextNodeName = null;
    target.mCheckBox = null;
  }
}
