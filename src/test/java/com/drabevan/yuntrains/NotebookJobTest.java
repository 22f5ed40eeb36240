/*
 * Follows one path through a class's notebook in Robolectric. server() resets the local API
 * server, and openFirstClass() logs in as the demo user and opens the first class. The test then
 * switches to the notebook tab, loads a second page of lectures, opens the first lecture, plays
 * its recording, waits for a formula picture and rates it, checking each rating on the server with
 * evaluationOf. It ends on a second lecture whose recording download fails. Order matters: the
 * recording's media info is registered before the class opens, and permissions are granted only
 * after a first play that they block.
 */
package com.drabevan.yuntrains;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.yuntrains.activity.LookLectureActivity;
import com.drabevan.yuntrains.activity.MainActivity;
import com.drabevan.yuntrains.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;

import static com.drabevan.yuntrains.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notebook of a class, from the launcher, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotebookJobTest {

    @Test
    public void lecturesArePagedAndReadWithPicturesAudioAndRating() throws Exception {
        ApiServer server = server();
        // the phone knows the recording once it is on storage; Robolectric's player is told of it
        String audio = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "temp"
                + File.separator + "lesson1.wav";
        // ShadowMediaPlayer plays only data sources it has been told about. MediaInfo(2000, 0)
        // gives a 2000 ms length with no preparation delay, and the play button later shows that
        // length as 2".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = openFirstClass();
        // Child 1 of the bottom indicator is the notebook tab. The container's fragment is
        // replaced after the click, so its view is waited for rather than read at once.
        click(((ViewGroup) main.findViewById(R.id.bottomIndicator)).getChildAt(1));
        waitFor("notebook", () -> fragmentIn(main, R.id.fragmentContainer).getView() != null);
        RecyclerView rows = (RecyclerView) fragmentIn(main, R.id.fragmentContainer).getView();
        waitFor("first page", () -> rows.getAdapter() != null);
        // Scrolling to position 10 is what makes the list load its next page. The count must
        // become exactly 11 + 1, so a load that adds nothing, or too much, runs out waitFor's 15
        // seconds.
        rows.scrollToPosition(10);
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 11 + 1);

        tapRow(rows, 0);
        LookLectureActivity lecture = (LookLectureActivity) follow();
        // getLectures() stays null until the pages arrive from the network, so calling size()
        // before this wait would throw.
        waitFor("pages", () -> lecture.getLectures() != null);
        assertEquals(3, lecture.getLectures().size());
        View page = lecture.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("【例题】", ((TextView) page.findViewById(R.id.textModuleName)).getText().toString());
        assertEquals("1/3", ((TextView) page.findViewById(R.id.textQuestionIndicator)).getText().toString());
        assertEquals("解方程：2x + 3 = 7", ((TextView) page.findViewById(R.id.textQuestion)).getText().toString().trim());
        TextView play = (TextView) page.findViewById(R.id.btnPlay);
        // The length appears only once the recording is on storage and the player has read its
        // 2000 ms.
        waitFor("recording", () -> play.getText().toString().equals("2\""));

        // Without the storage and audio permissions, a click shows no player. After they are
        // granted, a second click shows the PlayAudioFragment dialog.
        click(play);
        assertNull(lecture.getSupportFragmentManager().findFragmentByTag("PlayAudioFragment"));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(play);
        DialogFragment player = (DialogFragment) lecture.getSupportFragmentManager().findFragmentByTag("PlayAudioFragment");
        assertTrue(player.getDialog().isShowing());
        // Moving the main looper 3 seconds ahead, past the 2-second recording, lets playback end
        // and the dialog close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(lecture.getSupportFragmentManager().findFragmentByTag("PlayAudioFragment"));

        ((android.support.v4.view.ViewPager) lecture.findViewById(R.id.viewPager)).setCurrentItem(1);
        // idle() lets the pager create the second page's fragment before it is read.
        idle();
        Fragment second = lecture.getSupportFragmentManager().getFragments().get(1);
        TextView text = (TextView) second.getView().findViewById(R.id.textQuestion);
        // The formula is an ImageSpan whose drawable has zero width until its picture has loaded.
        waitFor("formula picture", () -> ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0]
                .getDrawable().getBounds().width() > 0);
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.imgNote).getVisibility());

        click(lecture, R.id.textRightMenu);
        // "满意" is stored as level 2 for lecture "1". Calling onBottomMenuClick directly skips the
        // dialog: "一般" then gives 3 and "非常满意" gives 1.
        chooseInBottomDialog(lecture.getSupportFragmentManager(), "满意");
        waitForToast("评价成功");
        assertEquals(Integer.valueOf(2), server.evaluationOf("1"));
        lecture.onBottomMenuClick("一般");
        waitFor("level 3", () -> server.evaluationOf("1") == 3);
        lecture.onBottomMenuClick("非常满意");
        waitFor("level 1", () -> server.evaluationOf("1") == 1);

        // the server has lost the second doc's recording: downloads run at once, and play says so
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // With the IO scheduler immediate, the failed download and its toast happen inside the
        // click, so they are checked without waiting.
        try {
            tapRow(rows, 1);
            LookLectureActivity lost = (LookLectureActivity) follow();
            click(lost.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btnPlay));
            assertToast("录音下载失败");
            assertNull(lost.getSupportFragmentManager().findFragmentByTag("PlayAudioFragment"));
        } finally {
            // Resetting in finally keeps the immediate scheduler from reaching later tests, even
            // when an assertion fails.
            RxJavaHooks.reset();
        }
    }
}
