/*
 * Pages through the wrong questions recorded for one knowledge point, showing one question per
 * ViewPager page. Every request carries the knowledge point ID, a type flag that starts at "0",
 * and a page number, and each reply is appended to one shared list. The type switches to "1" from
 * page 1 in two cases: when type "0" runs out of pages, or when its first page fails with an
 * ApiException. getErrorQuestion returns a loaded item by position and can also trigger these
 * follow-up loads, so page, totalPage and type are shared between it and the request callback.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.KnowledgePointErrorQst;
import com.drabevan.yuntrains.fragment.KlErrorFragment;
import com.drabevan.yuntrains.network.ApiException;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KnowledgePointErrorQstActivity extends BaseActivity {

    private static final String EXTRA_KL_ID = "kl_id";
    private static final String EXTRA_NAME  = "name";
    private static final String EXTRA_TOTAL_NUM = "total_num";

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ViewPagerAdapter mPagerAdapter;

    private String mKlID;
    private String mTitle;
    // 当前总错题数
    private String mTotalNum;

    /**
     * Next page to request within the current type.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Type flag sent with every request; it changes from "0" to "1" and is never reset to "0".
     */
    private String type = "0";
    private List<KnowledgePointErrorQst.ErrorListBean> mErrorQuestions = new ArrayList<>();

    public static void startThisActivity(Context context, String klID, String name, String totalNum) {
        Intent intent = new Intent(context, KnowledgePointErrorQstActivity.class);
        intent.putExtra(EXTRA_KL_ID, klID);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TOTAL_NUM, totalNum);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initToolbar() {
        setTitle("考点错题");
    }

    @Override
    protected void initViews() {
        mTitle = getIntent().getStringExtra(EXTRA_NAME);
        mKlID = getIntent().getStringExtra(EXTRA_KL_ID);
        mTotalNum = getIntent().getStringExtra(EXTRA_TOTAL_NUM);

        getKlError();
    }

    private void getKlError() {
        Map<String, String> params = getClassSubjectParams();
        params.put("klID", mKlID);
        params.put("type", type);
        params.put("page", String.valueOf(page));

        MySubscriber subscriber = new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                KnowledgePointErrorQst errorQst = jsonObject.getObject("data", KnowledgePointErrorQst.class);
                // Replies without items leave the pager untouched. The first items create the
                // adapter, and later ones only notify it, so the page count follows the growing
                // list.
                if (null != errorQst) {
                    totalPage = errorQst.PageCount;
                    if (errorQst.ErrorList != null && errorQst.ErrorList.size() > 0) {
                        mErrorQuestions.addAll(errorQst.ErrorList);
                        if (mPagerAdapter == null) {
                            mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
                            mViewPager.setAdapter(mPagerAdapter);
                        } else {
                            mPagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An ApiException on page 1 of type "0" moves straight to type "1". Other
                // ApiExceptions only close the dialog, and errors that are not API errors go to
                // the base handler.
                if (e instanceof ApiException) {
                    if (page == 1 && type.equals("0")) {
                        type = "1";
                        totalPage = 1;
                        getKlError();
                    }
                    dismissProgressDialog();
                } else {
                    super.onError(e);
                }
            }
        };
        // 加载更多时不需要显示loading框
        if (page != 1 || type.equals("1")) {
            // Type "1" requests also skip the dialog, even on their first page.
            subscriber.setShowLoading(false);
        }
        toSubscribe(NetworkUtils.getKlError(params), subscriber);
    }

    public KnowledgePointErrorQst.ErrorListBean getErrorQuestion(int position) {
        // Near the end of the list, for example 10 items and position 9, the next page is
        // requested if one remains. The check increments page even when no page remains.
        if (position > mErrorQuestions.size() - 2 && ++page <= totalPage) {
            getKlError();
        }

        // Once the type "0" pages are exhausted (page past totalPage), loading restarts at page 1
        // of type "1".
        if (page > totalPage && type.equals("0")) {
            page = 1;
            totalPage = 1;
            type = "1";
            getKlError();
        }

        // The position must already be loaded; any follow-up request started above is still
        // running when this returns.
        return mErrorQuestions.get(position);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the title, its position and the total count; the question itself
            // is not passed here.
            return KlErrorFragment.newInstance(mTitle, position, mTotalNum);
        }

        @Override
        public int getCount() {
            // The count grows as pages are appended, so newly loaded questions can be swiped to.
            return mErrorQuestions.size();
        }
    }
}
