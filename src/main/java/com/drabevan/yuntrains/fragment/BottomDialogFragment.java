/*
 * Shows a white dialog along the bottom of the screen with up to three menu entries and a cancel
 * entry. Callers build it with newInstance, passing the menu texts and, optionally, one text color
 * per entry in the arguments bundle. initDialog reads these back when the dialog is created.
 * Tapping an entry passes its text to the registered OnBottomMenuClickListener and then closes the
 * dialog, while cancel only closes it.
 */
package com.drabevan.yuntrains.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabevan.yuntrains.R;

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String EXTRA_MENUS = "BottomDialogFragmentMenu";
    private static final String EXTRA_TEXT_COLOR = "BottomDialogFragmentTextColor";

    public static BottomDialogFragment newInstance(String[] menu) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(EXTRA_MENUS, menu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * textColor[i] is read for each entry shown, so the color array must be at least as long as
     * the number of entries used.
     */
    public static BottomDialogFragment newInstance(String[] menu, int[] textColor) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(EXTRA_MENUS, menu);
        args.putIntArray(EXTRA_TEXT_COLOR, textColor);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog style and the layout set the look. A tap outside the dialog dismisses
        // it.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_bottom_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Gravity BOTTOM with MATCH_PARENT width pins the dialog to the bottom edge across the
            // full width of the screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        initDialog(dialog);
        return dialog;
    }

    private void initDialog(Dialog dialog) {
        TextView item1 = dialog.findViewById(R.id.textDialogItem1);
        TextView item2 = dialog.findViewById(R.id.textDialogItem2);
        TextView item3 = dialog.findViewById(R.id.textDialogItem3);
        TextView[] textViews = new TextView[]{item1, item2, item3};
        View lastDivider = dialog.findViewById(R.id.lastDivider);
        TextView cancel = dialog.findViewById(R.id.textDialogItemCancel);

        int[] textColor = getArguments().getIntArray(EXTRA_TEXT_COLOR);
        String[] menu = getArguments().getStringArray(EXTRA_MENUS);

        if (menu != null) {
            // Three or more entries fill all three slots and any extra entries are ignored. For
            // example, five texts show only the first three.
            if (menu.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    if (textColor != null) {
                        textViews[i].setTextColor(textColor[i]);
                    }
                    textViews[i].setText(menu[i]);
                    textViews[i].setOnClickListener(this);
                }
            } else if (menu.length == 2) {
                // Two entries hide the third slot and its divider so no empty row shows. With one
                // entry, zero entries or a null menu, no slot is filled or hidden and only cancel
                // gets a listener.
                for (int i = 0; i < 2; i++) {
                    if (textColor != null) {
                        textViews[i].setTextColor(textColor[i]);
                    }
                    textViews[i].setText(menu[i]);
                    textViews[i].setOnClickListener(this);
                }
                textViews[2].setVisibility(View.GONE);
                lastDivider.setVisibility(View.GONE);
            }
        }
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView) view;
        String item = textView.getText().toString();
        // Entries are told apart by their text, so an entry whose text equals the cancel string
        // acts as cancel.
        if (item.equals(getString(R.string.cancel))) {
            dismiss();
        } else {
            // The listener is optional. Without one, a tap only closes the dialog.
            if (mBottomMenuClickListener != null) {
                mBottomMenuClickListener.onBottomMenuClick(item);
            }
            dismiss();
        }

    }

    public interface OnBottomMenuClickListener {
        void onBottomMenuClick(String item);
    }

    private OnBottomMenuClickListener mBottomMenuClickListener;

    public void setBottomMenuClickListener(OnBottomMenuClickListener onBottomMenuClickListener) {
        mBottomMenuClickListener = onBottomMenuClickListener;
    }
}
