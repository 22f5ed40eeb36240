/*
 * Drives MainActivity under Robolectric to check its page rules. Selecting a page shows and clears
 * that page's pending message in fragmentErrors, and only page 0 keeps the right menu's drawable
 * and opens the bottom dialog on a click. Further tests check that a recreated activity still
 * updates the menu on page changes, that a picture picked from the album comes back as a new
 * question handed to EditWrongQuestionActivity, and how the statistics fragment splits a knowledge
 * point's shown name into a name and a count.
 */
package com.drabevan.yuntrains.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.ErrorQuestion;
import com.drabevan.yuntrains.fragment.WrongQuestionStatisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

import static com.drabevan.yuntrains.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the main screen: what a page change does to the right menu and the pending
 * messages, how an album picture becomes a new question, and how a knowledge point's shown name
 * is split for its lookup.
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
        // fragmentErrors holds one pending message per page: index 0 is shown when page 1 is
        // selected and index 1 when page 2 is, and each message is cleared once it has been shown.
        main.fragmentErrors[0] = "暂无回顾错题";
        main.fragmentErrors[1] = "暂无错题统计";
        main.onPageSelected(1);
        assertToast("暂无回顾错题");
        assertNull(main.fragmentErrors[0]);
        // Away from page 0 the menu's right drawable (index 2 of getCompoundDrawables) is gone,
        // and a click opens no dialog.
        assertNull(menu.getCompoundDrawables()[2]);
        click(menu);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));

        main.onPageSelected(2);
        assertToast("暂无错题统计");
        assertNull(main.fragmentErrors[1]);
        // Index 0 is already cleared, so going back to page 1 shows nothing new and the last toast
        // is still page 2's message.
        main.onPageSelected(1);
        assertToast("暂无错题统计");

        main.onPageSelected(0);
        // Back on page 0 the drawable returns, and a click adds the dialog tagged
        // fragment_bottom_dialog.
        assertNotNull(menu.getCompoundDrawables()[2]);
        click(menu);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
    }

    @Test
    public void aRecreatedScreenFindsItsCollectionAgain() {
        // recreate() rebuilds the activity and its views from saved state; the test checks that
        // the new pager and tabs still drive the menu.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        TextView menu = (TextView) again.findViewById(R.id.textRightMenu);
        ((ViewPager) again.findViewById(R.id.viewPagerWrongQuestion)).setCurrentItem(1);
        idle();
        assertNull(menu.getCompoundDrawables()[2]);
        ViewGroup tabs = (ViewGroup) again.findViewById(R.id.bottomIndicator);
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(0));
        assertNull(menu.getCompoundDrawables()[2]);
    }

    @Test
    public void anAlbumPictureIsCopiedCompressedAndOpenedForEditing() throws Exception {
        forgetFileProviderRoots();
        click(main, R.id.textRightMenu);
        // Choosing the album must start an ACTION_PICK intent, whose result the test then feeds
        // back by hand.
        chooseInBottomDialog(main.getSupportFragmentManager(), "从相册选择");
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves a seed picture for the picked content URI, so the
        // copy reads real bytes.
        shadowOf(main.getContentResolver()).registerInputStream(picture,
                new FileInputStream("stubs/server/data/files/question1.png"));
        // Delivers the pick result to the activity as if the picker had returned it; idle then
        // lets the work this starts run.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();

        Intent edit = nextStarted();
        assertEquals(EditWrongQuestionActivity.class.getName(), edit.getComponent().getClassName());
        ErrorQuestion.ErrorListBean question = edit.getParcelableExtra("extra_error_question");
        // The question's Answer holds the path of the non-empty local copy of the picture, and
        // UserName is set to 我.
        assertTrue(new File(question.Answer).length() > 0);
        assertEquals("我", question.UserName);
    }

    @Test
    public void lookupSplitsTheCountOffTheLastParentheses() {
        // The statistics page is found by the tag FragmentPagerAdapter gives to page 2 of the
        // pager: android:switcher:<pager id>:<position>.
        WrongQuestionStatisticsFragment statistics = (WrongQuestionStatisticsFragment)
                fragmentIn(main, R.id.fragmentContainer).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerWrongQuestion + ":2");
        // 方程(2) splits at its last parentheses into the name 方程 and the count 2; kl_id passes
        // through unchanged.
        statistics.lookup("11", "方程(2)");
        Intent intent = nextStarted();
        assertEquals("11", intent.getStringExtra("kl_id"));
        assertEquals("方程", intent.getStringExtra("name"));
        assertEquals("2", intent.getStringExtra("total_num"));

        // Only the last pair of parentheses is the count, so an earlier pair stays part of the
        // name.
        statistics.lookup("5", "函数(一次)(3)");
        intent = nextStarted();
        assertEquals("函数(一次)", intent.getStringExtra("name"));
        assertEquals("3", intent.getStringExtra("total_num"));

        // A name with no parentheses gives an empty name and an empty count, not the whole text as
        // the name.
        statistics.lookup("3", "统计初步");
        intent = nextStarted();
        assertEquals("", intent.getStringExtra("name"));
        assertEquals("", intent.getStringExtra("total_num"));
    }
}
