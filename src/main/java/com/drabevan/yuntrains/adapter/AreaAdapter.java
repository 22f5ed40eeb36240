/*
 * Shows each Area.AreaListBean as one line with its AreaName; the null second text makes setTexts
 * hide the second line.
 */
package com.drabevan.yuntrains.adapter;

import com.drabevan.yuntrains.bean.Area;

import java.util.List;

public class AreaAdapter extends BaseListAdapter<Area.AreaListBean> {

    public AreaAdapter(List<Area.AreaListBean> data) {
        super(data);
    }

    @Override
    protected void onBindItem(ViewHolder holder, Area.AreaListBean item, int position) {
        holder.setTexts(item.AreaName, null);
    }
}
