/*
 * Lists the user's wrong questions of one type, paging the same way as the lecture list, and lets
 * the user view or delete a question. A tap records the row position and opens a bottom menu.
 * onBottomMenuClick reads that row's UTEID and opens either LookWrongQuestionActivity or a delete
 * confirmation; the confirmation's onDelete calls the server and then removes the row. An OK
 * result for REQUEST_ADD resets to page 1 and reloads. For type "1", a first-page error is stored
 * in MainActivity's fragmentErrors[0] instead of going to the base handler.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindColor;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.activity.EditWrongQuestionActivity;
import com.drabevan.yuntrains.activity.LookWrongQuestionActivity;
import com.drabevan.yuntrains.activity.MainActivity;
import com.drabevan.yuntrains.adapter.ItemClickListener;
import com.drabevan.yuntrains.adapter.LoadMoreWrapper;
import com.drabevan.yuntrains.adapter.QuestionAdapter;
import com.drabevan.yuntrains.adapter.SimpleColorDecoration;
import com.drabevan.yuntrains.bean.ErrorQuestion;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

public class QuestionFragment extends BaseRecyclerViewFragment implements BottomDialogFragment
        .OnBottomMenuClickListener, DeleteFragment.OnDeleteListener {
    /**
     * Request code that onActivityResult matches for the add screen's result.
     */
    public static final int     REQUEST_ADD = 101;
    private static final String EXTRA_TYPE  = "extra_type";
    private QuestionAdapter   mAdapter;
    /**
     * Row tapped last; both the menu and the delete use it as an index into the adapter's data.
     */
    private int               mClickPosition;
    /**
     * Id of the row picked from the menu, sent to the server by onDelete.
     */
    private String            mUTEID;
    /**
     * Message from the last first-page failure for type "1".
     */
    public String          errorMsg;
    @BindColor(R.color.textColor)
    int     mTextColor;
    @BindColor(R.color.textColorRed)
    int     mTextColorRed;
    private String mType;

    public QuestionFragment() {
    }

    public static QuestionFragment newInstance(String type) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        mType = getArguments().getString(EXTRA_TYPE);
        getSubjectError();
    }

    private void getSubjectError() {
        Map<String, String> params = getClassSubjectParams();
        params.put("type", mType);
        params.put("page", String.valueOf(page));
        MySubscriber s = new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                ErrorQuestion errorQuestion = jsonObject.getObject("data", ErrorQuestion.class);
                if (errorQuestion != null) {
                    totalPage = errorQuestion.PageCount;
                    if (errorQuestion.ErrorList != null && errorQuestion.ErrorList.size() > 0) {
                        if (page == 1) {
                            initRecyclerView(errorQuestion);
                        } else {
                            mLoadMoreWrapper.addNewData(errorQuestion.ErrorList);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // For type "1" on page 1, a timeout or connection failure gets a fixed message and
                // any other error its own message. The message is stored in the host, which must
                // be a MainActivity, and only the dialog is dismissed.
                if(page == 1 && mType.equals("1")){
                    if(e instanceof SocketTimeoutException){
                        errorMsg = "网络连接超时";
                    }else if(e instanceof ConnectException){
                        errorMsg = "网络中断，请检查您的网络状态";
                    }else {
                        errorMsg = e.getMessage();
                    }
                    ((MainActivity)mActivity).fragmentErrors[0] = errorMsg;
                    dismissProgressDialog();
                }else{
                    super.onError(e);
                }
            }
        };
        if (page != 1) {
            s.setShowLoading(false);
        }
        toSubscribe(NetworkUtils.subjectError(params), s);
    }

    private void initRecyclerView(ErrorQuestion errorQuestion) {
        // a reloaded list keeps the divider and tap listener of its first load
        boolean firstLoad = mLoadMoreWrapper == null;
        String userName = getSpUtils().getUserName();
        mAdapter = new QuestionAdapter(errorQuestion.ErrorList, userName, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager
                .VERTICAL, false));
        if (firstLoad) mRecyclerView.addItemDecoration(new SimpleColorDecoration(new ColorDrawable
                (mDividerColor), mLineDividerHeight));
        // Each first-page load replaces the wrapper and adapter, dropping rows from any earlier
        // pages.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mActivity, mAdapter);
        // With a single page, load-more is switched off from the start.
        if (totalPage == 1) {
            mLoadMoreWrapper.disableLoadMore();
        }
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onRetry() {
                // Retry requests the same page again without changing it.
                getSubjectError();
            }

            @Override
            public void onLoadMore() {
                // Raises page first; once it passes totalPage, the wrapper shows completion
                // instead of fetching.
                page++;
                if (page <= totalPage) {
                    getSubjectError();
                } else {
                    //已经加载完全部数据
                    mLoadMoreWrapper.showLoadComplete();
                }

            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        if (firstLoad) mRecyclerView.addOnItemTouchListener(new ItemClickListener(mActivity) {
            @Override
            protected void onItemClick(View childView, int position, MotionEvent e) {
                mClickPosition = position;
                showBottomDialog();
            }
        });
    }

    private void showBottomDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        String[] menus = {"查看详情", "删除"};
        int[] colors = {mTextColor, mTextColorRed};
        BottomDialogFragment bottomDialogFragment = BottomDialogFragment.newInstance(menus,
                colors);
        bottomDialogFragment.setBottomMenuClickListener(this);
        bottomDialogFragment.show(fragmentManager, "fragment_bottom_dialog");
    }

    @Override
    public void onBottomMenuClick(String menuName) {
        // UTEID is read for both choices because a later delete confirmation still needs it.
        mUTEID = mAdapter.getData().get(mClickPosition).UTEID;
        if (menuName.equals("查看详情")) {
            String userName = mAdapter.getData().get(mClickPosition).UserName;
            String time = mAdapter.getData().get(mClickPosition).AddTime;
            LookWrongQuestionActivity.startThisActivity(mActivity, mUTEID, userName, time, mType);
        } else if (menuName.equals("删除")) {
            DeleteFragment deleteFragment = new DeleteFragment();
            deleteFragment.setOnDeleteListener(this);
            deleteFragment.show(getFragmentManager(), "delete_fragment");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD) {
            // An OK result for REQUEST_ADD must carry data, since the extra is read from it.
            ErrorQuestion.ErrorListBean errorQuestion = data.getParcelableExtra
                    (EditWrongQuestionActivity.EXTRA_NEW_ERROR_QST);
            if (errorQuestion != null) {
                //刷新页面
                page = 1;
                getSubjectError();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDelete() {
        Map<String, String> params = getUserParams();
        params.put("UTEID", mUTEID);

        toSubscribe(NetworkUtils.delError(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                showShort("删除成功");
                // The row is removed locally only after the server call succeeds, and
                // mClickPosition must still point at the row chosen from the menu.
                mAdapter.getData().remove(mClickPosition);
                mLoadMoreWrapper.notifyItemRemoved(mClickPosition);
            }
        });
    }
}
