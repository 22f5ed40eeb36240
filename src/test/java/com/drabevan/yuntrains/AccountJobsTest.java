/*
 * Drives the app's account, subject and class screens under Robolectric through Driver's static
 * helpers against the ApiServer returned by server(). Each test begins at the subject list or with
 * the login helper and follows the activity that each step launches. It checks both the screen and
 * the values saved through SharePreferenceUtils. Steps answered by the server are followed by
 * waitFor or waitForToast, while checks made before any request use assertToast.
 */
package com.drabevan.yuntrains;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabevan.yuntrains.activity.ChangePasswordActivity;
import com.drabevan.yuntrains.activity.ClazzListActivity;
import com.drabevan.yuntrains.activity.ForgetPasswordActivity;
import com.drabevan.yuntrains.activity.LoginActivity;
import com.drabevan.yuntrains.activity.MainActivity;
import com.drabevan.yuntrains.activity.RegisterActivity;
import com.drabevan.yuntrains.activity.SelectAreaActivity;
import com.drabevan.yuntrains.activity.SelectGradeActivity;
import com.drabevan.yuntrains.activity.SubjectListActivity;
import com.drabevan.yuntrains.fragment.ChangePasswordFragment;
import com.drabevan.yuntrains.fragment.CompleteUserInfoFragment;
import com.drabevan.yuntrains.server.ApiServer;
import com.drabevan.yuntrains.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.drabevan.yuntrains.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account, the subjects and the classes, from the launcher, against
 * the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ApiServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Assigned before each test; codeSentTo and loginElsewhere are later called on this same
        // instance.
        server = server();
        app = RuntimeEnvironment.getApplication();
    }

    private SharePreferenceUtils user() {
        // The SP_USER preferences hold the user name, subject ID and class ID that the assertions
        // read.
        return new SharePreferenceUtils(app, "SP_USER");
    }

    @Test
    public void loginChecksFieldsAndPasswordThenSavesTheUser() {
        // Starting the subject list while logged out is expected to open the login screen, which
        // follow returns.
        start(SubjectListActivity.class);
        LoginActivity login = (LoginActivity) follow();
        click(login, R.id.btnLogin);
        // With both fields empty, the account check comes first, so only its toast appears.
        assertToast("请输入用户名");
        type(login, R.id.editAccount, DEMO_ACCOUNT);
        click(login, R.id.btnLogin);
        assertToast("请输入密码");
        type(login, R.id.editPassword, "wrong1");
        click(login, R.id.btnLogin);
        // A wrong password is rejected by the server and the login screen stays open.
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.editPassword, DEMO_PASSWORD);
        click(login, R.id.btnLogin);
        waitFor("login", login::isFinishing);
        assertTrue(follow() instanceof SubjectListActivity);
        // A successful login saves the account as the user name and sets the login flag in
        // SP_INIT.
        assertEquals(DEMO_ACCOUNT, user().getUserName());
        assertTrue(new SharePreferenceUtils(app, "SP_INIT").hasLogin());
    }

    @Test
    public void registerWithTheSentCodeThenCompleteAreaAndGrade() {
        start(SubjectListActivity.class);
        click(follow(), R.id.textRegisterUser);
        RegisterActivity register = (RegisterActivity) follow();
        // A seven-digit account fails the account check; the eleven-digit one below passes it.
        type(register, R.id.editAccount, "1390000");
        click(register, R.id.btnNextStep);
        assertToast("请正确填写账号");

        String account = "13900000001";
        type(register, R.id.editAccount, account);
        click(register, R.id.textGetVerificationCode);
        waitForToast("验证码已发送");
        // Appending a digit yields a code that cannot match the one sent, so the server's
        // rejection is exercised.
        type(register, R.id.editVerificationCode, server.codeSentTo(account) + "9");
        type(register, R.id.editPassword, "secret1");
        type(register, R.id.editRepeatPassword, "secret1");
        click(register, R.id.btnNextStep);
        waitForToast("验证码错误");
        type(register, R.id.editVerificationCode, server.codeSentTo(account));
        click(register, R.id.btnNextStep);
        // After the right code, the register screen swaps its container to
        // CompleteUserInfoFragment, and the account is already saved as the user name.
        waitFor("next step", () -> fragmentIn(register, R.id.container) instanceof CompleteUserInfoFragment);
        assertEquals(account, user().getUserName());

        click(register, R.id.btnCommit);
        assertToast("请选择地区");
        click(register, R.id.textArea);
        // nextStarted returns the intent the area click started for a result. open builds the
        // picker from it, and returnResult feeds the picker's result back to the register
        // activity.
        Intent request = nextStarted();
        SelectAreaActivity areas = (SelectAreaActivity) open(request);
        // The first tap on row 0 moves the area picker one level down and the second picks the
        // final area, after which the picker is finishing.
        tapRow((RecyclerView) fragmentIn(areas, R.id.container).getView(), 0);
        tapRow((RecyclerView) fragmentIn(areas, R.id.container).getView(), 0);
        assertTrue(areas.isFinishing());
        returnResult(register, request, areas);
        assertEquals("北京市海淀区", ((TextView) register.findViewById(R.id.textArea)).getText().toString());

        click(register, R.id.textGrade);
        request = nextStarted();
        SelectGradeActivity grades = (SelectGradeActivity) open(request);
        // Row 1 of the grade list is expected to carry the grade checked below.
        tapRow((RecyclerView) grades.findViewById(R.id.recyclerView), 1);
        returnResult(register, request, grades);
        assertEquals("初二", ((TextView) register.findViewById(R.id.textGrade)).getText().toString());
        // With both picks set, commit sends them and the flow moves on to the subject list.
        click(register, R.id.btnCommit);
        waitFor("subjects", register::isFinishing);
        assertTrue(follow() instanceof SubjectListActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() {
        start(SubjectListActivity.class);
        LoginActivity login = (LoginActivity) follow();
        click(login, R.id.textForgetPassword);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) follow();
        type(forget, R.id.editAccount, DEMO_ACCOUNT);
        click(forget, R.id.textGetVerificationCode);
        waitForToast("验证码已发送");
        type(forget, R.id.editVerificationCode, server.codeSentTo(DEMO_ACCOUNT));
        click(forget, R.id.btnNextStep);
        waitFor("new password", () -> fragmentIn(forget, R.id.container) instanceof ChangePasswordFragment);
        type(forget, R.id.editNewPassword, "newpass1");
        type(forget, R.id.editRepeatPassword, "newpass1");
        click(forget, R.id.btnCommit);
        waitFor("reset", forget::isFinishing);
        // The success toast is checked once the reset screen has finished.
        assertToast("修改成功");

        // The same login screen is reused: the old password must now fail and the new one succeed.
        type(login, R.id.editAccount, DEMO_ACCOUNT);
        type(login, R.id.editPassword, DEMO_PASSWORD);
        click(login, R.id.btnLogin);
        waitForToast("用户名或密码错误");
        type(login, R.id.editPassword, "newpass1");
        click(login, R.id.btnLogin);
        waitFor("login", login::isFinishing);
    }

    @Test
    public void changePasswordFromTheMenuChecksTheOldOne() {
        SubjectListActivity subjects = login(DEMO_ACCOUNT, DEMO_PASSWORD);
        click(subjects, R.id.textRightMenu);
        // Both changing the password and logging out are reached through the bottom dialog opened
        // by the right-hand menu.
        chooseInBottomDialog(subjects.getSupportFragmentManager(), "修改密码");
        ChangePasswordActivity change = (ChangePasswordActivity) follow();
        type(change, R.id.editOldPassword, "wrong1");
        type(change, R.id.editNewPassword, "newpass1");
        type(change, R.id.editRepeatPassword, "newpass1");
        click(change, R.id.btnCommit);
        // The new passwords match, so the error can only come from the server's check of the old
        // password.
        waitForToast("原密码错误");
        type(change, R.id.editOldPassword, DEMO_PASSWORD);
        click(change, R.id.btnCommit);
        waitFor("changed", change::isFinishing);
        assertToast("修改成功");
    }

    @Test
    public void logoutClearsTheUserAndBackClosesTheApp() {
        SubjectListActivity subjects = login(DEMO_ACCOUNT, DEMO_PASSWORD);
        click(subjects, R.id.textRightMenu);
        chooseInBottomDialog(subjects.getSupportFragmentManager(), "退出登录");
        // Logging out empties the saved user name and clears the login flag.
        assertEquals("", user().getUserName());
        assertFalse(new SharePreferenceUtils(app, "SP_INIT").hasLogin());
        LoginActivity login = (LoginActivity) follow();
        // Back on the login screen finishes it and the activity beneath it, closing the app.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(follow().isFinishing());
    }

    @Test
    public void subjectsThenPagedClassesThenTheClassOpens() {
        SubjectListActivity subjects = login(DEMO_ACCOUNT, DEMO_PASSWORD);
        RecyclerView subjectRows = (RecyclerView) subjects.findViewById(R.id.recyclerView);
        waitFor("subjects", () -> subjectRows.getAdapter() != null);
        // The demo account is expected to have two subjects.
        assertEquals(2, subjectRows.getAdapter().getItemCount());
        tapRow(subjectRows, 0);
        // Tapping subject 0 saves its ID, 1, before the class list opens.
        assertEquals("1", user().getSubjectID());

        ClazzListActivity classes = (ClazzListActivity) follow();
        RecyclerView rows = (RecyclerView) classes.findViewById(R.id.recyclerView);
        waitFor("first page", () -> rows.getAdapter() != null);
        // The first page holds ten classes, plus one footer row for loading more.
        assertEquals(10 + 1, rows.getAdapter().getItemCount());
        // Scrolling to position 10 brings the footer into view. The second page adds two classes,
        // giving 12 rows plus the footer.
        rows.scrollToPosition(10);
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 12 + 1);
        tapRow(rows, 11);
        // Row 11 is the twelfth class, whose saved ID is 112.
        assertEquals("112", user().getClassID());
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        // The main screen's title is expected to name the chosen class.
        assertEquals("初二数学 12 班", ((TextView) main.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void aStaleSessionSendsTheUserToLogin() throws Exception {
        SubjectListActivity subjects = login(DEMO_ACCOUNT, DEMO_PASSWORD);
        RecyclerView subjectRows = (RecyclerView) subjects.findViewById(R.id.recyclerView);
        waitFor("subjects", () -> subjectRows.getAdapter() != null);
        // loginElsewhere logs the same account in again on the server. The next request from this
        // session is then expected to be refused with the timeout toast.
        loginElsewhere(server, DEMO_ACCOUNT, DEMO_PASSWORD);
        tapRow(subjectRows, 0);
        ClazzListActivity classes = (ClazzListActivity) follow();
        waitForToast("登录超时，请重新登录！");
        // The class list closes and the login screen opens in its place.
        assertTrue(classes.isFinishing());
        assertTrue(follow() instanceof LoginActivity);
    }
}
