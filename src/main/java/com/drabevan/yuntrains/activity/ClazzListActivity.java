/*
 * Shows the class list for the subject stored in preferences as a paged vertical list, and opens
 * the main screen for a tapped class. getClassList requests the current page. Its first reply with
 * items builds the adapter and load-more wrapper once, and later replies append to that wrapper.
 * The page and totalPage fields are shared between the request callback and the load-more
 * listener: the listener advances page before asking for the next page, while retry resends the
 * same page.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.adapter.ClazzAdapter;
import com.drabevan.yuntrains.adapter.ItemClickListener;
import com.drabevan.yuntrains.adapter.LoadMoreWrapper;
import com.drabevan.yuntrains.adapter.SimpleColorDecoration;
import com.drabevan.yuntrains.bean.Clazz;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.Map;

public class ClazzListActivity extends BaseActivity {

    @BindColor(R.color.divider)
    int mDividerColor;
    @BindDimen(R.dimen.line_divider)
    int mDividerHeight;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ClazzAdapter mAdapter;

    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * One-based index of the page to request; only the load-more listener increments it.
     */
    private int page = 1;
    /**
     * Overwritten from PageCount on every reply before the list is built, so initRecyclerView sees
     * the server's value.
     */
    private int totalPage = 1;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ClazzListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initToolbar() {
        setTitle("班级列表");
    }

    @Override
    protected void initViews() {
        getClassList();
    }

    /**
     * Sends the user parameters plus subjectID and page, and lets the base subscriber show its
     * loading dialog only for the first page.
     */
    private void getClassList() {
        Map<String, String> params = getUserParams();
        params.put("subjectID", mSpUtils.getSubjectID());
        params.put("page", String.valueOf(page));

        MySubscriber subscriber = new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                Clazz clazz = jsonObject.getObject("data", Clazz.class);
                if (clazz != null) {
                    totalPage = clazz.PageCount;
                    // The list is built only from the first reply that has items, while the
                    // wrapper is still null; if the first page is empty, no list appears. Later
                    // replies go to the wrapper as they are, including empty or null lists.
                    if (clazz.ClassList != null && clazz.ClassList.size() > 0 && mLoadMoreWrapper == null) {
                        initRecyclerView(clazz);
                    } else if (mLoadMoreWrapper != null) {
                        mLoadMoreWrapper.addNewData(clazz.ClassList);

                    }
                }
            }
        };
        // 加载更多时不需要显示loading框
        if (page != 1) {
            subscriber.setShowLoading(false);
        }
        toSubscribe(NetworkUtils.classList(params), subscriber);
    }

    private void initRecyclerView(Clazz clazz) {
        mAdapter = new ClazzAdapter(clazz.ClassList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mRecyclerView.addItemDecoration(
                new SimpleColorDecoration(new ColorDrawable(mDividerColor), mDividerHeight));
        mLoadMoreWrapper = new LoadMoreWrapper<Clazz.ClassListBean>(this, mAdapter);
        // With a single page, for example PageCount 1, the footer never asks for more.
        if (totalPage == 1) {
            mLoadMoreWrapper.disableLoadMore();
        }
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {

            @Override
            public void onRetry() {
                // Resends the request with the current page value, without incrementing it.
                getClassList();
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: on page 2 of 3, page becomes 3 and is fetched; on page 3 of 3 it
                // becomes 4, so the footer is told loading is complete instead of sending a
                // request.
                if (++page <= totalPage) {
                    getClassList();
                } else {
                    mLoadMoreWrapper.showLoadComplete();
                }
            }
        });

        mRecyclerView.setAdapter(mLoadMoreWrapper);

        mRecyclerView.addOnItemTouchListener(new ItemClickListener(this) {
            @Override
            protected void onItemClick(View view, int position, MotionEvent e) {
                // The position indexes the adapter's own data list; the ClassID is stored in
                // preferences before MainActivity opens with the class name as its title.
                Clazz.ClassListBean classBean = mAdapter.getData().get(position);
                mSpUtils.setClassID(classBean.ClassID);
                MainActivity.startThisActivity(ClazzListActivity.this, classBean.ClassName);
            }
        });
    }
}
