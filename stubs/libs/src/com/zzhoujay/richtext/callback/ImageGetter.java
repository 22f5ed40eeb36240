/*
 * Stand-in for the RichText library's ImageGetter (see RichText).
 */
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface ImageGetter {
    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);
}
