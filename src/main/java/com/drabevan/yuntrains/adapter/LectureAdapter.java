/*
 * Shows each Lecture.DocListBean with SaveName on top and grade, organ, user name and load time
 * below, two spaces apart; a null field prints as null.
 */
package com.drabevan.yuntrains.adapter;

import com.drabevan.yuntrains.bean.Lecture;

import java.util.List;

public class LectureAdapter extends BaseListAdapter<Lecture.DocListBean> {

    public LectureAdapter(List<Lecture.DocListBean> data) {
        super(data);
    }

    @Override
    protected void onBindItem(ViewHolder holder, Lecture.DocListBean item, int position) {
        holder.setTexts(item.SaveName, String.format("%s  %s  %s  %s",
                item.GradeName, item.OrganName, item.UserName, item.LoadTime));
    }
}
