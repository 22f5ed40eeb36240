/*
 * Every touch event is fed to a GestureDetector and false is returned, so scrolling and the rows'
 * own clicks still work, while the detector's single-tap callback finds the row under the finger.
 * The RecyclerView is stored in onInterceptTouchEvent just before each event reaches the detector,
 * so the tap callback sees it set.
 */
package com.drabevan.yuntrains.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a row of the RecyclerView it listens to, with the row's adapter
 * position; taps on the load-more footer are left to the footer.
 */
public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public ItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                    int position = holder.getAdapterPosition();
                    // Rows being removed or not yet laid out report NO_POSITION and are skipped.
                    if (position != RecyclerView.NO_POSITION
                            && holder.getItemViewType() != LoadMoreWrapper.TYPE_FOOTER) {
                        onItemClick(child, position, e);
                    }
                }
                return false;
            }
        });
    }

    protected abstract void onItemClick(View view, int position, MotionEvent e);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
