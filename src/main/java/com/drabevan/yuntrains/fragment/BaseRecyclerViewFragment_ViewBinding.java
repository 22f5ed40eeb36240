/*
 * Fills a BaseRecyclerViewFragment's fields from its inflated root: the RecyclerView with id
 * recyclerView, the divider colour and two divider heights in pixels. unbind clears only the view
 * reference and marks the binding as spent, so a second call throws IllegalStateException.
 */
package com.drabevan.yuntrains.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseRecyclerViewFragment target;

  @UiThread
  public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
    this.target = target;

    // Throws when the root has no view with this id or it is not a RecyclerView; the message names
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The colour and heights are resolved once here and stay on the fragment after unbind, since
    // they hold no view.
    target.mDividerColor = ContextCompat.getColor(context, R.color.divider);
    target.mLineDividerHeight = res.getDimensionPixelSize(R.dimen.line_divider);
    target.mPaddingDividerHeight = res.getDimensionPixelSize(R.dimen.padding_divider);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
