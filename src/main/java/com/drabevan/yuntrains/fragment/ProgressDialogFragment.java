/*
 * Shows a non-cancelable progress dialog with a loading message. Back presses and outside taps do
 * not close it, so it ends only when code dismisses it.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * The loading dialog; it stays until the request that showed it ends.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment getInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Set on the fragment rather than on the dialog, so the setting also holds for a dialog
        // recreated after a configuration change.
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("加载中…");
        return dialog;
    }
}
