/*
 * Creates and starts a MediaPlayer for the path argument while building its dialog. The dialog
 * then shows either a playing message with the given seconds or a failure message. Completion
 * dismisses the dialog through onCompletion, and onDestroy stops and releases the player however
 * the dialog closed.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays a downloaded recording while it is shown, and closes when the recording ends; closing it
 * stops the playing.
 */
public class PlayAudioFragment extends DialogFragment implements MediaPlayer.OnCompletionListener {
    private static final String ARG_PATH = "ARG_PATH";
    private static final String ARG_SECONDS = "ARG_SECONDS";

    private MediaPlayer mPlayer;

    public static PlayAudioFragment newInstance(String path, int seconds) {
        PlayAudioFragment fragment = new PlayAudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putInt(ARG_SECONDS, seconds);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;
        // The player is created before the try, so onDestroy releases it even when setDataSource
        // or prepare failed.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(getArguments().getString(ARG_PATH));
            mPlayer.setOnCompletionListener(this);
            // prepare is the synchronous form, so start runs only once the source is ready; an
            // unreadable path ends in the IOException branch.
            mPlayer.prepare();
            mPlayer.start();
            message = String.format(Locale.CHINA, "正在播放 %d\"", getArguments().getInt(ARG_SECONDS));
        } catch (IOException e) {
            message = "录音播放失败";
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton("停止", null)
                .create();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Dismissing with state loss lets completion close the dialog even after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            // stop is called only while playing, and release runs in every case. The field is
            // nulled so the player is not released twice.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
