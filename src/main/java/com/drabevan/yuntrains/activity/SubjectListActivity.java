/*
 * enter decides what each launch does and runs from initViews for the first intent and from
 * onNewIntent for later ones; the CLEAR_TOP and SINGLE_TOP flags make an instance already in the
 * task receive new intents there. Every loaded list builds a new SubjectAdapter, and a row tap
 * stores that row's SubjectID before opening ClazzListActivity. Settings opens a
 * BottomDialogFragment whose choice returns to onBottomMenuClick as the string shown.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.adapter.ItemClickListener;
import com.drabevan.yuntrains.adapter.SimpleColorDecoration;
import com.drabevan.yuntrains.adapter.SubjectAdapter;
import com.drabevan.yuntrains.bean.Subject;
import com.drabevan.yuntrains.fragment.BottomDialogFragment;
import com.drabevan.yuntrains.network.NetworkUtils;

/**
 * The launcher: the user's subjects. Not logged in, it hands over to the login screen; started
 * again with exit set, it closes, and without, it reloads.
 */
public class SubjectListActivity extends BaseActivity implements BottomDialogFragment.OnBottomMenuClickListener {
    private static final String EXTRA_EXIT = "EXTRA_EXIT";
    /**
     * The labels are also what onBottomMenuClick compares against, so changing a text changes
     * both.
     */
    private static final String MENU_CHANGE_PASSWORD = "修改密码";
    private static final String MENU_LOGOUT = "退出登录";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindColor(R.color.divider)
    int mDividerColor;
    @BindDimen(R.dimen.line_divider)
    int mDividerHeight;

    private SubjectAdapter mAdapter;

    /**
     * exit true clears the activities above an existing instance, which then finishes; false makes
     * it reload or go to login.
     */
    public static void startThisActivity(Context context, boolean exit) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        intent.putExtra(EXTRA_EXIT, exit);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected void initToolbar() {
        setTitle("我的科目");
        setRightMenuText("设置");
        setRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogFragment dialog = BottomDialogFragment.newInstance(
                        new String[]{MENU_CHANGE_PASSWORD, MENU_LOGOUT});
                dialog.setBottomMenuClickListener(SubjectListActivity.this);
                dialog.show(getSupportFragmentManager(), "fragment_bottom_dialog");
            }
        });
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleColorDecoration(new ColorDrawable(mDividerColor), mDividerHeight));
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(this) {
            @Override
            protected void onItemClick(View view, int position, MotionEvent e) {
                // position indexes mAdapter's list; before the first load the recycler has no
                // rows, so no tap reaches here.
                mSpUtils.setSubjectID(mAdapter.getData().get(position).SubjectID);
                ClazzListActivity.startThisActivity(SubjectListActivity.this);
            }
        });
        enter(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch.
        setIntent(intent);
        enter(intent);
    }

    private void enter(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_EXIT, false)) {
            finish();
        } else if (!mInitSpUtils.hasLogin()) {
            LoginActivity.startThisActivity(this, false);
            finish();
        } else {
            getSubjectList();
        }
    }

    private void getSubjectList() {
        toSubscribe(NetworkUtils.userSubjectNum(getUserParams()), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                JSONArray array = jsonObject.getJSONArray("data");
                // The data array is turned back into text and parsed as Subject beans; each reply
                // replaces the adapter and its list.
                mAdapter = new SubjectAdapter(JSONArray.parseArray(array.toJSONString(), Subject.class));
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void onBottomMenuClick(String item) {
        if (MENU_CHANGE_PASSWORD.equals(item)) {
            ChangePasswordActivity.startThisActivity(this);
        } else if (MENU_LOGOUT.equals(item)) {
            // Calls logout on mSpUtils and clears the login flag before opening LoginActivity with
            // true; this activity is not finished here.
            mSpUtils.logout();
            mInitSpUtils.setLogin(false);
            LoginActivity.startThisActivity(this, true);
        }
    }
}
