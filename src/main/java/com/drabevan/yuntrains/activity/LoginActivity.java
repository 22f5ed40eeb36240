/*
 * Checks the account and password fields, logs in through the server, and stores the returned user
 * in preferences before opening the subject list. A boolean extra records whether this screen was
 * opened after a logout. It decides whether going to registration closes this screen and whether
 * Back opens the subject list. canBack returns false to the base activity.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.User;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.widget.ClearEditText;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    private static final String LOGOUT = "LOGOUT";

    @BindView(R.id.editAccount)
    ClearEditText mEditAccount;
    @BindView(R.id.editPassword)
    ClearEditText mEditPassword;

    public static void startThisActivity(Context context, boolean isLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LOGOUT, isLogout);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @OnClick(R.id.btnLogin)
    void login() {
        String account = mEditAccount.getText().toString();
        String password = mEditPassword.getText().toString();
        // Checks run in order, so an empty account is reported before the password is looked at.
        if (TextUtils.isEmpty(account)) {
            showShort("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            showShort("请输入密码");
        } else {
            // 调用接口登录
            Map<String, String> params = getTokenParams();
            params.put("userName", account);
            params.put("password", password);
            toSubscribe(NetworkUtils.userLogin_no(params), new MySubscriber() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    super.onNext(jsonObject);
                    // Both preference stores are updated before the subject list opens, and this
                    // screen then finishes so Back does not return to it.
                    User user = jsonObject.getObject("data", User.class);
                    mSpUtils.setUserInfo(user);
                    mInitSpUtils.setLogin(true);
                    SubjectListActivity.startThisActivity(LoginActivity.this, false);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.textForgetPassword)
    void forgetPassword() {
        ForgetPasswordActivity.startThisActivity(this);
    }

    @OnClick(R.id.textRegisterUser)
    void userRegister() {
        RegisterActivity.startThisActivity(this);
        // After a logout this screen stays under the registration screen; otherwise it is closed.
        boolean isLogout = getIntent().getBooleanExtra(LOGOUT, false);
        if (!isLogout) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After a logout, Back also opens the subject list with its flag set to true before this
        // screen closes.
        boolean isLogout = getIntent().getBooleanExtra(LOGOUT, false);
        if (isLogout) {
            SubjectListActivity.startThisActivity(this, true);
        }
        super.onBackPressed();
    }
}
