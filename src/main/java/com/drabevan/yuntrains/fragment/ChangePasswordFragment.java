/*
 * Shows a password-reset form for one account and sends the new password to the server.
 * newInstance stores the user name, the user ID and saveNum in the arguments. initViews shows the
 * name, and commit checks the input before building the request from the token parameters. A
 * successful response shows a toast and closes the host activity.
 */
package com.drabevan.yuntrains.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.Map;

public class ChangePasswordFragment extends BaseFragment {

    private static final String ARG_USER_NAME = "ARG_USER_NAME";
    private static final String ARG_USER_ID = "ARG_USER_ID";
    private static final String ARG_SAVE_NUM = "ARG_SAVE_NUM";

    @BindView(R.id.textUserName)
    TextView mTextUserName;
    @BindView(R.id.editNewPassword)
    EditText mEditNewPassword;
    @BindView(R.id.editRepeatPassword)
    EditText mEditRepeatPassword;


    public static ChangePasswordFragment newInstance(String UserName, String UserID, String saveNum) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, UserName);
        args.putString(ARG_USER_ID, UserID);
        args.putString(ARG_SAVE_NUM, saveNum);
        fragment.setArguments(args);
        return fragment;
    }


    private String mUserName;

    @Override
    protected int provideViewID() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initViews(View rootView) {
        mUserName = getArguments().getString(ARG_USER_NAME);
        // An empty name leaves the label's layout text in place, and commit will then refuse to
        // submit.
        if (!TextUtils.isEmpty(mUserName)) {
            mTextUserName.setText(mUserName);
        }
    }


    @OnClick(R.id.btnCommit)
    void commit() {
        String password = mEditNewPassword.getText().toString();
        String repeat = mEditRepeatPassword.getText().toString();

        // The checks run in this order and only the first failure is shown: empty password, empty
        // repeat, a format that NetworkUtils.isRightPassword rejects, a mismatch, and then an
        // empty user name.
        if (TextUtils.isEmpty(password)) {
            showShort("请填写密码");
        } else if (TextUtils.isEmpty(repeat)) {
            showShort("请重复密码");
        } else if (!NetworkUtils.isRightPassword(password)) {
            showShort("密码格式不正确");
        } else if (!password.equals(repeat)) {
            showShort("新密码与重复密码不符合");
        } else if (TextUtils.isEmpty(mUserName)) {
            showShort("账号为空");
        } else {
            // The token map from getParams gets both passwords plus the user ID and saveNum taken
            // from the arguments.
            Map<String, String> params = getParams();
            params.put("password", password);
            params.put("password1", repeat);
            params.put("userID", getArguments().getString(ARG_USER_ID));
            params.put("saveNum", getArguments().getString(ARG_SAVE_NUM));
            toSubscribe(NetworkUtils.resetPassword_no(params), new MySubscriber() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    // super.onNext runs the UserCode check before the success toast and finish.
                    // The loading dialog is shown because the default constructor is used.
                    super.onNext(jsonObject);
                    showShort("修改成功");
                    mActivity.finish();
                }
            });
        }
    }

}
