/*
 * Shows the lessons for one saved document as swipeable pages and lets the user rate them.
 * initViews takes the saveID from the launching intent and requests the content. It flattens every
 * module's list into one LectureOneQst per item, tagged with that module's menuName, and only then
 * installs the pager adapter. Each page is a LectureDetailsFragment built from its position alone,
 * and getLectures exposes the flattened list at the same indices. The toolbar's right menu opens a
 * three-choice colored bottom dialog, and the chosen level is sent with the same saveID.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.LectureModule;
import com.drabevan.yuntrains.bean.LectureOneQst;
import com.drabevan.yuntrains.fragment.BottomDialogFragment;
import com.drabevan.yuntrains.fragment.LectureDetailsFragment;
import com.drabevan.yuntrains.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LookLectureActivity extends BaseActivity
        implements BottomDialogFragment.OnBottomMenuClickListener {

    /**
     * Intent extra key for the saveID used by both the content request and the rating request.
     */
    private static final String EXTRA_SAVE_ID = "EXTRA_SAVE_ID";
    private String mSaveID;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindColor(R.color.textColorRed)
    int textRed;
    @BindColor(R.color.textColorYellow)
    int textYellow;
    @BindColor(R.color.textColorGreen)
    int textGreen;
    /**
     * Null until the content response arrives, then holds one entry per pager page in module
     * order.
     */
    private ArrayList<LectureOneQst> mLectures;

    public static void startThisActivity(Context context, String saveID) {
        Intent intent = new Intent(context, LookLectureActivity.class);
        intent.putExtra(EXTRA_SAVE_ID, saveID);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_look_lecture;
    }

    @Override
    protected void initToolbar() {
        setTitle("错题教案");
        setRightMenuText("评价");
        setRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialog();
            }
        });
    }

    @Override
    protected void initViews() {
        // Kept in a field because onBottomMenuClick sends the same saveID again later.
        mSaveID = getIntent().getStringExtra(EXTRA_SAVE_ID);
        Map<String, String> params = getUserParams();
        params.put("saveID", mSaveID);
        toSubscribe(NetworkUtils.docContent(params), new MySubscriber() {

            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The capacity is the module count, not the item count, and the list grows as
                // items are added.
                mLectures = new ArrayList<>(jsonArray.size());
                for (int i = 0; i < jsonArray.size(); i++) {
                    LectureModule module = jsonArray.getObject(i, LectureModule.class);
                    String menuName = module.menuName;
                    // A module with a null or empty list adds no pages. For example, modules A (2
                    // items), B (0) and C (1) yield three pages: A, A, C.
                    if (module.list != null && !module.list.isEmpty()) {
                        for (LectureModule.ListBean bean : module.list) {
                            mLectures.add(new LectureOneQst(menuName, bean));
                        }
                    }
                }
                // The adapter is set only after mLectures is filled, because getCount reads its
                // size.
                mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
            }
        });

    }

    private void showBottomDialog() {
        FragmentManager fm = getSupportFragmentManager();
        String[] menus = getResources().getStringArray(R.array.bottom_dialog_satisfaction);
        // Colors pair with the menu strings by index, so the array's three entries are drawn red,
        // yellow and green in that order.
        int[] textColors = {textRed, textYellow, textGreen};
        BottomDialogFragment bottomDialogFragment = BottomDialogFragment.newInstance(menus, textColors);
        bottomDialogFragment.setBottomMenuClickListener(this);
        bottomDialogFragment.show(fm, "fragment_bottom_dialog");
    }

    @Override
    public void onBottomMenuClick(String menuName) {
        // 非常满意,满意,一般
        int level;
        // Maps the three labels to levels 1, 2 and 3 in the order shown in the comment above. Any
        // other label falls back to level 1.
        switch (menuName) {
            case "非常满意":
                level = 1;
                break;
            case "满意":
                level = 2;
                break;
            case "一般":
                level = 3;
                break;
            default:
                level = 1;
        }
        Map<String, String> params = getUserParams();
        params.put("level", String.valueOf(level));
        params.put("saveID", mSaveID);

        toSubscribe(NetworkUtils.evalDoc(params), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                showShort("评价成功");
            }
        });
    }

    /**
     * Returns the live list itself, which is null before the content response.
     */
    public List<LectureOneQst> getLectures() {
        return mLectures;
    }

    /**
     * With a state pager adapter, off-screen page fragments can be destroyed and recreated, so
     * getItem must rebuild a page from its position alone.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page fragment receives only its index, and its data sits at the same index in
            // mLectures.
            return LectureDetailsFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mLectures.size();
        }
    }
}
