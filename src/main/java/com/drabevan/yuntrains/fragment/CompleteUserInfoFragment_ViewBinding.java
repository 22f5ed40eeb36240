/*
 * Links the fragment's two TextView fields and three click methods to views in the inflated root.
 * textArea and textGrade are both stored on the fragment and made clickable, while btnCommit only
 * gets a handler. Each view is kept here so unbind can detach its listener. unbind also nulls the
 * fragment's fields and throws if called twice.
 */
package com.drabevan.yuntrains.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class CompleteUserInfoFragment_ViewBinding implements Unbinder {
  private CompleteUserInfoFragment target;

  private View textAreaView;
  private View textGradeView;
  private View btnCommitView;

  @UiThread
  public CompleteUserInfoFragment_ViewBinding(final CompleteUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not a
    // TextView; each message names the field and the method tied to the view.
    view = Utils.findRequiredView(source, R.id.textArea, "field 'mTextArea' and method 'selectArea'");
    target.mTextArea = Utils.castView(view, R.id.textArea, "field 'mTextArea'", TextView.class);
    textAreaView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a fast double tap starts one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.textGrade, "field 'mTextGrade' and method 'selectGrade'");
    target.mTextGrade = Utils.castView(view, R.id.textGrade, "field 'mTextGrade'", TextView.class);
    textGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGrade();
      }
    });
    // The commit button has no field on the fragment, only the click handler.
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'commit'");
    btnCommitView = view;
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
    CompleteUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextArea = null;
    target.mTextGrade = null;

    // Listeners are removed before the references are dropped, so views that outlive the binding
    // no longer call into the fragment.
    textAreaView.setOnClickListener(null);
    textAreaView = null;
    textGradeView.setOnClickListener(null);
    textGradeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
