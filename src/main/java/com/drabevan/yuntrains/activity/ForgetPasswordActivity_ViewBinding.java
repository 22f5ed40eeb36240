/*
 * Binds ForgetPasswordActivity's step-one layout, account field and code field, and wires the code
 * link and the next button to getVerificationCode and nextStep. Both clicked views are kept in
 * fields so unbind can remove their listeners. Every lookup here is required, and the base class
 * has bound the toolbar views first.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.widget.ClearEditText;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPasswordActivity target;

  private View textGetVerificationCodeView;
  private View btnNextStepView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLayoutStepOne = Utils.findRequiredView(source, R.id.layoutStepOne, "field 'mLayoutStepOne'");
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'mEditAccount'", ClearEditText.class);
    target.mEditVerificationCode = Utils.findRequiredViewAsType(source, R.id.editVerificationCode, "field 'mEditVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textGetVerificationCode, "method 'getVerificationCode'");
    textGetVerificationCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow a handled one until the
    // next frame, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNextStep, "method 'nextStep'");
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutStepOne = null;
    target.mEditAccount = null;
    target.mEditVerificationCode = null;

    // Removing the listeners drops their hold on the activity, so a view that outlives the binding
    // does not keep it reachable.
    textGetVerificationCodeView.setOnClickListener(null);
    textGetVerificationCodeView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;

    // The base unbind runs last and clears the toolbar fields.
    super.unbind();
  }
}
