/*
 * Password-change screen: it shows the stored user name and checks the three password fields. It
 * then sends the old and new passwords, together with the user parameters, through toSubscribe,
 * and closes after a success.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.textUserName)
    TextView mTextUserName;
    @BindView(R.id.editOldPassword)
    EditText mEditOldPassword;
    @BindView(R.id.editNewPassword)
    EditText mEditNewPassword;
    @BindView(R.id.editRepeatPassword)
    EditText mEditRepeatPassword;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initToolbar() {
        setTitle("修改密码");
    }

    @Override
    protected void initViews() {
        // mSpUtils is available here because BaseActivity opens the preferences before it calls
        // initViews.
        mTextUserName.setText(mSpUtils.getUserName());
    }

    @OnClick(R.id.btnCommit)
    void commit() {
        // The checks run in order and stop at the first failure, each with its own toast: old, new
        // and repeat must be non-empty, repeat must equal new, and NetworkUtils.isRightPassword
        // must accept the new password.
        String oldPassword = mEditOldPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showShort("请输入旧密码");
            return;
        }

        String newPassword = mEditNewPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showShort("请输入新密码");
            return;
        }

        String rePassword = mEditRepeatPassword.getText().toString();
        if (TextUtils.isEmpty(rePassword)) {
            showShort("请重复密码");
            return;
        }

        if (!newPassword.equals(rePassword)) {
            showShort("重复密码与新密码不一致");
            return;
        }

        if (!NetworkUtils.isRightPassword(newPassword)) {
            showShort("新密码不符合要求");
            return;
        }

        // getUserParams supplies the token, user code and user id; the server also receives the
        // repeat field.
        Map<String, String> params = getUserParams();
        params.put("passwordyuan", oldPassword);
        params.put("password", newPassword);
        params.put("password1", rePassword);
        toSubscribe(NetworkUtils.updatePassword(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // super.onNext keeps the base user-code refresh. Failures reach MySubscriber's
                // onError, so the screen stays open on error.
                super.onNext(jsonObject);
                showShort("修改成功");
                finish();
            }
        });
    }
}
