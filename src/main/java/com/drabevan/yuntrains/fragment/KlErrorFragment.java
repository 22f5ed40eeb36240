/*
 * Shows one question from a knowledge point's pager of wrong questions. newInstance stores the
 * title, the zero-based position and the total count as arguments. initViews reads the question
 * for that position from the hosting KnowledgePointErrorQstActivity, so the fragment works only
 * inside that activity. The uploader line reuses QuestionAdapter.uploadLine with the saved user
 * name.
 */
package com.drabevan.yuntrains.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.activity.KnowledgePointErrorQstActivity;
import com.drabevan.yuntrains.adapter.QuestionAdapter;
import com.drabevan.yuntrains.bean.KnowledgePointErrorQst;
import com.drabevan.yuntrains.utils.ImgTextUtil;

/**
 * One page of a knowledge point's wrong questions.
 */
public class KlErrorFragment extends BaseFragment {
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String ARG_TOTAL_NUM = "ARG_TOTAL_NUM";

    /**
     * totalNum is kept as a string and shown as given after the slash.
     */
    public static KlErrorFragment newInstance(String title, int position, String totalNum) {
        KlErrorFragment fragment = new KlErrorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TOTAL_NUM, totalNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideViewID() {
        return R.layout.fragment_kl_error;
    }

    @Override
    protected void initViews(View rootView) {
        // getArguments is non-null when the fragment comes from newInstance, which sets them.
        int position = getArguments().getInt(ARG_POSITION);
        // Casting mActivity throws ClassCastException if the fragment is hosted elsewhere. The
        // indicator set below is one-based: position 0 with a total of 12 reads 1/12.
        KnowledgePointErrorQst.ErrorListBean question =
                ((KnowledgePointErrorQstActivity) mActivity).getErrorQuestion(position);
        ((TextView) rootView.findViewById(R.id.textQuestionName)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) rootView.findViewById(R.id.textQuestionIndicator)).setText(
                String.format("%d/%s", position + 1, getArguments().getString(ARG_TOTAL_NUM)));
        ((TextView) rootView.findViewById(R.id.textWhoUpload)).setText(
                QuestionAdapter.uploadLine(question.UserName, question.AddTime, getSpUtils().getUserName()));
        // An empty question text leaves the question view as the layout inflated it.
        if (!TextUtils.isEmpty(question.Test)) {
            ImgTextUtil.setImgText(question.Test, rootView.findViewById(R.id.textQuestion));
        }
        // The image is made visible only here; with no answer URL it keeps the visibility it was
        // inflated with.
        if (!TextUtils.isEmpty(question.Answer)) {
            ImageView image = rootView.findViewById(R.id.imgQuestion);
            image.setVisibility(View.VISIBLE);
            // Passing this fragment ties the load to the fragment's lifecycle.
            Glide.with(this).load(question.Answer).into(image);
        }
    }
}
