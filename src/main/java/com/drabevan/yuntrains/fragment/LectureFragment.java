/*
 * Lists lecture documents page by page. initViews fetches page 1 with the class and subject
 * parameters from the base class. A non-empty first page builds the RecyclerView, its load-more
 * wrapper and its tap handler, and later pages are appended through the wrapper. page and
 * totalPage are shared with the load-more callback, which raises page before it fetches. Tapping a
 * row opens LookLectureActivity with that document's SaveID.
 */
package com.drabevan.yuntrains.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.activity.LookLectureActivity;
import com.drabevan.yuntrains.adapter.ItemClickListener;
import com.drabevan.yuntrains.adapter.LectureAdapter;
import com.drabevan.yuntrains.adapter.LoadMoreWrapper;
import com.drabevan.yuntrains.adapter.SimpleColorDecoration;
import com.drabevan.yuntrains.bean.Lecture;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.Map;

public class LectureFragment extends BaseRecyclerViewFragment {
    private LectureAdapter mAdapter;

    public LectureFragment() {
    }

    public static LectureFragment newInstance() {
        return new LectureFragment();
    }

    @Override
    protected void initViews(View rootView) {
        getDocList();
    }

    /**
     * Requests whatever page currently holds; a response with an empty list updates only
     * totalPage.
     */
    private void getDocList() {
        Map<String, String> params = getClassSubjectParams();
        params.put("page", String.valueOf(page));
        MySubscriber subscriber = new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                Lecture lecture = jsonObject.getObject("data",Lecture.class);
                if(lecture != null ){
                    totalPage = lecture.PageCount;
                    if(lecture.DocList != null && lecture.DocList.size() >0){
                        // Page 1 builds the list; any later page is appended to the existing
                        // wrapper.
                        if(page == 1){
                            initRecyclerView(lecture);
                        }else {
                            mLoadMoreWrapper.addNewData(lecture.DocList);
                        }
                    }

                }

            }
        };
        // Only the first page shows the loading indicator.
        if (page != 1) {
            subscriber.setShowLoading(false);
        }
        toSubscribe(NetworkUtils.userDocList(params), subscriber);
    }

    private void initRecyclerView(Lecture lecture) {
        mAdapter = new LectureAdapter(lecture.DocList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleColorDecoration(new ColorDrawable(mDividerColor), mLineDividerHeight));
        mLoadMoreWrapper = new LoadMoreWrapper<>(mActivity, mAdapter);
        // With a single page, load-more is switched off from the start.
        if(totalPage == 1){
            mLoadMoreWrapper.disableLoadMore();
        }
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onRetry() {
                // Retry leaves page unchanged, so the page that failed is requested again.
                getDocList();
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, scrolling past page 3 makes page 4, which shows the completion
                // state instead of fetching.
                page ++;
                if (page <= totalPage) {
                    getDocList();
                } else {
                    //已经加载完全部数据
                    mLoadMoreWrapper.showLoadComplete();
                }

            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(mActivity) {
            @Override
            protected void onItemClick(View childView, int position, MotionEvent e) {
                // The tapped position is used directly as an index into the adapter's data.
                String saveID = mAdapter.getData().get(position).SaveID;
                LookLectureActivity.startThisActivity(mActivity, saveID);
            }
        });
    }
}
