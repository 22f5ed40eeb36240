/*
 * Binds SubjectListActivity's required recycler view and reads its divider color and height from
 * resources, after the base class has bound the toolbar views. Unbind nulls the recycler view and
 * then runs the base unbind.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class SubjectListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubjectListActivity target;

  @UiThread
  public SubjectListActivity_ViewBinding(SubjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectListActivity_ViewBinding(SubjectListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    target.mDividerColor = ContextCompat.getColor(context, R.color.divider);
    // The height is a dimension rounded to whole pixels; both values stay set after unbind.
    target.mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.line_divider);
  }

  @Override
  public void unbind() {
    SubjectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
