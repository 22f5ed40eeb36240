package com.drabevan.yuntrains.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over a list that it keeps and hands out with getData(); rows are two-line list items
 * unless a subclass provides its own layout.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {
    private final List<T> mData;

    BaseListAdapter(List<T> data) {
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    protected int provideItemViewID() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(provideItemViewID(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindItem(holder, mData.get(position), position);
    }

    protected abstract void onBindItem(ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        TextView text(int id) {
            return itemView.findViewById(id);
        }

        /**
         * Fills the two lines of a list item; an empty second line is hidden.
         */
        void setTexts(CharSequence first, CharSequence second) {
            text(android.R.id.text1).setText(first);
            TextView text2 = text(android.R.id.text2);
            text2.setText(second);
            text2.setVisibility(second == null || second.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
