/*
 * Question-type picker started for a result: it lists the type names passed in by the caller as a
 * divided vertical list. A tap returns the chosen row's position under EXTRA_OUT_QUESTION_TYPE and
 * closes the screen.
 */
package com.drabevan.yuntrains.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.adapter.ItemClickListener;
import com.drabevan.yuntrains.adapter.SimpleColorDecoration;
import com.drabevan.yuntrains.adapter.StringAdapter;

import java.util.ArrayList;

public class ChooseQuestionTypeActivity extends BaseActivity {
    /**
     * The result is an int position, not the type text; the caller maps it back into the list it
     * passed.
     */
    public static final String EXTRA_OUT_QUESTION_TYPE = "extra_out_question_type";
    private static final String EXTRA_TYPE = "extra_type";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The color and height are bound by ButterKnife during onCreate, before initViews, and they
     * feed the divider decoration.
     */
    @BindColor(R.color.divider)
    protected int mDividerColor;
    @BindDimen(R.dimen.line_divider)
    protected int mLineDividerHeight;

    public static void startThisActivityForResult(BaseActivity activity, int requestCode,
                                                  ArrayList<String> questionTypes) {
        Intent intent = new Intent(activity, ChooseQuestionTypeActivity.class);
        intent.putStringArrayListExtra(EXTRA_TYPE, questionTypes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initToolbar() {
        setTitle("添加题型");
    }

    @Override
    protected void initViews() {
        // Reads the list supplied by startThisActivityForResult; this screen never changes that
        // list.
        ArrayList<String> questionTypes = getIntent().getStringArrayListExtra(EXTRA_TYPE);
        StringAdapter adapter = new StringAdapter(questionTypes);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SimpleColorDecoration(new ColorDrawable(mDividerColor),
                mLineDividerHeight));
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(this) {
            @Override
            protected void onItemClick(View view, int position, MotionEvent e) {
                Intent data = new Intent();
                // The position indexes the caller's list; for example, tapping the third row
                // returns 2.
                data.putExtra(EXTRA_OUT_QUESTION_TYPE, position);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
