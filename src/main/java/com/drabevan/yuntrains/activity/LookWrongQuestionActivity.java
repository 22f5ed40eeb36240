/*
 * Displays one uploaded wrong question, identified by the UTEID extra, together with its uploader
 * and upload date. initViews reads four extras and sends UTEID in a reReadError request. On the
 * response it loads the Answer image source into the image view and renders the Test text through
 * ImgTextUtil. It then writes an uploader line that uses a first-person form when the uploader
 * matches the stored user name.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.adapter.QuestionAdapter;
import com.drabevan.yuntrains.bean.WrongQuestion;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.utils.ImgTextUtil;

import java.util.Map;

public class LookWrongQuestionActivity extends BaseActivity {

    public static final String EXTRA_UTE_ID = "EXTRA_UTE_ID";
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_TIME = "EXTRA_TIME";
    @BindView(R.id.textWhoUpload)
    TextView mTextWhoUpload;
    @BindView(R.id.textQuestion)
    TextView mTextQuestion;
    @BindView(R.id.imgQuestion)
    ImageView mImgQuestion;
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * All four values are stored as string extras and read back in initViews. type is compared as
     * the string "0".
     */
    public static void startThisActivity(Context context,
                                         String UTEID,
                                         String userName,
                                         String time,
                                         String type) {
        Intent intent = new Intent(context, LookWrongQuestionActivity.class);
        intent.putExtra(EXTRA_UTE_ID, UTEID);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_look_wrong_question;
    }

    @Override
    protected void initToolbar() {
        setTitle("错题回顾");
    }

    @Override
    protected void initViews() {


        // These locals are final because the response callback captures userName and time.
        final String UTEID = getIntent().getStringExtra(EXTRA_UTE_ID);
        final String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        final String time = getIntent().getStringExtra(EXTRA_TIME);
        final String type = getIntent().getStringExtra(EXTRA_TYPE);

        Map<String, String> params = getUserParams();
        params.put("UTEID", UTEID);
        // Only type "0" adds a type parameter, with value "1"; any other type sends no type key.
        if (type.equals("0")) {
            params.put("type", "1");
        }

        toSubscribe(NetworkUtils.reReadError(params),new MySubscriber(){
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);

                WrongQuestion question = jsonObject.getObject("data", WrongQuestion.class);

                // The image view keeps its layout visibility unless Answer is non-empty. Glide
                // ties the load to this activity's lifecycle.
                if (!TextUtils.isEmpty(question.Answer)) {
                    mImgQuestion.setVisibility(View.VISIBLE);
                    Glide.with(LookWrongQuestionActivity.this).load(question.Answer).into(mImgQuestion);
                }
                if (!TextUtils.isEmpty(question.Test)) {
                    ImgTextUtil.setImgText(question.Test,mTextQuestion);
                }
                // The self form when the uploader is the stored user, else the named form.
                mTextWhoUpload.setText(QuestionAdapter.uploadLine(userName, time, mSpUtils.getUserName()));

            }
        });
    }
}
