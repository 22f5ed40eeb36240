package com.drabevan.yuntrains;

import android.app.Activity;

import com.drabevan.yuntrains.activity.LoginActivity;
import com.drabevan.yuntrains.activity.SubjectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): the launcher, built as the phone builds it, with no login saved. It prints
 * the screen it ends on, which is the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithoutLoginEndsOnLoginScreen() throws Exception {
        Driver.server();
        SubjectListActivity launcher = Driver.start(SubjectListActivity.class);
        assertTrue(launcher.isFinishing());
        Activity screen = Driver.follow();
        System.out.println(Driver.describe(screen));
        assertTrue(screen instanceof LoginActivity);
        assertTrue(Driver.describe(screen).contains("[登录]"));
    }
}
