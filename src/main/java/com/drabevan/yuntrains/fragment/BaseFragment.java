/*
 * Base for fragments hosted in a BaseActivity. onAttach stores the host. onCreateView inflates the
 * layout from provideViewID, binds its views with ButterKnife and then calls initViews, and
 * onDestroyView releases those bindings. Parameter maps, progress dialogs, toasts, preferences and
 * request subscription are all handed to the host activity. MySubscriber links a request to the
 * loading dialog and to error toasts, and keeps the stored UserCode in step with responses.
 */
package com.drabevan.yuntrains.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.activity.BaseActivity;
import com.drabevan.yuntrains.activity.LoginActivity;
import com.drabevan.yuntrains.adapter.LoadMoreWrapper;
import com.drabevan.yuntrains.network.ApiException;
import com.drabevan.yuntrains.utils.SharePreferenceUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseFragment extends Fragment {

    protected static final String TAG = "jin";
    protected BaseActivity mActivity;
    /**
     * page and totalPage are for paging subclasses. page starts at 1, and MySubscriber.onError
     * uses it to tell a first load from a later page.
     */
    protected int page = 1;
    protected int totalPage = 1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a BaseActivity, otherwise attach throws
        // ClassCastException. Every helper below relies on mActivity.
        mActivity = (BaseActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideViewID(), container, false);
        // Binding happens before initViews so subclasses can use their bound fields there. The
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        Log.d(TAG, "Fragment onCreate: " + this.getClass().getSimpleName());
        return view;
    }

    /**
     * 当只有几个 view 时使用
     * 对于有很多view的情况：
     * <p>
     * for the listviews/recyclerviews/viewpagers or any other view containers that have more number of views
     * (usually the ones which provide or may have scroll to various views) with a fixed number
     * of views (hence knowing all ids & positions), ViewHolder pattern is the most recommended
     * way & should be used
     */
    protected void initViews(View rootView) {
    }


    private Unbinder unbinder;

    protected abstract int provideViewID();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is destroyed, since the fragment itself may
        // outlive its view.
        unbinder.unbind();
    }

    protected Map<String, String> getParams() {
        return mActivity.getTokenParams();
    }

    protected Map<String, String> getUserParams() {
        return mActivity.getUserParams();
    }

    protected Map<String, String> getClassSubjectParams() {
        return mActivity.getClassSubjectParams();
    }

    protected void showProgressDialog() {
        mActivity.showProgressDialog();
    }

    protected void dismissProgressDialog() {
        mActivity.dismissProgressDialog();
    }


    protected void showShort(String msg) {
        mActivity.showShort(msg);
    }

    protected SharePreferenceUtils getSpUtils() {
        return mActivity.getSpUtils();
    }

    protected LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Base subscriber for JSON responses. Subclasses override onNext and call super.onNext so the
     * UserCode check still runs. With showLoading on, onStart shows the dialog and onCompleted or
     * onError hides it.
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
            // 尝试获取jsonObject中的新 UserCode ，并与本地 UserCode 对比
            if (jsonObject.containsKey("code")) {
                // A response with a code object may carry a new UserCode. It is stored only when
                // it differs from the saved one.
                String newUserCode = jsonObject.getJSONObject("code").getString("UserCode");
                if (!getSpUtils().getUserCode().equals(newUserCode)) {
                    getSpUtils().setUserCode(newUserCode);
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
            // Turns the failure into a toast: timeouts and broken connections get fixed messages,
            // and any other error shows the exception message.
            if (e instanceof SocketTimeoutException) {
                showShort("网络连接超时");
            } else if (e instanceof ConnectException) {
                showShort("网络中断，请检查您的网络状态");
            } else if (e instanceof ApiException) {
                // An ApiException whose message starts with the login-timeout prefix opens the
                // login screen and finishes the host before the message is shown.
                if (e.getMessage().startsWith("登录超时")) {
                    LoginActivity.startThisActivity(mActivity, false);
                    mActivity.finish();
                }
                showShort(e.getMessage());
            } else {
                showShort(e.getMessage());
            }

            if (showLoading) {
                dismissProgressDialog();
            }
            // Only a failed later page (page not 1) marks the load-more footer as failed. A
            // first-page failure shows just the toast.
            if (page != 1 && mLoadMoreWrapper != null) {
                mLoadMoreWrapper.showLoadError();
            }
            Log.d(TAG, "onError: " + e.getMessage());
        }
    }

    /**
     * Passes the request and subscriber on to the host activity's toSubscribe.
     */
    public void toSubscribe(Observable<ResponseBody> observable, Subscriber<JSONObject> subscriber) {
        mActivity.toSubscribe(observable, subscriber);
    }

}
