/*
 * Lets the user pick a grade from a server list and returns the choice to the caller. initViews
 * requests the grade list with the user params and parses the response into Grade objects, whose
 * names fill a simple string list. Tapping a row returns that Grade's name and id as result extras
 * with RESULT_OK, then closes the screen. mGrades supplies both the row labels and the returned
 * values, so one index links them.
 */
package com.drabevan.yuntrains.activity;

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
import com.drabevan.yuntrains.adapter.StringAdapter;
import com.drabevan.yuntrains.bean.Grade;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.ArrayList;

public class SelectGradeActivity extends BaseActivity {

    /**
     * Result extra keys that the caller reads in onActivityResult.
     */
    public static final String EXTRA_OUT_GRADE_NAME = "EXTRA_OUT_GRADE_NAME";
    public static final String EXTRA_OUT_GRADE_ID = "EXTRA_OUT_GRADE_ID";

    public static void startThisActivityForResult(BaseActivity activity,int requestCode) {
        Intent intent = new Intent(activity, SelectGradeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Color and height of the row divider drawn by SimpleColorDecoration.
     */
    @BindColor(R.color.divider)
    protected int mDividerColor;
    @BindDimen(R.dimen.line_divider)
    protected int mLineDividerHeight;

    private ArrayList<Grade> mGrades;

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initToolbar() {
        setTitle("选择目前阶段");
    }

    @Override
    protected void initViews() {

        toSubscribe(NetworkUtils.getGradeList(getUserParams()),new MySubscriber(){

            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                mGrades = new ArrayList<>(jsonArray.size());
                // Grades are kept in response order, so row position i maps to mGrades.get(i).
                for (int i = 0; i < jsonArray.size(); i++) {
                    mGrades.add(jsonArray.getObject(i,Grade.class));
                }
                if (mGrades != null) {
                    initRecyclerView();
                }

            }
        });

    }

    private void initRecyclerView() {
        // Names are copied in the same order, so adapter positions match mGrades indices. For
        // example, grades A (id 1) and B (id 2) give rows "A" and "B", and tapping row 1 returns B
        // and 2.
        ArrayList<String> gradeNames = new ArrayList<>(mGrades.size());
        for (Grade grade : mGrades) {
            gradeNames.add(grade.GradeName);
        }

        StringAdapter adapter = new StringAdapter(gradeNames);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SimpleColorDecoration(new ColorDrawable(mDividerColor), mLineDividerHeight));
        // ItemClickListener is a touch listener, and it reports the position of the tapped row.
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(this) {

            @Override
            protected void onItemClick(View view, int position, MotionEvent e) {
                Intent data = new Intent();
                data.putExtra(EXTRA_OUT_GRADE_NAME, mGrades.get(position).GradeName);
                data.putExtra(EXTRA_OUT_GRADE_ID, mGrades.get(position).GradeID);
                // The result is set before finish so the caller receives the extras.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
