/*
 * Connects a RegisterFragment to its layout with Butter Knife. The constructor finds the four
 * input fields by id and stores them on the fragment, then wires two clickable views to
 * getVerificationCode and register through debouncing listeners. The clicked views are kept so
 * that unbind can detach their listeners; unbind clears every reference and may be called only
 * once.
 */
package com.drabevan.yuntrains.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.widget.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View textGetVerificationCodeView;
  private View btnNextStepView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted string names the field
    // in that error.
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'mEditAccount'", ClearEditText.class);
    target.mEditVerificationCode = Utils.findRequiredViewAsType(source, R.id.editVerificationCode, "field 'mEditVerificationCode'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'mEditPassword'", ClearEditText.class);
    target.mEditRepeatPassword = Utils.findRequiredViewAsType(source, R.id.editRepeatPassword, "field 'mEditRepeatPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.textGetVerificationCode, "method 'getVerificationCode'");
    textGetVerificationCodeView = view;
    // The debouncing listener drops a second click that arrives right after the first, so a quick
    // double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNextStep, "method 'register'");
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // target is cleared first, so a second unbind call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAccount = null;
    target.mEditVerificationCode = null;
    target.mEditPassword = null;
    target.mEditRepeatPassword = null;

    textGetVerificationCodeView.setOnClickListener(null);
    textGetVerificationCodeView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
