/*
 * Flattens every group's subject list into one row list. A parallel list holds each row's group
 * name, so index i in both lists refers to the same subject.
 */
package com.drabevan.yuntrains.adapter;

import com.drabevan.yuntrains.bean.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per subject of every group, showing the group's name and the subject's counts.
 */
public class SubjectAdapter extends BaseListAdapter<Subject.SubjectListBean> {
    private final List<String> mGroupNames = new ArrayList<>();

    public SubjectAdapter(List<Subject> groups) {
        super(new ArrayList<Subject.SubjectListBean>());
        for (Subject group : groups) {
            // A group with a null subject list adds no rows and no names.
            if (group.SubjectList != null) {
                for (Subject.SubjectListBean subject : group.SubjectList) {
                    getData().add(subject);
                    mGroupNames.add(group.SubjectPName);
                }
            }
        }
    }

    @Override
    protected void onBindItem(ViewHolder holder, Subject.SubjectListBean item, int position) {
        // mGroupNames is read by position, so the data list must keep the order and length it had
        // after the constructor.
        holder.setTexts(item.SubjectName, String.format(Locale.CHINA, "%s  错题：%d  回顾：%d",
                mGroupNames.get(position), item.ErrorCount, item.ReNum));
    }
}
