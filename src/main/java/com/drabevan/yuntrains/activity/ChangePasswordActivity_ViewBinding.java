/*
 * Binding class for ChangePasswordActivity in ButterKnife's format: it looks up the required views
 * by id, assigns them to the activity fields, and connects the commit button to commit(). The base
 * class binding is constructed first, and unbind clears this class's references before delegating
 * to it.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePasswordActivity target;

  private View btnCommit;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit source view, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required-view lookups throw with the quoted field name if the id is missing or has the
    // wrong type.
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTextUserName'", TextView.class);
    target.mEditOldPassword = Utils.findRequiredViewAsType(source, R.id.editOldPassword, "field 'mEditOldPassword'", EditText.class);
    target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'mEditNewPassword'", EditText.class);
    target.mEditRepeatPassword = Utils.findRequiredViewAsType(source, R.id.editRepeatPassword, "field 'mEditRepeatPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'commit'");
    btnCommit = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap submits one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind call is rejected, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUserName = null;
    target.mEditOldPassword = null;
    target.mEditNewPassword = null;
    target.mEditRepeatPassword = null;

    btnCommit.setOnClickListener(null);
    btnCommit = null;

    super.unbind();
  }
}
