/*
 * Shows each string as a row's first text and passes null for the second.
 */
package com.drabevan.yuntrains.adapter;

import java.util.List;

public class StringAdapter extends BaseListAdapter<String> {

    public StringAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void onBindItem(ViewHolder holder, String item, int position) {
        holder.setTexts(item, null);
    }
}
