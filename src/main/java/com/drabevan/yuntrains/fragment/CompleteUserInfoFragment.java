/*
 * Collects an area ID and a grade ID by starting the area and grade picker activities for a
 * result, and shows the picked names. On commit it sends both IDs with the user's parameters
 * through NetworkUtils.setUserInfo. Commit checks the area first, then the grade, and shows a
 * toast for the first one missing. On a successful reply it opens the subject list and finishes
 * the hosting activity.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.activity.SelectAreaActivity;
import com.drabevan.yuntrains.activity.SelectGradeActivity;
import com.drabevan.yuntrains.activity.SubjectListActivity;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.Map;

/**
 * After registering: the user's area and grade, then the subjects.
 */
public class CompleteUserInfoFragment extends BaseFragment {
    /**
     * The two request codes tell the picker results apart in onActivityResult.
     */
    private static final int REQUEST_AREA = 102;
    private static final int REQUEST_GRADE = 103;

    @BindView(R.id.textArea)
    TextView mTextArea;
    @BindView(R.id.textGrade)
    TextView mTextGrade;

    private String mAreaID;
    private String mGradeID;

    public static CompleteUserInfoFragment newInstance() {
        return new CompleteUserInfoFragment();
    }

    @Override
    protected int provideViewID() {
        return R.layout.fragment_complete_user_info;
    }

    @OnClick(R.id.textArea)
    void selectArea() {
        SelectAreaActivity.startThisActivityForResult(mActivity, REQUEST_AREA);
    }

    @OnClick(R.id.textGrade)
    void selectGrade() {
        SelectGradeActivity.startThisActivityForResult(mActivity, REQUEST_GRADE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The area result is read under SelectAreaFragment's extra keys and the grade result under
        // SelectGradeActivity's. On RESULT_OK the intent must be non-null. A cancelled result, or
        // one for another request, goes to the superclass and leaves earlier picks unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_AREA) {
            mAreaID = data.getStringExtra(SelectAreaFragment.EXTRA_OUT_AREA_ID);
            mTextArea.setText(data.getStringExtra(SelectAreaFragment.EXTRA_OUT_AREA_NAME));
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GRADE) {
            mGradeID = data.getStringExtra(SelectGradeActivity.EXTRA_OUT_GRADE_ID);
            mTextGrade.setText(data.getStringExtra(SelectGradeActivity.EXTRA_OUT_GRADE_NAME));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.btnCommit)
    void commit() {
        // TextUtils.isEmpty treats null as empty, so an area that was never picked fails here.
        if (TextUtils.isEmpty(mAreaID)) {
            showShort("请选择地区");
        } else if (TextUtils.isEmpty(mGradeID)) {
            showShort("请选择目前阶段");
        } else {
            // The common user parameters are extended in place with the two picked IDs before the
            // request is made.
            Map<String, String> params = getUserParams();
            params.put("ADID", mAreaID);
            params.put("GID", mGradeID);
            toSubscribe(NetworkUtils.setUserInfo(params), new MySubscriber() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    // The base subscriber handles the reply first, and the screen changes only
                    // after that call returns.
                    super.onNext(jsonObject);
                    SubjectListActivity.startThisActivity(mActivity, false);
                    mActivity.finish();
                }
            });
        }
    }
}
