/*
 * Checks three rules the app's requests rest on: the password format NetworkUtils accepts,
 * together with the change-password screen refusing a bad new password; the token parameters
 * LoginActivity builds; and how a request subscriber reports each kind of failure. Only a
 * session-ended API message is expected to finish the screen and start LoginActivity again.
 */
package com.drabevan.yuntrains.activity;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.network.ApiException;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.network.SafeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import static com.drabevan.yuntrains.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules every request rests on: the password rule, the token, and how a failed request is told.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityRulesTest {

    @Test
    public void passwordsAreSixToEighteenLowerCaseLettersDigitsOrDotUnderscoreDash() {
        assertTrue(NetworkUtils.isRightPassword("abc123"));
        assertTrue(NetworkUtils.isRightPassword("a.b_c-1"));
        // Eighteen letters is the longest string accepted; the five- and nineteen-letter strings
        // just outside that range are refused, and so is a capital letter.
        assertTrue(NetworkUtils.isRightPassword("abcdefghijklmnopqr"));
        assertFalse(NetworkUtils.isRightPassword("abc12"));
        assertFalse(NetworkUtils.isRightPassword("abcdefghijklmnopqrs"));
        assertFalse(NetworkUtils.isRightPassword("Abc123"));
        assertFalse(NetworkUtils.isRightPassword(""));

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.editOldPassword, "demo123");
        // Both new-password fields match, so a mismatch is not the reason for the refusal; the
        // expected toast is the format message.
        type(change, R.id.editNewPassword, "Abc123");
        type(change, R.id.editRepeatPassword, "Abc123");
        click(change, R.id.btnCommit);
        assertToast("新密码不符合要求");
    }

    @Test
    public void tokenIsTheMd5OfTimesSaltAndTheKeptPhoneSerial() {
        // The well-known MD5 of "abc" fixes SafeUtils.MD5 as plain MD5 written in 32 lower-case
        // hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SafeUtils.MD5("abc"));
        LoginActivity login = start(LoginActivity.class);
        Map<String, String> first = login.getTokenParams();
        Map<String, String> second = login.getTokenParams();
        // Two calls give the same phoneSn, equal to the one held in mInitSpUtils, so the serial is
        // read from what is kept and not made anew for each request.
        assertEquals(first.get("phoneSn"), second.get("phoneSn"));
        assertEquals(first.get("phoneSn"), login.mInitSpUtils.getPhoneSn());
        // The token is the MD5 of times, the salt and phoneSn joined in that order, which is the
        // same check the API server makes before it runs any method.
        assertEquals(SafeUtils.MD5(first.get("times") + "YOUR_TOKEN_SALT" + first.get("phoneSn")), first.get("token"));
    }

    @Test
    public void failedRequestsAreToldAndAnEndedSessionGoesToLogin() {
        LoginActivity screen = start(LoginActivity.class);
        // A timeout and a lost connection each get their own message, while an ApiException shows
        // its own text.
        screen.new MySubscriber(false).onError(new SocketTimeoutException());
        assertToast("网络连接超时");
        screen.new MySubscriber(false).onError(new ConnectException());
        assertToast("网络中断，请检查您的网络状态");
        screen.new MySubscriber(false).onError(new ApiException("暂无班级"));
        assertToast("暂无班级");
        // An ordinary API message leaves the screen open and starts no other activity.
        assertFalse(screen.isFinishing());
        assertEquals(null, nextStarted());

        // The session-ended message is shown as well, but then the screen finishes and
        // LoginActivity is the next activity started.
        screen.new MySubscriber(false).onError(new ApiException("登录超时，请重新登录！"));
        assertToast("登录超时，请重新登录！");
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
