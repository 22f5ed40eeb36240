/*
 * Hosts a three-page wrong-question pager with a tab strip: pages 0 and 1 are QuestionFragment
 * instances created with "0" and "1", and page 2 is a WrongQuestionStatisticsFragment. initViews
 * wires the adapter, the tabs and a page-change relay after the base class has bound the views.
 * Page selections go to one optional listener. Successful add-question results go to the page the
 * adapter last marked as primary.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drabevan.yuntrains.R;

public class WrongQuestionCollectionFragment extends BaseFragment {

    @BindView(R.id.viewPagerWrongQuestion)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Optional and replaceable at any time, so each notification checks it for null first.
     */
    private OnPageSelectedListener mOnPageSelectedListener;

    public WrongQuestionCollectionFragment() {

    }

    public static WrongQuestionCollectionFragment newInstance() {
        return new WrongQuestionCollectionFragment();
    }

    @Override
    protected int provideViewID() {
        return R.layout.fragment_wrong_question_collection;
    }

    @Override
    protected void initViews(View rootView) {

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not destroy and rebuild page views.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageSelectedListener != null)
                    mOnPageSelectedListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab and page
        // selection in sync.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }

    /**
     * Reads the pager directly, so it is only valid once initViews has run and the views are
     * bound.
     */
    public int getSelectedPage(){
        return mViewPager.getCurrentItem();
    }


    public interface OnPageSelectedListener {
        /**
         * index = 0 : 全部, index = 1 : 回顾, index = 2 : 统计
         */
        void onPageSelected(int index);
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        private Fragment currentFragment;

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position; any
         * position other than 0 or 1 yields the statistics page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = QuestionFragment.newInstance("0");
            } else if (position == 1) {
                fragment = QuestionFragment.newInstance("1");
            } else {
                fragment = WrongQuestionStatisticsFragment.newInstance();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "全部";
                    break;
                case 1:
                    title = "回顾";
                    break;
                case 2:
                    title = "统计";
                    break;
            }
            return title;
        }

        /**
         * Records the page fragment currently shown so onActivityResult can route results to it;
         * stays null until the pager first sets a primary item.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        Fragment getCurrentFragment() {
            return currentFragment;
        }
    }

    /**
     * A successful REQUEST_ADD result is handed only to the visible page, and only if it is a
     * QuestionFragment; while the statistics page is shown it goes nowhere.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == QuestionFragment.REQUEST_ADD) {
            Fragment fragment = mSectionsPagerAdapter.getCurrentFragment();
            if (fragment != null && fragment instanceof QuestionFragment)
                fragment.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);

    }
}
