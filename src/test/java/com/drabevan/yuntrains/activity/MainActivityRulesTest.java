package com.drabevan.yuntrains.activity;

import android.content.Intent;
import android.widget.TextView;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.fragment.WrongQuestionStatisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.drabevan.yuntrains.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The rules of the main screen: what a page change does to the right menu and the pending
 * messages, and how a knowledge point's shown name is split for its lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRulesTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // no INTERNET: the pages ask nothing of a server
        main = start(MainActivity.class);
    }

    @Test
    public void pageChangesSwapTheCameraAndShowPendingMessagesOnce() {
        TextView menu = (TextView) main.findViewById(R.id.textRightMenu);
        main.fragmentErrors[0] = "暂无回顾错题";
        main.fragmentErrors[1] = "暂无错题统计";
        main.onPageSelected(1);
        assertToast("暂无回顾错题");
        assertNull(main.fragmentErrors[0]);
        assertNull(menu.getCompoundDrawables()[2]);
        click(menu);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));

        main.onPageSelected(2);
        assertToast("暂无错题统计");
        assertNull(main.fragmentErrors[1]);
        main.onPageSelected(1);
        assertToast("暂无错题统计");

        main.onPageSelected(0);
        assertNotNull(menu.getCompoundDrawables()[2]);
        click(menu);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
    }

    @Test
    public void lookupSplitsTheCountOffTheLastParentheses() {
        WrongQuestionStatisticsFragment statistics = (WrongQuestionStatisticsFragment) main
                .getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerWrongQuestion + ":2");
        statistics.lookup("11", "方程(2)");
        Intent intent = nextStarted();
        assertEquals("11", intent.getStringExtra("kl_id"));
        assertEquals("方程", intent.getStringExtra("name"));
        assertEquals("2", intent.getStringExtra("total_num"));

        statistics.lookup("5", "函数(一次)(3)");
        intent = nextStarted();
        assertEquals("函数(一次)", intent.getStringExtra("name"));
        assertEquals("3", intent.getStringExtra("total_num"));

        statistics.lookup("3", "统计初步");
        intent = nextStarted();
        assertEquals("", intent.getStringExtra("name"));
        assertEquals("", intent.getStringExtra("total_num"));
    }
}
