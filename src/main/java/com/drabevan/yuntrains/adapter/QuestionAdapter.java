/*
 * Binds wrong-question rows from an ErrorQuestion list into item_question. Each row gets an
 * uploader line built by uploadLine, the question text rendered by ImgTextUtil, and the answer
 * image loaded with Glide against the fragment. uploadLine is static and public, so
 * KlErrorFragment builds the same line for its single-question page.
 */
package com.drabevan.yuntrains.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.ErrorQuestion;
import com.drabevan.yuntrains.utils.ImgTextUtil;

import java.util.List;

/**
 * Wrong-question rows: who uploaded it and when (我 for the user's own), its text and picture.
 */
public class QuestionAdapter extends BaseListAdapter<ErrorQuestion.ErrorListBean> {
    private final String mUserName;
    private final Fragment mFragment;

    public QuestionAdapter(List<ErrorQuestion.ErrorListBean> data, String userName, Fragment fragment) {
        super(data);
        mUserName = userName;
        mFragment = fragment;
    }

    /**
     * "我上传于：date" for the user's own question, else "name上传于：date"; the date is the first ten
     * characters of the time.
     */
    public static String uploadLine(String uploader, String time, String userName) {
        // time needs at least ten characters, or substring throws StringIndexOutOfBoundsException.
        // A null time, or a null uploader on the next line, throws NullPointerException.
        String date = time.substring(0, 10);
        if (uploader.equals(userName)) {
            return String.format("我上传于：%s", date);
        }
        return String.format("%s上传于：%s", uploader, date);
    }

    @Override
    protected int provideItemViewID() {
        return R.layout.item_question;
    }

    @Override
    protected void onBindItem(ViewHolder holder, ErrorQuestion.ErrorListBean item, int position) {
        // mUserName is the signed-in user's name; a match makes uploadLine use the first-person
        // form.
        holder.text(R.id.textWhoUpload).setText(uploadLine(item.UserName, item.AddTime, mUserName));
        if (TextUtils.isEmpty(item.Test)) {
            holder.text(R.id.textQuestion).setVisibility(View.GONE);
        } else {
            ImgTextUtil.setImgText(item.Test, holder.text(R.id.textQuestion));
        }
        ImageView image = holder.itemView.findViewById(R.id.imgQuestion);
        // The image visibility is set on both branches because rows are recycled, so a row that
        // hid the image must show it again.
        if (TextUtils.isEmpty(item.Answer)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // Loading with the fragment ties the request to the fragment's lifecycle rather than
            // to the activity's.
            Glide.with(mFragment).load(item.Answer).into(image);
        }
    }
}
