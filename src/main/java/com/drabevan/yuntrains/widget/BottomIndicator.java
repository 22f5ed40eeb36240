/*
 * A horizontal bar of equal-width tabs, each an icon above a title, built from arrays supplied by
 * setIconRes and setTitles. Both must be set before setBottomTabClickListener, which inflates the
 * tabs only when the bar has no children yet. Tab 0 starts highlighted; a click restyles every tab
 * and notifies the listener only when the position changes, tracked in mCurrentPos.
 */
package com.drabevan.yuntrains.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevan.yuntrains.R;

public class BottomIndicator extends LinearLayout{
	/**
	 * Index of the highlighted tab; starts at 0 to match the tab highlighted in populateTabLayout.
	 */
	private int mCurrentPos = 0;
	private int mTextNormalColor;
	private int mTextSelectedColor;
	/**
	 * One {normal, selected} pair of drawable ids per tab, with at least as many rows as mTitles.
	 */
	private int[][] mIconRes;
	private String[] mTitles;
	private OnBottomTabClickListener mBottomTabClickListener;
	
	public BottomIndicator(Context context) {
		this(context, null);
	}

	public BottomIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both colors default to black when the attribute is absent; recycle in finally returns
		// the TypedArray even if a read throws.
		TypedArray ta = null;
		try {
			ta = context.obtainStyledAttributes(attrs, R.styleable.BottomIndicator, defStyle, 0);
			mTextNormalColor = ta.getColor(R.styleable.BottomIndicator_text_normal_color, Color.BLACK);
			mTextSelectedColor = ta.getColor(R.styleable.BottomIndicator_text_selected_color, Color.BLACK);
		} finally {
			if (ta != null) {
				ta.recycle();
			}
		}
	}
	
	/**
	 * Bottom tab icon resources
	 * @param itemIconRes {normal, selected}
	 */
	public void setIconRes(int[][] itemIconRes){
		mIconRes = itemIconRes;
	}
	
	public void setTitles(String[] titles) {
		mTitles = titles;
	}

	/**
	 * Tabs are built on the first call only; later calls just replace the listener, so titles or
	 * icons set afterwards do not rebuild the bar.
	 */
	public void setBottomTabClickListener(OnBottomTabClickListener l) {
		mBottomTabClickListener = l;
		if (getChildCount() == 0) {
			populateTabLayout();
		}
	}

	private void populateTabLayout() {
		for (int i = 0; i < mTitles.length; i++) {
			LinearLayout tabItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_tab, this, false);
			ImageView icon = tabItem.findViewById(R.id.bottom_tab_icon);
			TextView text = tabItem.findViewById(R.id.bottom_tab_text);
			if (i == 0) {
				icon.setImageResource(mIconRes[i][1]);
				text.setText(mTitles[i]);
				text.setTextColor(mTextSelectedColor);
			} else {
				icon.setImageResource(mIconRes[i][0]);
				text.setText(mTitles[i]);
				text.setTextColor(mTextNormalColor);
			}
			// Inflating with this as parent but not attached yields LinearLayout params; width 0
			// with weight 1 splits the bar evenly.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabItem.getLayoutParams();
			params.width = 0;
			params.weight = 1;
			tabItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// The clicked tab is found by identity among children; each item is expected
					// to hold its icon at child 0 and its text at child 1.
					int clickPos = 0;
					for (int i = 0; i < getChildCount(); i++) {
						LinearLayout tabItem = (LinearLayout)getChildAt(i);
						if (view == tabItem) {
							clickPos = i;
							ImageView icon = (ImageView) tabItem.getChildAt(0);
							icon.setImageResource(mIconRes[i][1]);
							TextView text = (TextView) tabItem.getChildAt(1);
							text.setTextColor(mTextSelectedColor);
						} else {
							ImageView icon = (ImageView) tabItem.getChildAt(0);
							icon.setImageResource(mIconRes[i][0]);
							TextView text = (TextView) tabItem.getChildAt(1);
							text.setTextColor(mTextNormalColor);
						}
					}
					// mCurrentPos advances only when a listener is set: from tab 0, clicking tab 2
					// sends 2 and stores it, and clicking tab 2 again restyles but sends nothing.
					if (mBottomTabClickListener != null && clickPos != mCurrentPos) {
						mBottomTabClickListener.onBottomTabClick(clickPos);
						mCurrentPos = clickPos;
					}
				}
			});
			addView(tabItem);
		}
	}

	public interface OnBottomTabClickListener {
		void onBottomTabClick(int pos);
	}
}
