/*
 * Finds the line, name and lookup image of a LookLeafNodeHolder row by id and assigns them to its
 * fields. unbind clears them. ButterKnife.bind locates this class by its name. A missing id or a
 * wrong view type throws an exception that names the field.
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

public class LookLeafNodeHolder_ViewBinding implements Unbinder {
  private LookLeafNodeHolder target;

  @UiThread
  public LookLeafNodeHolder_ViewBinding(LookLeafNodeHolder target, View source) {
    this.target = target;

    target.mLineBelowIcon = Utils.findRequiredView(source, R.id.lineBelowIcon, "field 'mLineBelowIcon'");
    target.mTextNodeName = Utils.findRequiredViewAsType(source, R.id.textNodeName, "field 'mTextNodeName'", TextView.class);
    target.mLookup = Utils.findRequiredViewAsType(source, R.id.imgLookup, "field 'mLookup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookLeafNodeHolder target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineBelowIcon = null;
    target.mTextNodeName = null;
    target.mLookup = null;
  }
}
