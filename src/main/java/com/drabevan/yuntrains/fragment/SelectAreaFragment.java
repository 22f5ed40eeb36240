/*
 * Lets the user pick an area by walking down a hierarchy, one level per screen. Each instance
 * requests the child areas of the id in its arguments, or sends no id when that is empty, and
 * shows the result as a list. Tapping an area whose Last flag is 0 pushes a new instance onto the
 * back stack with the name so far as its prefix. Tapping any other area returns its id and full
 * joined name to the hosting activity as RESULT_OK and finishes the activity.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.adapter.AreaAdapter;
import com.drabevan.yuntrains.adapter.ItemClickListener;
import com.drabevan.yuntrains.adapter.SimpleColorDecoration;
import com.drabevan.yuntrains.bean.Area;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.Map;

public class SelectAreaFragment extends BaseRecyclerViewFragment{
    private static final String ARG_AREA_ID = "ARG_AREA_ID";
    private static final String ARG_AREA_NAME = "ARG_AREA_NAME";

    /**
     * Keys under which the result Intent carries the chosen area's id and full name.
     */
    public static final String EXTRA_OUT_AREA_NAME = "EXTRA_OUT_AREA_NAME";
    public static final String EXTRA_OUT_AREA_ID = "EXTRA_OUT_AREA_ID";

    private AreaAdapter mAreaAdapter;
    /**
     * Names of the areas chosen so far, joined with no separator: a prefix "A" plus a tapped child
     * "B" gives "AB".
     */
    private String mAreaName;
    /**
     * areaName must not be null, because it is concatenated into every child's name and into the
     * final result.
     */
    public static SelectAreaFragment newInstance(String id,@NonNull String areaName){
        SelectAreaFragment selectAreaFragment = new SelectAreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AREA_ID,id);
        args.putString(ARG_AREA_NAME,areaName);
        selectAreaFragment.setArguments(args);

        return selectAreaFragment;
    }

    @Override
    protected void initViews(View rootView) {
        // The prefix is set before the request starts, so it is already in place when the list can
        // first be tapped.
        mAreaName = getArguments().getString(ARG_AREA_NAME);
        getAreaList(getArguments().getString(ARG_AREA_ID));
    }

    @SuppressWarnings("unchecked")
    private void getAreaList(String areaID) {
        Map<String, String> params = getUserParams();
        // An empty or null id leaves areaID out of the request entirely.
        if (!TextUtils.isEmpty(areaID))
            params.put("areaID", areaID);

        toSubscribe(NetworkUtils.getAreaList(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                Area area = jsonObject.getObject("data", Area.class);
                // A response with no data or no AreaList leaves the list empty and the screen
                // unchanged.
                if (area != null && area.AreaList != null) {
                    initRecyclerView(area);
                }
            }
        });
    }

    private void initRecyclerView(Area area) {
        mAreaAdapter = new AreaAdapter(area.AreaList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The divider colour and height come from the base class.
        mRecyclerView.addItemDecoration(new SimpleColorDecoration(new ColorDrawable(mDividerColor), mLineDividerHeight));
        mRecyclerView.setAdapter(mAreaAdapter);
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(mActivity) {
            @Override
            protected void onItemClick(View view, int position, MotionEvent e) {
                // position indexes the adapter's data directly, so the list must not change
                // between drawing and tapping.
                Area.AreaListBean area = mAreaAdapter.getData().get(position);
                // Not a leaf yet: drill down into the sub-areas
                if (area.Last == 0) {
                    // add rather than replace keeps this level underneath, so Back returns to it
                    // with its list still loaded.
                    getFragmentManager().beginTransaction().add(R.id.container,
                            SelectAreaFragment.newInstance(area.AreaID,mAreaName+area.AreaName))
                            .addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_OUT_AREA_ID, area.AreaID);
                    intent.putExtra(EXTRA_OUT_AREA_NAME, mAreaName + area.AreaName);

                    // finish closes the whole activity, including every level on the back stack,
                    // so one tap on a leaf ends the selection.
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        });
    }
}
