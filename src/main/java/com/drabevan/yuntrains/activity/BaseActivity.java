/*
 * Base screen for the app's activities: it inflates the layout a subclass names, binds views,
 * wires an optional toolbar, and then hands off to subclass hooks for setup. It also builds the
 * request parameter maps, starting with the hourly token and layering user and class fields on
 * top. Requests run through toSubscribe: the response is parsed on an IO thread and delivered on
 * the main thread to a MySubscriber. MySubscriber shows and hides the shared progress dialog and
 * turns errors into toasts. Subscriptions are collected so onDestroy can cancel them.
 */
package com.drabevan.yuntrains.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.fragment.ProgressDialogFragment;
import com.drabevan.yuntrains.network.ApiException;
import com.drabevan.yuntrains.network.SafeUtils;
import com.drabevan.yuntrains.utils.Constant;
import com.drabevan.yuntrains.utils.SharePreferenceUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Log tag shared by every lifecycle, toast and dialog message written here.
     */
    protected static final String TAG = "jin";
    /**
     * Toolbar views are nullable because a layout may omit them; every helper checks for null
     * before touching them.
     */
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @Nullable
    @BindView(R.id.textTitle)
    protected TextView mTitle;
    @Nullable
    @BindView(R.id.textRightMenu)
    protected TextView mRightMenu;
    //Active token param
    protected static String sToken = "";
    //Last time token param
    protected static String sLastTimes = "";
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Two preference stores: one holds the phone serial, the other holds the user, class and
     * subject fields sent with requests.
     */
    public SharePreferenceUtils mInitSpUtils;
    public SharePreferenceUtils mSpUtils;

    private final String PROGRESS_DIALOG = "PROGRESS_DIALOG";
    /**
     * Guards showProgressDialog against adding a second dialog fragment before the first is
     * removed.
     */
    private boolean hasProgressDialog = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are opened before the layout and the hooks run, so initViews overrides can
        // read mSpUtils.
        mInitSpUtils = new SharePreferenceUtils(this, Constant.SP_NAME_INIT);
        mSpUtils = new SharePreferenceUtils(this, Constant.SP_NAME);
        setContentView(provideContentViewID());
        // Binding must follow setContentView, because otherwise the annotated views are not in the
        // hierarchy yet.
        ButterKnife.bind(this);
        if (mToolbar != null) {
            // Subclasses return false from canBack to remove the navigation icon; by default the
            // icon acts as the back button.
            if (canBack()) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                mToolbar.setNavigationIcon(null);
            }
        }
        // The hooks run after binding, so overrides can use the bound views and set the title or
        // right menu.
        initToolbar();
        initViews();
        Log.d(TAG, "Activity onCreate: " + getClass().getSimpleName());
    }

    protected void initToolbar() {
    }

    protected void initViews() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected abstract int provideContentViewID();

    protected boolean canBack() {
        return true;
    }

    /**
     * A null title clears the text rather than passing null to the view.
     */
    protected void setTitle(@Nullable String title) {
        if (mTitle != null) {
            if (title == null) {
                mTitle.setText("");
            } else {
                mTitle.setText(title);
            }
        }
    }

    protected void setRightMenuText(String menuText) {
        if (mRightMenu != null) {
            // Text and drawable modes exclude each other: each setter clears what the other one
            // set.
            mRightMenu.setCompoundDrawables(null, null, null, null);
            mRightMenu.setText(menuText);
        }
    }

    protected void setRightMenuDrawable(@DrawableRes int menuDrawable) {
        if (mRightMenu != null) {
            mRightMenu.setText("");
            mRightMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuDrawable, 0);
        }
    }

    protected void setRightMenuClickListener(View.OnClickListener listener) {
        if (mRightMenu != null) {
            mRightMenu.setOnClickListener(listener);
        }
    }

    /**
     * Null or empty messages are dropped. When called from a thread without a Looper, Toast
     * throws, and the message is then posted to the main looper instead.
     */
    public void showShort(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Toast " + msg);
            } catch (RuntimeException e) {
                //java.lang.RuntimeException: Can't toast on a thread that has not called Looper.prepare()
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Toast " + msg);
                    }
                });
            }
        }
    }

    /**
     * Each call returns a fresh map, so callers may add their own keys. "times" is the current
     * hour in GMT+8 as ten digits (year, month, day, hour), and the token is the MD5 of that
     * stamp, a fixed string and the phone serial.
     */
    public Map<String, String> getTokenParams() {
        Map<String, String> params = new HashMap<>();
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        final String times = sdf.format(date);
        params.put("times", times);
        String phoneSn = mInitSpUtils.getPhoneSn();
        // With no stored serial, the current millisecond time is saved once and reused on every
        // later call, which keeps the token stable for the device.
        if (TextUtils.isEmpty(phoneSn)) {
            phoneSn = String.valueOf(System.currentTimeMillis());
            mInitSpUtils.setPhoneSn(phoneSn);
        }
        params.put("phoneSn", phoneSn);
        if (!times.equals(sLastTimes)) {
            final String token = times + "YOUR_TOKEN_SALT" + phoneSn;
            sToken = SafeUtils.MD5(token);
        }
        params.put("token", sToken);
        return params;
    }

    /**
     * Builds on the token parameters and adds the stored user code and id; getClassSubjectParams
     * adds the class and subject ids on top of this.
     */
    public Map<String, String> getUserParams() {
        Map<String, String> params = getTokenParams();
        params.put("userCode", mSpUtils.getUserCode());
        params.put("userID", mSpUtils.getUserId());
        return params;
    }

    public Map<String, String> getClassSubjectParams() {
        Map<String, String> params = getUserParams();
        params.put("classID", mSpUtils.getClassID());
        params.put("subjectID", mSpUtils.getSubjectID());
        return params;
    }

    /**
     * If the permission is already granted, this returns true at once. Otherwise it requests the
     * permission, stores the answer in the one-element array (an anonymous class can only write to
     * a final holder), and toasts on denial.
     */
    public boolean permissionsGranted(String permission) {
        final boolean[] getPermissions = {false};
        boolean isPermissionsGranted = RxPermissions.getInstance(getApplicationContext()).isGranted(permission);
        if (!isPermissionsGranted) {
            RxPermissions.getInstance(getApplicationContext())
                    .request(permission)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            getPermissions[0] = granted;
                            if (!granted) {
                                showShort("没有权限！");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            getPermissions[0] = true;
        }
        return getPermissions[0];
    }

    /**
     * Nothing is sent unless the INTERNET permission check passes.
     */
    public void toSubscribe(Observable<ResponseBody> observable, Subscriber<JSONObject> subscriber) {
        if (permissionsGranted(Manifest.permission.INTERNET)) {
            Subscription subscription = observable.map(new Func1<ResponseBody, JSONObject>() {
                @Override
                public JSONObject call(ResponseBody response) {
                    JSONObject json = null;
                    try {
                        json = JSON.parseObject(response.string());
                        // Status 1 is success. fastjson's getIntValue yields 0 for a missing key,
                        // so a reply with no status is treated as an error.
                        int status = json.getIntValue("status");
                        if (status != 1) {
                            //30205: Login overtime
                            if (status == 30205) {
                                // onError matches this message by its prefix to redirect to login,
                                // so the two strings must stay in step.
                                throw new ApiException("登录超时，请重新登录！");
                            } else {
                                throw new ApiException(json.getString("data"));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Wraps the checked IOException from reading the body so it reaches the
                        // subscriber's onError.
                        throw Exceptions.propagate(e);
                    }
                    return json;
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

            // Registered so onDestroy cancels the request if the activity is gone.
            addSubscription(subscription);
        }
    }

    private void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * Default subscriber for toSubscribe. Subclasses that override onNext should call super so
     * that the user-code refresh still happens.
     */
    class MySubscriber extends Subscriber<JSONObject> {
        private boolean showLoading = true;

        public MySubscriber() {
        }

        public MySubscriber(boolean showLoading) {
            this.showLoading = showLoading;
        }

        void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        public void onStart() {
            if (showLoading) {
                showProgressDialog();
            }
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            // When the response carries a "code" object, its UserCode replaces the stored one only
            // if it differs.
            if (jsonObject.containsKey("code")) {
                JSONObject code = jsonObject.getJSONObject("code");
                String newUserCode = code.getString("UserCode");
                if (!mSpUtils.getUserCode().equals(newUserCode)) {
                    mSpUtils.setUserCode(newUserCode);
                }
            }
        }

        @Override
        public void onCompleted() {
            if (showLoading) {
                dismissProgressDialog();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof SocketTimeoutException) {
                showShort("网络连接超时");
            } else if (e instanceof ConnectException) {
                showShort("网络中断，请检查您的网络状态");
            } else if (e instanceof ApiException) {
                // A login timeout opens the login screen and finishes this one; the message is
                // still shown as a toast.
                if (e.getMessage().startsWith("登录超时")) {
                    LoginActivity.startThisActivity(BaseActivity.this, false);
                    finish();
                }
                showShort(e.getMessage());
            } else {
                showShort(e.getMessage());
            }
            // Errors end the stream without onCompleted, so the dialog has to be dismissed here as
            // well.
            if (showLoading) {
                dismissProgressDialog();
            }
            Log.d(TAG, "onError: " + e.getMessage());
        }
    }

    public void showProgressDialog() {
        if (!hasProgressDialog) {
            ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.getInstance();
            // commitAllowingStateLoss lets the dialog be added or removed after state is saved
            // without throwing.
            getSupportFragmentManager().beginTransaction().add(progressDialogFragment, PROGRESS_DIALOG).commitAllowingStateLoss();
            hasProgressDialog = true;
            Log.d(TAG, "showProgressDialog");
        }
    }

    public void dismissProgressDialog() {
        // Looks the dialog up by tag; the flag is reset only when a dialog was actually found and
        // removed.
        ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            hasProgressDialog = false;
            Log.d(TAG, "dismissProgressDialog");
        }
    }

    public SharePreferenceUtils getSpUtils() {
        return mSpUtils;
    }
}
