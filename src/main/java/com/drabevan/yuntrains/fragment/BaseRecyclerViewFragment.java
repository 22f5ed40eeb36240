/*
 * Gives subclasses a fragment whose layout holds a RecyclerView. It binds that view along with the
 * divider color and the line and padding divider sizes from resources.
 */
package com.drabevan.yuntrains.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.drabevan.yuntrains.R;

/**
 * 拥有 RecyclerView 的页面
 */
public class BaseRecyclerViewFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindColor(R.color.divider)
    protected int mDividerColor;
    @BindDimen(R.dimen.line_divider)
    protected int mLineDividerHeight;
    @BindDimen(R.dimen.padding_divider)
    protected int mPaddingDividerHeight;

    @Override
    protected int provideViewID() {
        // Any layout returned here must contain the recyclerView ID, because that binding is
        // required.
        return R.layout.fragment_recycler_view;
    }


}
