/*
 * getVerificationCode sends the account to sendPhoneCode_no; nextStep sends account and code to
 * checkCode_no, and on success getUserID looks the account up and swaps the form for
 * ChangePasswordFragment. Each request starts from getTokenParams and runs through toSubscribe
 * with a MySubscriber whose onNext calls super first. The typed account is carried into the
 * fragment with the returned user name and ID.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.fragment.ChangePasswordFragment;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.widget.ClearEditText;

import java.util.Map;

/**
 * Forgot password: the code sent to the account is checked first, then ChangePasswordFragment
 * sets the new password.
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * The step-one form; hidden once the user lookup returns so the fragment added to container is
     * what shows.
     */
    @BindView(R.id.layoutStepOne)
    View mLayoutStepOne;
    @BindView(R.id.editAccount)
    ClearEditText mEditAccount;
    @BindView(R.id.editVerificationCode)
    EditText mEditVerificationCode;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initToolbar() {
        setTitle("忘记密码");
    }

    @OnClick(R.id.textGetVerificationCode)
    void getVerificationCode() {
        String account = mEditAccount.getText().toString();
        // An empty account stops here with a toast and sends no request.
        if (TextUtils.isEmpty(account)) {
            showShort("请填写账号");
            return;
        }
        Map<String, String> params = getTokenParams();
        params.put("sendNum", account);
        toSubscribe(NetworkUtils.sendPhoneCode_no(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                showShort("验证码已发送");
            }
        });
    }

    @OnClick(R.id.btnNextStep)
    void nextStep() {
        // final so the anonymous subscriber can hand it on to getUserID after the check.
        final String account = mEditAccount.getText().toString();
        String code = mEditVerificationCode.getText().toString();
        // The account is checked before the code, so with both empty only the account message
        // appears.
        if (TextUtils.isEmpty(account)) {
            showShort("请填写账号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showShort("请填写验证码");
            return;
        }
        Map<String, String> params = getTokenParams();
        params.put("sendNum", account);
        params.put("code", code);
        toSubscribe(NetworkUtils.checkCode_no(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                // The lookup starts only inside the check's onNext, so the two requests run one
                // after the other.
                getUserID(account);
            }
        });
    }

    private void getUserID(final String account) {
        Map<String, String> params = getTokenParams();
        params.put("sendNum", account);
        toSubscribe(NetworkUtils.getUserID_no(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                // The data object supplies UserName and UserID for the fragment.
                JSONObject user = jsonObject.getJSONObject("data");
                mLayoutStepOne.setVisibility(View.GONE);
                // The fragment is added on top of the layout rather than replacing it; hiding
                // mLayoutStepOne above is what clears the form away.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, ChangePasswordFragment.newInstance(
                                user.getString("UserName"), user.getString("UserID"), account))
                        .commit();
            }
        });
    }
}
