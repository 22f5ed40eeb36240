/*
 * Lists Clazz.ClassListBean rows with ClassName on top and LoadTime below, hiding that line when
 * LoadTime is null or empty.
 */
package com.drabevan.yuntrains.adapter;

import com.drabevan.yuntrains.bean.Clazz;

import java.util.List;

public class ClazzAdapter extends BaseListAdapter<Clazz.ClassListBean> {

    public ClazzAdapter(List<Clazz.ClassListBean> data) {
        super(data);
    }

    @Override
    protected void onBindItem(ViewHolder holder, Clazz.ClassListBean item, int position) {
        holder.setTexts(item.ClassName, item.LoadTime);
    }
}
