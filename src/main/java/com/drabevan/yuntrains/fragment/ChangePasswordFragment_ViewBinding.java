/*
 * Binds ChangePasswordFragment's three view fields to views inside the given root and routes
 * btnCommit taps to commit. Each lookup throws if its view is missing or has the wrong type.
 */
package com.drabevan.yuntrains.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View btnCommitView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTextUserName'", TextView.class);
    target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'mEditNewPassword'", EditText.class);
    target.mEditRepeatPassword = Utils.findRequiredViewAsType(source, R.id.editRepeatPassword, "field 'mEditRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'commit'");
    btnCommitView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start a
    // second commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // unbind works only once. It clears target first so a second call throws, then nulls the
    // fields and removes the click listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUserName = null;
    target.mEditNewPassword = null;
    target.mEditRepeatPassword = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
