/*
 * Tests the wrong-question screens of the first class. Before each test, setUp resets the local
 * API server and opens the class as the demo user. The tests then work with the collection, a
 * tabbed pager of pages. One test lists, opens and deletes questions on the review page. One reads
 * the statistics chart and the knowledge-point tree and opens the questions of a point. One
 * photographs a question, tags it with a type and a knowledge point, uploads it, and checks that
 * it is listed. The helpers find pager pages by the tag FragmentPagerAdapter gives them and wait
 * until their lists have data.
 */
package com.drabevan.yuntrains;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.yuntrains.activity.ChooseKnowledgePointActivity;
import com.drabevan.yuntrains.activity.ChooseQuestionTypeActivity;
import com.drabevan.yuntrains.activity.EditWrongQuestionActivity;
import com.drabevan.yuntrains.activity.KnowledgePointErrorQstActivity;
import com.drabevan.yuntrains.activity.LookWrongQuestionActivity;
import com.drabevan.yuntrains.activity.MainActivity;
import com.drabevan.yuntrains.fragment.BottomDialogFragment;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.drabevan.yuntrains.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong questions of a class, from the launcher, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionJobsTest {
    /**
     * Set anew for each test by setUp; every page lookup starts from this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server();
        main = openFirstClass();
    }

    private FragmentManager pages() {
        // the collection, added first: an opened notebook lies over it
        return main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position. The
     * result is null if the pager has not created that page yet.
     */
    private Fragment page(int position) {
        return pages().findFragmentByTag("android:switcher:" + R.id.viewPagerWrongQuestion + ":" + position);
    }

    private void selectTab(int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        // idle() lets the pager switch and create the page before it is looked up.
        idle();
    }

    private RecyclerView rowsOf(int position) {
        // The page's root view is the list itself. Its adapter is set only once the data has
        // loaded.
        RecyclerView rows = (RecyclerView) page(position).getView();
        waitFor("rows of page " + position, () -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void reviewPageListsOpensAndDeletesQuestions() {
        selectTab(1);
        RecyclerView rows = rowsOf(1);
        // Tab 1 is the review page, which the reset server seeds with 3 questions.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("王老师上传于：2026-10-03",
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textWhoUpload)).getText().toString());

        tapRow(rows, 0);
        // A row tap opens its bottom dialog in the collection's child manager, not in main's,
        // hence pages().
        chooseInBottomDialog(pages(), "查看详情");
        LookWrongQuestionActivity look = (LookWrongQuestionActivity) follow();
        // imgQuestion becomes visible once the question has loaded, so the texts are read only
        // after that.
        waitFor("question", () -> look.findViewById(R.id.imgQuestion).getVisibility() == View.VISIBLE);
        assertEquals("解方程：3x - 5 = 10", ((TextView) look.findViewById(R.id.textQuestion)).getText().toString().trim());
        assertEquals("王老师上传于：2026-10-03", ((TextView) look.findViewById(R.id.textWhoUpload)).getText().toString());

        tapRow(rows, 2);
        chooseInBottomDialog(pages(), "删除");
        // Deleting asks for confirmation in delete_fragment. Its positive button sends the delete,
        // and the list drops from 3 rows to 2.
        DialogFragment delete = (DialogFragment) pages().findFragmentByTag("delete_fragment");
        click(((AlertDialog) delete.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("删除成功");
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void statisticsDrawTheCountsAndLookUpAKnowledgePoint() {
        selectTab(2);
        View statistics = page(2).getView();
        // Waiting for "代数(2)" ensures the tree has been built before the chart and the rows are
        // read.
        waitFor("statistics", () -> findText(statistics, "代数(2)") != null);
        PieChart chart = (PieChart) statistics.findViewById(R.id.pieChartWrongQuestion);
        assertEquals("3\n 总错题数", chart.getCenterText().toString());
        // The center shows 3 in total, split into 2 unsolved and 1 solved (2 + 1 = 3).
        assertEquals("[未攻克：2题, 已攻克：1题]", chart.getData().getXVals().toString());

        View algebra = findText(statistics, "代数(2)");
        // The label has no click listener of its own. Climbing its parents finds the row that
        // expands the point and shows its child "方程(1)".
        while (!algebra.hasOnClickListeners()) {
            algebra = (View) algebra.getParent();
        }
        click(algebra);
        TextView equations = findText(statistics, "方程(1)");
        // The lookup icon in the child's own row opens the error questions of that point.
        click(((View) equations.getParent()).findViewById(R.id.imgLookup));
        KnowledgePointErrorQstActivity errors = (KnowledgePointErrorQstActivity) follow();
        waitFor("questions of the point", () -> findText(errors.findViewById(R.id.viewPager), "1/1") != null);
        assertNotNull(findText(errors.findViewById(R.id.viewPager), "方程"));

        // a finger on the icon of a point without children: down, move and up look it up once
        View icon = ((View) findText(statistics, "统计初步").getParent()).findViewById(R.id.arrowIcon);
        // The events go straight to the icon, with coordinates inside it. The two checks below
        // prove that the whole gesture started exactly one lookup.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        assertEquals("3", nextStarted().getStringExtra("kl_id"));
        // nextStarted() removes each intent it returns, so null here means that no second screen
        // was started.
        assertNull(nextStarted());
    }

    @Test
    public void aPhotoIsTaggedUploadedAndListed() throws Exception {
        // Clears FileProvider's cached roots so that the camera Uri points into this test's data
        // folder.
        forgetFileProviderRoots();
        grant(Manifest.permission.CAMERA);
        // the notebook, once opened, stays hidden over the collection that gets the question
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomIndicator);
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(0));
        click(main, R.id.textRightMenu);
        chooseInBottomDialog(main.getSupportFragmentManager(), "拍照");
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri's last segment names the file in cache/photos. Copying a real PNG there does the
        // camera's part. RESULT_OK with no data then reports it, as a camera that writes to
        // EXTRA_OUTPUT does.
        File photo = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos"), output.getLastPathSegment());
        Files.copy(new File("stubs/server/data/files/question1.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        idle();

        // Kept so that the edit screen's result can later be handed back to main under the same
        // request.
        Intent editRequest = nextStarted();
        EditWrongQuestionActivity edit = (EditWrongQuestionActivity) open(editRequest);
        click(edit, R.id.btnAddQuestionType);
        // peekNextStartedActivity leaves the intent in place, so nextStarted() can still take it
        // afterwards.
        waitFor("question types", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent request = nextStarted();
        ChooseQuestionTypeActivity types = (ChooseQuestionTypeActivity) open(request);
        // Row 2 is "解答题", which appears in the edit screen once the result is returned.
        tapRow((RecyclerView) types.findViewById(R.id.recyclerView), 2);
        returnResult(edit, request, types);
        assertEquals("解答题", ((TextView) edit.findViewById(R.id.textQuestionType)).getText().toString());

        click(edit, R.id.btnAddKnowledgePoint);
        request = nextStarted();
        ChooseKnowledgePointActivity points = (ChooseKnowledgePointActivity) open(request);
        waitFor("knowledge tree", () -> findText(points.findViewById(R.id.container), "统计初步") != null);
        click(points, R.id.textRightMenu);
        // Confirming with no point checked only shows this toast. The screen stays open, so the
        // same request is answered after the checkbox is ticked.
        assertToast("请选择考点");
        TextView statistics = findText(points.findViewById(R.id.container), "统计初步");
        click(((View) statistics.getParent()).findViewById(R.id.checkbox));
        click(points, R.id.textRightMenu);
        returnResult(edit, request, points);
        assertEquals("统计初步", ((TextView) edit.findViewById(R.id.textKnowledgePoint)).getText().toString());

        click(edit, R.id.textRightMenu);
        waitFor("upload", edit::isFinishing);
        assertToast("上传成功");
        // Handing the upload back makes the collection reload. Its first row is then the user's
        // own upload, marked "我上传于：".
        returnResult(main, editRequest, edit);
        RecyclerView rows = rowsOf(0);
        assertTrue(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textWhoUpload))
                .getText().toString().startsWith("我上传于："));

        // a second question added: the list is loaded again, and a tap still asks once
        returnResult(main, editRequest, edit);
        // Each hand-back replaces the list's data, so a new holder at position 0 is awaited before
        // tapping.
        waitFor("reloaded list", () -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
        tapRow(rows, 0);
        // Exactly one BottomDialogFragment shows that the reload did not leave a dialog from an
        // earlier listener.
        assertEquals(1, pages().getFragments().stream().filter(f -> f instanceof BottomDialogFragment).count());
    }
}
