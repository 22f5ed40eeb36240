/*
 * Builds an alert dialog with a delete button and a cancel button. Only the delete button calls
 * the listener set through setOnDeleteListener; with no listener set, it just closes the dialog.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.drabevan.yuntrains.R;

/**
 * Asks before a wrong question is deleted.
 */
public class DeleteFragment extends DialogFragment {

    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * The listener is held only on this instance and is not saved in arguments. A dialog recreated
     * by the fragment manager has no listener until it is set again.
     */
    private OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("确定删除这道错题吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes after the click either way; the null check only
                        // decides whether anyone is told.
                        if (mOnDeleteListener != null) {
                            mOnDeleteListener.onDelete();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
