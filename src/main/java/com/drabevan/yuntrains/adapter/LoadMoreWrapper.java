/*
 * Adapts a BaseListAdapter's rows and appends one footer row at index equal to the inner item
 * count, while load-more is enabled. The footer's bind drives paging. In the loading state it
 * posts one onLoadMore request, guarded by mLoading. In the error state it installs a click
 * handler that calls onRetry. In the complete state it only sets the text. The owner answers each
 * request with addNewData, showLoadError or showLoadComplete, and each of these clears mLoading so
 * a later footer bind may ask again.
 */
package com.drabevan.yuntrains.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps a list adapter and adds a footer row. While more can be loaded, the footer coming into
 * view asks the listener for the next page once; a failed page turns the footer into a retry
 * button, and a complete list says so in the footer.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every view type the inner adapter returns, because both getItemViewType and
     * onBindViewHolder branch on it.
     */
    static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_COMPLETE = 2;

    private final Context mContext;
    private final BaseListAdapter<T> mAdapter;
    private OnLoadListener mOnLoadListener;
    private boolean mLoadMoreEnabled = true;
    /**
     * Starts in loading, so the first bind of the footer already asks the listener for the next
     * page.
     */
    private int mState = STATE_LOADING;
    // true from asking for a page until it arrives or fails
    private boolean mLoading;

    public LoadMoreWrapper(Context context, BaseListAdapter<T> adapter) {
        mContext = context;
        mAdapter = adapter;
    }

    public interface OnLoadListener {
        void onRetry();

        void onLoadMore();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * Drops the footer row, since getItemCount stops adding it, and refreshes the list so the row
     * disappears.
     */
    public void disableLoadMore() {
        mLoadMoreEnabled = false;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the inner adapter's list and returns to loading, so the next footer bind
     * asks for the following page. A null page only resets the state. The whole list is refreshed
     * because the row count changes.
     */
    public void addNewData(List<T> data) {
        mLoading = false;
        mState = STATE_LOADING;
        if (data != null) {
            mAdapter.getData().addAll(data);
        }
        notifyDataSetChanged();
    }

    public void showLoadComplete() {
        mLoading = false;
        mState = STATE_COMPLETE;
        // The footer sits at the index equal to the inner item count, so only that row is rebound
        // with the completion text.
        notifyItemChanged(mAdapter.getItemCount());
    }

    public void showLoadError() {
        mLoading = false;
        mState = STATE_ERROR;
        // Rebinding only the footer swaps its text and installs the retry click handler.
        notifyItemChanged(mAdapter.getItemCount());
    }

    @Override
    public int getItemCount() {
        // Example: 10 inner rows give 11 with the footer, or 10 with load-more disabled.
        return mAdapter.getItemCount() + (mLoadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // In an 11-row list, position 10 is the footer and every other position is passed to the
        // inner adapter.
        return position == mAdapter.getItemCount() ? TYPE_FOOTER : mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The platform one-line list item has a TextView as its root, which the cast below and
            // the one in onBindViewHolder depend on.
            View footer = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) footer).setGravity(android.view.Gravity.CENTER);
            // An anonymous holder is enough because the footer is only reached through itemView.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type were created by the inner adapter, so the cast to its holder
        // type holds.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            mAdapter.onBindViewHolder((BaseListAdapter.ViewHolder) holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // Clears a retry listener left from an earlier error bind, so footers in the loading or
        // complete state are not clickable.
        footer.setOnClickListener(null);
        if (mState == STATE_COMPLETE) {
            footer.setText("没有更多了");
        } else if (mState == STATE_ERROR) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks a request as in flight before rebinding, so the loading bind that
                    // follows shows the loading text without also posting onLoadMore; the listener
                    // is asked through onRetry instead.
                    mState = STATE_LOADING;
                    mLoading = true;
                    notifyItemChanged(mAdapter.getItemCount());
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onRetry();
                    }
                }
            });
        } else {
            footer.setText("正在加载…");
            // mLoading stops repeated binds of the same footer, such as scrolling it out and back
            // in, from asking for the same page twice.
            if (!mLoading && mOnLoadListener != null) {
                mLoading = true;
                // asked after this layout pass, as the listener may change the footer at once
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnLoadListener.onLoadMore();
                    }
                });
            }
        }
    }
}
