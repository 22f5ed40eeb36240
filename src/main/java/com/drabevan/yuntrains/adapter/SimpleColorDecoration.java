/*
 * Reserves a strip of mHeight pixels under each row in getItemOffsets. onDraw paints the divider
 * drawable into that strip, across the list's width inside its horizontal padding.
 */
package com.drabevan.yuntrains.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable as a divider of the given height below every row.
 */
public class SimpleColorDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mHeight;

    public SimpleColorDecoration(Drawable divider, int height) {
        mDivider = divider;
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a strip below it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The reserved strip begins at the child's bottom edge because the offset lies outside
            // the child's own bounds.
            int top = child.getBottom();
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }
}
