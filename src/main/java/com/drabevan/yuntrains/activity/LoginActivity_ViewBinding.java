/*
 * Binds LoginActivity's two ClearEditText fields and three click handlers to views found under a
 * root view, and undoes all of it in unbind. The constructor looks up each required view and keeps
 * the clickable ones in fields so that unbind can detach their listeners. The superclass binding
 * handles whatever BaseActivity itself binds. unbind may run only once, and a second call throws.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.widget.ClearEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View btnLoginView;

  private View textRegisterUserView;

  private View textForgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity window's decor view as the search root, so the content view holding these
    // ids must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base class bindings are created before this class's own, and unbind reverses that order.
    super(target, source);

    this.target = target;

    View view;
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'mEditAccount'", ClearEditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'mEditPassword'", ClearEditText.class);
    // Each debouncing listener drops rapid repeat clicks, so a double tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.textForgetPassword, "method 'forgetPassword'");
    textForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.textRegisterUser, "method 'userRegister'");
    textRegisterUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userRegister();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAccount = null;
    target.mEditPassword = null;

    // Detaching the listeners means the views no longer hold anonymous classes that capture the
    // activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    textForgetPasswordView.setOnClickListener(null);
    textForgetPasswordView = null;
    textRegisterUserView.setOnClickListener(null);
    textRegisterUserView = null;

    // The base class bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
