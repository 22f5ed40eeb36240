/*
 * Hosts the main screen. A bottom indicator switches between the wrong-question collection and the
 * lecture notebook, which share one fragment container, and a camera icon on the toolbar starts a
 * photo flow. The collection fragment is added once on a fresh start. The notebook is added on the
 * first switch to its tab and is afterwards shown over the collection or hidden. A captured or
 * picked image becomes a new ErrorListBean opened in EditWrongQuestionActivity with request code
 * QuestionFragment.REQUEST_ADD, and an OK result goes back to the collection fragment.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jph.takephoto.model.TImage;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.ErrorQuestion;
import com.drabevan.yuntrains.fragment.BottomDialogFragment;
import com.drabevan.yuntrains.fragment.LectureFragment;
import com.drabevan.yuntrains.fragment.QuestionFragment;
import com.drabevan.yuntrains.fragment.WrongQuestionCollectionFragment;
import com.drabevan.yuntrains.widget.BottomIndicator;

public class MainActivity extends BaseCameraActivity implements
        BottomIndicator.OnBottomTabClickListener,
        WrongQuestionCollectionFragment.OnPageSelectedListener,
        BottomDialogFragment.OnBottomMenuClickListener {

    private static final String EXTRA_NAME = "extra_name";

    public static void startThisActivity(Context context, String name) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    /**
     * Gates the right-menu click: it is true only while the camera icon is shown, and it is set
     * false whenever the menu text is cleared.
     */
    private boolean isRightMenuCameraIcon = true;
    @BindView(R.id.bottomIndicator)
    BottomIndicator mIndicator;
    /**
     * Assigned in onCreate when the activity starts fresh, and found again among the restored
     * fragments when it is recreated. onBottomTabClick reads its current page.
     */
    WrongQuestionCollectionFragment wrongFragment;

    private String[] mTitles = {"错题库", "笔记本"};
    /**
     * Holds pending messages for collection pages 1 and 2. Each one is shown once, when that page
     * is selected, and then cleared. The field is public so other code can fill it.
     */
    public String[] fragmentErrors = new String[2];

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            wrongFragment = WrongQuestionCollectionFragment.newInstance();
            wrongFragment.setOnPageSelectedListener(this);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, wrongFragment)
                    .commit();
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WrongQuestionCollectionFragment) {
                    wrongFragment = (WrongQuestionCollectionFragment) fragment;
                    wrongFragment.setOnPageSelectedListener(this);
                }
            }
        }
    }

    @Override
    protected void initToolbar() {
        String title = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(title);
        setRightMenuDrawable(R.drawable.toolbar_camera);
        setRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRightMenuCameraIcon) {
                    showBottomDialog();
                }

            }
        });
    }

    @Override
    protected void initViews() {
        int[][] iconRes = {{R.drawable.icon_wrong_question_normal, R.drawable.icon_wrong_question_selected},
                {R.drawable.icon_note_normal, R.drawable.icon_note_selected}};

        mIndicator.setIconRes(iconRes);
        mIndicator.setTitles(mTitles);
        mIndicator.setBottomTabClickListener(this);

    }

    private void showBottomDialog() {
        FragmentManager fm = getSupportFragmentManager();
        String[] menus = getResources().getStringArray(R.array.bottom_dialog_take_picture);
        // Uses the single-argument factory, so the menu entries get no per-item colors.
        BottomDialogFragment bottomDialogFragment = BottomDialogFragment.newInstance(menus);
        bottomDialogFragment.setBottomMenuClickListener(this);
        bottomDialogFragment.show(fm, "fragment_bottom_dialog");
    }

    @Override
    public void onBottomMenuClick(String menuName) {
        // Labels are matched against string resources, so the array entries must equal those
        // strings exactly. Any other label does nothing.
        if (menuName.equals(getString(R.string.bottom_dialog_camera))) {
            takePhotoWithCrop();
        } else if (menuName.equals(getString(R.string.bottom_dialog_picture))) {
            pickPhotoWithCrop();
        }
    }

    @Override
    protected void showImg(TImage image) {
        ErrorQuestion.ErrorListBean bean = new ErrorQuestion.ErrorListBean();
        // The compressed image path goes into Answer, and the edit screen opens it as a new
        // question.
        bean.Answer = image.getCompressPath();
        EditWrongQuestionActivity.startThisActivityForResult(this, bean, QuestionFragment.REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_ADD goes to the collection fragment, also when the notebook
        // was added over it. Every other result goes to the superclass.
        if (requestCode == QuestionFragment.REQUEST_ADD && resultCode == RESULT_OK) {
            if (wrongFragment != null) {
                wrongFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBottomTabClick(int position) {
        if (position == 0) {
            // findFragmentById returns the most recently added fragment in the container, so once
            // the notebook has been added, it is found here rather than the collection.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment != null && fragment instanceof LectureFragment && fragment.isVisible()) {
                //从笔记本到错题库
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragment)
                        .commit();
            }
            // If the collection is on page 0, calling onPageSelected(0) restores the camera icon
            // that the notebook tab cleared.
            if (wrongFragment.getSelectedPage() == 0) {
                //刷新
                onPageSelected(0);
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // There are three cases: a hidden notebook is shown; if only the collection is
            // present, a new LectureFragment is added on top; a notebook that is already visible
            // needs no transaction.
            if (fragment != null && fragment instanceof LectureFragment && fragment.isHidden()) {
                //从错题库到笔记本
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commit();
            } else if (fragment != null && fragment instanceof WrongQuestionCollectionFragment) {
                //从打开activity到笔记本
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainer, LectureFragment.newInstance())
                        .commit();
            }
            // The notebook tab has no right-menu action.
            setRightMenuText("");
            isRightMenuCameraIcon = false;

        }
    }

    /**
     * Runs when the collection reports a page change, and also from onBottomTabClick. Page 0
     * restores the camera icon. Pages 1 and 2 clear the menu and flush fragmentErrors[position -
     * 1]. For example, selecting page 2 while fragmentErrors[1] is "x" shows "x" once and then
     * nulls it.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setRightMenuDrawable(R.drawable.toolbar_camera);
                isRightMenuCameraIcon = true;
                break;
            case 1:
                setRightMenuText("");
                isRightMenuCameraIcon = false;
                if (!TextUtils.isEmpty(fragmentErrors[0])) {
                    showShort(fragmentErrors[0]);
                    fragmentErrors[0] = null;
                }

                break;
            case 2:
                setRightMenuText("");
                isRightMenuCameraIcon = false;
                if (!TextUtils.isEmpty(fragmentErrors[1])) {
                    showShort(fragmentErrors[1]);
                    fragmentErrors[1] = null;
                }
                break;
            default:
                break;
        }
    }


}
