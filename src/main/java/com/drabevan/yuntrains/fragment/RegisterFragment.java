/*
 * Registers a new account in two steps: first it requests a verification code for a phone number
 * or email address, then it submits the account, code and password. Both click handlers show a
 * short toast and stop on an empty or badly formed account before any request is made, and both
 * build their request from the base class's getParams map. When registration succeeds, the
 * returned user is stored, the login flag is set, and the container is replaced with the
 * profile-completion screen.
 */
package com.drabevan.yuntrains.fragment;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.User;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.widget.ClearEditText;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends BaseFragment {
    /**
     * RegisterFragment_ViewBinding writes these fields directly, so they must stay non-private.
     */
    @BindView(R.id.editAccount)
    ClearEditText mEditAccount;
    @BindView(R.id.editVerificationCode)
    EditText mEditVerificationCode;
    @BindView(R.id.editPassword)
    ClearEditText mEditPassword;
    @BindView(R.id.editRepeatPassword)
    ClearEditText mEditRepeatPassword;

    public static RegisterFragment newInstance(){
        return new RegisterFragment();
    }

    @Override
    protected int provideViewID() {
        // The layout must contain every id bound in RegisterFragment_ViewBinding, or binding fails
        // when the view is created.
        return R.layout.fragment_register;
    }

    @SuppressWarnings("unchecked")
    @OnClick(R.id.textGetVerificationCode)
    void getVerificationCode(){
        String account = mEditAccount.getText().toString();
        if(TextUtils.isEmpty(account)){
            showShort("请填写账号");
            return;
        }
        // The account must be either an email or an 11-digit number starting with 1, so
        // "13800000000" passes and "12345" is rejected.
        if(!(isEmail(account)||isPhone(account))){
            showShort("请正确填写账号");
            return;
        }

        Map<String,String> params = getParams();
        // Phone and email accounts both go under the single key "sendNum"; the server is not told
        // which kind it is.
        params.put("sendNum",account);
        toSubscribe(NetworkUtils.sendPhoneCode_no(params),new MySubscriber(){

            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                showShort("验证码已发送");
            }
        });

    }

    @SuppressWarnings("unchecked")
    @OnClick(R.id.btnNextStep)
    void register(){
        // All four fields are read up front and checked in order, so only the first failing check
        // shows its message.
        String account = mEditAccount.getText().toString();
        String code = mEditVerificationCode.getText().toString();
        String password = mEditPassword.getText().toString();
        String rePassword = mEditRepeatPassword.getText().toString();
        if(TextUtils.isEmpty(account)){
            showShort("请填写账号");
            return;
        }
        if(!(isEmail(account)||isPhone(account))){
            showShort("请正确填写账号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            showShort("请填写验证码");
            return;
        }
        if(TextUtils.isEmpty(password)){
            showShort("请填写密码");
            return;
        }
        if(TextUtils.isEmpty(rePassword)){
            showShort("请重复密码");
            return;
        }
        // The passwords are compared before the format check, so a mismatch is reported even when
        // both passwords are also malformed.
        if(!password.equals(rePassword)){
            showShort("密码与重复密码不一致");
            return;
        }
        if(!NetworkUtils.isRightPassword(password)){
            showShort("密码格式不正确");
            return;
        }
        Map<String,String> params = getParams();
        params.put("userName",account);
        String way = "1";
        if(isEmail(account)){
            way = "2";
        }
        params.put("way",way);
        params.put("password",password);
        params.put("password1",rePassword);
        params.put("code",code);
        toSubscribe(NetworkUtils.register_no(params),new MySubscriber(){

            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                // The user is saved before the login flag is set, so stored user info already
                // exists once the app counts as logged in.
                User user = jsonObject.getObject("data",User.class);
                mActivity.mSpUtils.setUserInfo(user);
                mActivity.mInitSpUtils.setLogin(true);
                // Replace with no back stack, so Back does not return to the filled-in
                // registration form.
                getFragmentManager().beginTransaction().replace(R.id.container,CompleteUserInfoFragment.newInstance())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

            }
        });


    }

    private boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^([a-z0-9_.-]+)@([\\da-z.-]+)\\.([a-z.]{2,6})$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        }
    }

    /**
     * Exactly 11 digits with a leading 1; a "+86" prefix, spaces or dashes make it fail.
     */
    private boolean isPhone(String phone){
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = pattern.matcher(phone);
            return matcher.matches();
        }
    }

}
