/*
 * Keeps the clear icon in the right compound-drawable slot and toggles it on focus changes and
 * text changes, leaving the other three slots untouched. A touch that ends inside the icon's strip
 * empties the text. That fires onTextChanged and hides the icon again.
 */
package com.drabevan.yuntrains.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drabevan.yuntrains.R;

/**
 * EditText that shows a clear icon at its right end while it has focus and text; a tap on the
 * icon empties it.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        // setCompoundDrawables uses the bounds already on each drawable, so the icon gets its
        // intrinsic size here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon's strip runs from the width less the total right padding, which includes the
        // drawable, to the width less the plain right padding. With a width of 400, total right
        // padding 60 and padding 12, a release at x from 340 to 388 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still reaches the superclass, so normal cursor and focus handling runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // length() reads the current text, so gaining focus on an empty field keeps the icon
        // hidden.
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text after the change, so its length decides; hasFocus keeps the icon off when
        // text is set while the field has no focus.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right-hand drawable; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
