package com.drabevan.yuntrains;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.yuntrains.activity.LoginActivity;
import com.drabevan.yuntrains.activity.MainActivity;
import com.drabevan.yuntrains.activity.SubjectListActivity;
import com.drabevan.yuntrains.network.SafeUtils;
import com.drabevan.yuntrains.server.ApiServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in Robolectric as a user and the phone would: the API stand-in on 127.0.0.1,
 * INTERNET granted as installing grants it, screens started from the intents the app sends.
 */
public final class Driver {
    public static final String DEMO_ACCOUNT = "13800000000";
    public static final String DEMO_PASSWORD = "demo123";

    private Driver() {
    }

    /**
     * The stand-in, back at its seed, with the app pointed at it.
     */
    public static ApiServer server() throws IOException {
        ApiServer server = ApiServer.startLocal();
        server.reset();
        grant(Manifest.permission.INTERNET);
        return server;
    }

    /**
     * Robolectric gives each test a new data folder, while FileProvider keeps the roots it first
     * found in a static cache (a phone's folders never move): tests that share files forget them.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the screen the app asked for last.
     */
    public static Activity follow() {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run until the condition holds, as the network answers on other threads.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A finger's tap on the row at the adapter position.
     */
    public static void tapRow(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        waitFor("row " + position, () -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // a finger's taps are apart in time, so that two are not taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * From the launcher through the login screen with the account, to the subjects.
     */
    public static SubjectListActivity login(String account, String password) {
        start(SubjectListActivity.class);
        LoginActivity login = (LoginActivity) follow();
        type(login, R.id.editAccount, account);
        type(login, R.id.editPassword, password);
        click(login, R.id.btnLogin);
        waitFor("login", login::isFinishing);
        return (SubjectListActivity) follow();
    }

    /**
     * From the launcher, logged in as the demo user, through the first subject and its first class.
     */
    public static MainActivity openFirstClass() {
        RecyclerView subjects = (RecyclerView) login(DEMO_ACCOUNT, DEMO_PASSWORD).findViewById(R.id.recyclerView);
        waitFor("subjects", () -> subjects.getAdapter() != null);
        tapRow(subjects, 0);
        RecyclerView classes = (RecyclerView) follow().findViewById(R.id.recyclerView);
        waitFor("classes", () -> classes.getAdapter() != null);
        tapRow(classes, 0);
        return (MainActivity) follow();
    }

    /**
     * The first visible view under the root showing the text.
     */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The title and the texts (or hints) of the visible views of the screen.
     */
    public static String describe(Activity activity) {
        StringBuilder builder = new StringBuilder(activity.getClass().getSimpleName()).append(": ");
        texts(activity.getWindow().getDecorView(), builder);
        return builder.toString();
    }

    private static void texts(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                builder.append('[').append(shown).append("] ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }

    public static void assertToast(String expected) {
        assertEquals(expected, toast());
    }

    /**
     * The picker's result handed back to the screen that started it, as the phone does on finish.
     */
    public static void returnResult(Activity caller, Intent request, Activity picker) {
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    public static Fragment fragmentIn(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Taps the entry of the bottom dialog that the screen shows.
     */
    public static void chooseInBottomDialog(FragmentManager fragmentManager, String entry) {
        idle();
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("fragment_bottom_dialog");
        for (int id : new int[]{R.id.textDialogItem1, R.id.textDialogItem2, R.id.textDialogItem3}) {
            TextView item = (TextView) dialog.getDialog().findViewById(id);
            if (entry.equals(item.getText().toString())) {
                click(item);
                return;
            }
        }
        fail("no entry " + entry);
    }

    /**
     * A login of the account on another phone, which ends the session of this one.
     */
    public static void loginElsewhere(ApiServer server, String account, String password) throws IOException {
        String times = "2026121800";
        String phoneSn = "other-phone";
        FormBody form = new FormBody.Builder()
                .add("params[]", "shunt").add("params[]", "userLogin_no")
                .add("times", times).add("phoneSn", phoneSn)
                .add("token", SafeUtils.MD5(times + "YOUR_TOKEN_SALT" + phoneSn))
                .add("userName", account).add("password", password).build();
        Request request = new Request.Builder().url(server.baseUrl() + "Student/Index/getApi").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("UserCode"));
        }
    }
}
