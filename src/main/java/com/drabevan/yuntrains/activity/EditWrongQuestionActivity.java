/*
 * Lets the user tag a captured wrong-question image with knowledge points and a question type,
 * then uploads it and returns the updated bean to the caller. The bean arrives in the launching
 * Intent, and its Answer field is used as a local image file path: Glide shows it and the upload
 * sends it. Knowledge points and the type index come back from two chooser screens through
 * onActivityResult. addErrorQuestion turns them into klID and typeID parameters. Question types
 * are fetched on first use and kept together with their names for later choosers.
 */
package com.drabevan.yuntrains.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.ErrorQuestion;
import com.drabevan.yuntrains.bean.QuestionType;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.treeviewholder.KnowledgeTreeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditWrongQuestionActivity extends BaseActivity {

    private static final String EXTRA_ERROR_QUESTION = "extra_error_question";
    public static final String EXTRA_NEW_ERROR_QST = "extra_new_error_question";

    /**
     * Shared setter for ButterKnife.apply. An empty or null string hides the TextView with GONE,
     * and any other text makes it visible and sets it, so an empty selection removes the line from
     * the layout.
     */
    private static final ButterKnife.Setter<TextView, String> SET_TEXT = new ButterKnife.Setter<TextView, String>() {
        @Override
        public void set(@NonNull TextView view, String value, int index) {
            if (!TextUtils.isEmpty(value)) {
                view.setVisibility(View.VISIBLE);
                view.setText(value);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    };

    @BindView(R.id.imgWrongQuestion)
    ImageView mImgWrongQuestion;
    @BindView(R.id.textKnowledgePoint)
    TextView mTextKnowledgePoint;
    @BindView(R.id.textQuestionType)
    TextView mTextQuestionType;

    @BindView(R.id.btnAddQuestionType)
    Button mBtnAddQuestionType;
    @BindView(R.id.btnAddKnowledgePoint)
    Button mBtnAddKnowledgePoint;


    /**
     * Bean passed in by the caller and read in initToolbar. Its UTEID is filled from the upload
     * reply, and the bean is then returned as the result.
     */
    ErrorQuestion.ErrorListBean mOneErrorQst;
    private ArrayList<KnowledgeTreeItem> mKnowledgePoints;
    private List<QuestionType> mQuestionTypes;

    private final int REQUEST_KNOWLEDGE_POINT = 100;
    private final int REQUEST_QUESTION_TYPE = 101;

    // 选定题型在集合中的位置
    private int mQuestionTypePos = -1;

    /**
     * Local file path taken from the bean's Answer, used both for the preview and for the upload.
     */
    private String mImage;
    /**
     * Names kept index for index with mQuestionTypes, so the position returned by the chooser
     * indexes both lists.
     */
    private ArrayList<String> mQuestionTypeNames;

    public static void startThisActivityForResult(BaseActivity context, ErrorQuestion.ErrorListBean bean,
                                                  int requestCode) {
        Intent intent = new Intent(context, EditWrongQuestionActivity.class);
        intent.putExtra(EXTRA_ERROR_QUESTION, bean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_edit_wrong_question;
    }

    @Override
    protected void initToolbar() {
        // mImage is set here from the incoming bean and read later by initViews to load the
        // preview.
        mOneErrorQst = getIntent().getParcelableExtra(EXTRA_ERROR_QUESTION);
        mImage = mOneErrorQst.Answer;
        setRightMenuText("完成");
        setRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addErrorQuestion();
            }
        });
    }

    @Override
    protected void initViews() {
        Glide.with(this).load(new File(mImage)).into(mImgWrongQuestion);
    }

    @OnClick(R.id.btnAddQuestionType)
    void addQuestionType() {
        // A null list means the types have not been fetched yet. The reply fills both the type
        // list and the name list and then opens the chooser, and later clicks reuse the cached
        // names without a request.
        if (mQuestionTypes == null) {
            toSubscribe(NetworkUtils.typesList(getClassSubjectParams()),
                    new MySubscriber() {
                        @Override
                        public void onNext(JSONObject jsonObject) {
                            super.onNext(jsonObject);
                            JSONArray array = jsonObject.getJSONArray("data");
                            // Re-serialises the data array so fastjson can map each element to a
                            // QuestionType.
                            mQuestionTypes = JSONArray.parseArray(array.toJSONString(), QuestionType.class);

                            if (mQuestionTypes != null) {
                                mQuestionTypeNames = new ArrayList<>(mQuestionTypes.size());
                                for (QuestionType questionType : mQuestionTypes) {
                                    mQuestionTypeNames.add(questionType.TypesName);
                                }
                                ChooseQuestionTypeActivity.startThisActivityForResult(
                                        EditWrongQuestionActivity.this, REQUEST_QUESTION_TYPE, mQuestionTypeNames);
                            }
                        }
                    });
        } else {
            ChooseQuestionTypeActivity.startThisActivityForResult(this, REQUEST_QUESTION_TYPE, mQuestionTypeNames);
        }
    }

    @OnClick(R.id.btnAddKnowledgePoint)
    void addKnowledgePoint() {
        ChooseKnowledgePointActivity.startThisActivityForResult(this, REQUEST_KNOWLEDGE_POINT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, and unknown request codes, fall through to the base
        // implementation.
        if (resultCode == RESULT_OK && requestCode == REQUEST_KNOWLEDGE_POINT) {
            mKnowledgePoints = data.getParcelableArrayListExtra(ChooseKnowledgePointActivity.EXTRA_OUT_KNOWLEDGE_POINT);

            // Joins the names with ';' and drops the trailing separator, so names A and B give
            // "A;B". An empty selection gives an empty string, which SET_TEXT hides.
            StringBuilder builder = new StringBuilder();
            for (KnowledgeTreeItem item : mKnowledgePoints) {
                builder.append(item.name).append(";");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            ButterKnife.apply(mTextKnowledgePoint, SET_TEXT, builder.toString());
            if (!mKnowledgePoints.isEmpty()) {
                mBtnAddKnowledgePoint.setText("修改");
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_QUESTION_TYPE) {
            // Defaults to 0 when the extra is missing. The index is read back into mQuestionTypes,
            // which was filled before the chooser could be opened.
            mQuestionTypePos = data.getIntExtra(ChooseQuestionTypeActivity.EXTRA_OUT_QUESTION_TYPE, 0);
            ButterKnife.apply(mTextQuestionType, SET_TEXT, mQuestionTypes.get(mQuestionTypePos).TypesName);
            mBtnAddQuestionType.setText("修改");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 添加错题
     */
    private void addErrorQuestion() {
        // Starts from the class and subject parameters, adds the optional selections and uploads
        // them with the image path. On success the server's UTEID is copied into the bean, which
        // is returned as EXTRA_NEW_ERROR_QST before the screen finishes.
        Map<String, String> params = getClassSubjectParams();
        setTypeAndPointParams(params);

        toSubscribe(NetworkUtils.addError(params, mImage), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                showShort("上传成功");
                mOneErrorQst.UTEID = jsonObject.getJSONObject("data").getString("UTEID");
                Intent data = new Intent();
                data.putExtra(EXTRA_NEW_ERROR_QST, mOneErrorQst);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Knowledge point IDs are comma-joined, so IDs 3 and 7 give "3,7", and are sent only when at
     * least one was chosen. typeID is sent only after a type was picked, since the position starts
     * at -1.
     */
    private void setTypeAndPointParams(Map<String, String> params) {
        if (mKnowledgePoints != null && !mKnowledgePoints.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (KnowledgeTreeItem item : mKnowledgePoints) {
                builder.append(item.ID).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("klID", builder.toString());
        }
        if (mQuestionTypePos >= 0) {
            params.put("typeID", mQuestionTypes.get(mQuestionTypePos).TypesID);
        }
    }
}
