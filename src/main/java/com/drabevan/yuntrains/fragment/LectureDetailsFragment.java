/*
 * Shows one lecture question, chosen by its position in the host activity's list, and prepares
 * that question's audio for playback. initViews fills in the texts and images and an indicator
 * such as "3/10" with the current number coloured. It then passes a non-empty audio URL to
 * downloadAudio, which either reuses a file already in the temp folder on external storage or
 * streams the response there on an io thread; MyHandler shows and hides the host's progress dialog
 * meanwhile. Once the file exists, setPlayBtnText writes the length in seconds on the play button.
 * A tap opens PlayAudioFragment with mAudioPath, which hasDownLoad sets and a failed download
 * clears to null.
 */
package com.drabevan.yuntrains.fragment;

import android.Manifest;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.activity.BaseActivity;
import com.drabevan.yuntrains.activity.LookLectureActivity;
import com.drabevan.yuntrains.bean.LectureOneQst;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.utils.ImgTextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LectureDetailsFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the list position that initViews reads back.
     */
    private static final String EXTRA_POS = "EXTRA_POS";
    @BindView(R.id.textQuestionName)
    TextView   mTextQuestionName;
    @BindView(R.id.textQuestionIndicator)
    TextView   mTextQuestionIndicator;
    @BindView(R.id.imgQuestion)
    ImageView  mImgQuestion;
    @BindView(R.id.textQuestion)
    TextView   mTextQuestion;
    @BindView(R.id.textModuleName)
    TextView   mTextModuleName;
    @BindView(R.id.btnPlay)
    TextView   mBtnPlay;
    @BindView(R.id.imgNote)
    ImageView  mImgNote;
    /**
     * Kept so onDestroy can cancel a download that has not finished.
     */
    private Subscription   mSubscription;
    /**
     * Receives messages from the download subscriber: what 1 shows and what 0 dismisses the host's
     * progress dialog.
     */
    private MyHandler      mHandler = new MyHandler(mActivity);
    /**
     * The question on screen; setPlayBtnText may fill in its duration when it arrives as 0.
     */
    private LectureOneQst mOneQst;
    /**
     * Local file for the audio, set by hasDownLoad and set back to null when writing or
     * downloading fails.
     */
    private String mAudioPath;

    public LectureDetailsFragment() {
    }

    public static LectureDetailsFragment newInstance(int position) {
        LectureDetailsFragment fragment = new LectureDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_POS, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideViewID() {
        return R.layout.fragment_lecture_details;
    }

    @Override
    protected void initViews(View rootView) {
        // The host must be a LookLectureActivity whose lecture list has an entry at pos.
        LookLectureActivity activity = (LookLectureActivity) mActivity;
        int pos = getArguments().getInt(EXTRA_POS);
        mOneQst = activity.getLectures().get(pos);
        int total = activity.getLectures().size();
        mTextQuestionName.setText(mOneQst.menuName);
        mTextModuleName.setText(String.format("【%s】", mOneQst.menuName));
        // Position 2 in a list of 10 gives "3/10".
        String tip = String.format(Locale.CHINA, "%d/%d",
                pos + 1, total);
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // The span covers only the current number: for "3/10" it spans index 0 to 1, and for
        // "12/20" it spans 0 to 2.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00adef")), 0,
                String.valueOf(pos + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextQuestionIndicator.setText(builder);

        // Each image and the question text are loaded only when their field is non-empty;
        // otherwise those views are left as the layout set them.
        if (!TextUtils.isEmpty(mOneQst.answer)) {
            mImgQuestion.setVisibility(View.VISIBLE);
            Glide.with(this).load(mOneQst.answer).into(mImgQuestion);
        }
        if (!TextUtils.isEmpty(mOneQst.image)) {
            mImgNote.setVisibility(View.VISIBLE);
            Glide.with(this).load(mOneQst.image).into(mImgNote);
        }
        if (!TextUtils.isEmpty(mOneQst.test)) {
            ImgTextUtil.setImgText(mOneQst.test, mTextQuestion);
        }

        // A question without audio has no play button.
        if (!TextUtils.isEmpty(mOneQst.audio)) {
            downloadAudio(mOneQst.audio);
        } else {
            mBtnPlay.setVisibility(View.GONE);
        }

    }

    /**
     * If either permission is missing, both are requested and the result is ignored, so the user
     * must tap again after granting.
     */
    @OnClick(R.id.btnPlay)
    void startPlay() {
        //权限检测
        boolean isPermissionsGranted =
                RxPermissions.getInstance(mActivity.getApplicationContext())
                        .isGranted
                                (Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        RxPermissions.getInstance(mActivity.getApplicationContext()).isGranted
                                (Manifest.permission.RECORD_AUDIO);
        if (!isPermissionsGranted) {
            RxPermissions.getInstance(mActivity.getApplicationContext())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            // TextUtils treats null as empty, so a failed download ends in the toast.
            if (!TextUtils.isEmpty(mAudioPath)) {
                // Passes the duration in seconds, which setPlayBtnText may have worked out from
                // the file.
                PlayAudioFragment.newInstance(mAudioPath, mOneQst.duration)
                        .show(getFragmentManager(), "PlayAudioFragment");
            } else {
                showShort("录音下载失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an unfinished download so its callbacks no longer run for this fragment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void downloadAudio(String url) {
        // hasDownLoad has to run first on both branches because it sets mAudioPath, which
        // writeResponseBodyToDisk writes to.
        if (hasDownLoad(url)) {
            setPlayBtnText();
        } else {
            // Every stage runs on io threads, so the callbacks reach the UI only through mHandler
            // or mBtnPlay.post.
            mSubscription = NetworkUtils.downloadAudio(url)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onStart() {
                            mHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onCompleted() {
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // With the path cleared, a later tap reports the failed download.
                            mAudioPath = null;
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The body is written on the io thread, and the button text is then
                            // set on the UI thread through post.
                            if (writeResponseBodyToDisk(responseBody)) {
                                mBtnPlay.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPlayBtnText();
                                    }
                                });
                            } else {
                                mAudioPath = null;
                            }
                        }
                    });
        }
    }

    /**
     * @param url
     * @return true 已下载
     */
    private boolean hasDownLoad(String url) {
        // The path is <external storage>/temp/<last URL segment>, so ".../audio/a1.mp3" maps to
        // temp/a1.mp3. A URL with no '/' falls back to a name built from the current time plus
        // ".mp3".
        int pos = url.lastIndexOf('/');
        mAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator +"temp" + File.separator;
        if (pos == -1) {
            mAudioPath += System.currentTimeMillis() + ".mp3";
        } else {
            mAudioPath += url.substring(pos + 1, url.length());
        }
        File f = new File(mAudioPath);
        return f.exists();
    }

    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File audioFile = new File(mAudioPath);
            // Creates the temp folder on the first download.
            if (!audioFile.getParentFile().exists()) {
                audioFile.getParentFile().mkdirs();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4096-byte chunks until read returns -1.
                byte[] fileReader = new byte[4096];

                // OkHttp reports -1 when the length is unknown; the value is used only in the log
                // line.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(audioFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                // Deletes the partial file so hasDownLoad will not later treat it as a finished
                // download.
                audioFile.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A known duration such as 45 is shown as 45". When the duration is 0, the file is probed with
     * MediaPlayer.
     */
    private void setPlayBtnText() {
        if (mOneQst.duration != 0) {
            mBtnPlay.setText(String.format(Locale.CHINA, "%d\"", mOneQst.duration));
        } else {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(mAudioPath);
                // prepare is synchronous and reads the file on the calling thread.
                player.prepare();
                int duration = player.getDuration();
                // A non-positive (unknown) duration leaves the button text unchanged.
                if (duration > 0) {
                    // Clips shorter than one second show as 1". For example, 450 ms becomes 1000
                    // and then 1; 61500 ms truncates to 61.
                    duration = duration < 1000 ? 1000 : duration;
                    mOneQst.duration = duration / 1000;
                    mBtnPlay.setText(String.format(Locale.CHINA, "%d\"", mOneQst.duration));
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The player is released on every path, including when prepare fails.
                player.reset();
                player.release();
            }
        }

    }

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaseActivity> activityWeakReference;

        MyHandler(BaseActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (msg.what == 0) {
                    activity.dismissProgressDialog();
                }
                if (msg.what == 1) {
                    activity.showProgressDialog();
                }
            }
        }
    }
}
