/*
 * Stand-in for the RichText library's configuration builder (see RichText).
 */
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

public class RichTextConfig {
    private final String source;
    private boolean clickable = true;
    public boolean autoFix = true;
    private ImageGetter imageGetter;
    public SimpleImageFixCallback imageFixCallback;
    private Callback callback;

    RichTextConfig(String source) {
        this.source = source;
    }

    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /**
     * The stand-in keeps no cache: every call parses the HTML afresh, whatever the cache type.
     */
    public RichTextConfig cache(int cacheType) {
        return this;
    }

    public RichTextConfig imageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
        return this;
    }

    public RichTextConfig fix(SimpleImageFixCallback imageFixCallback) {
        this.imageFixCallback = imageFixCallback;
        return this;
    }

    public RichTextConfig done(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void into(final TextView textView) {
        final int[] images = {0};
        textView.setText(Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                images[0]++;
                // With no ImageGetter set, every image is drawn as nothing in this stub; RichText
                // instead falls back to its own default image loader.
                if (imageGetter == null) {
                    return null;
                }
                ImageHolder holder = new ImageHolder(src, autoFix);
                return imageGetter.getDrawable(holder, RichTextConfig.this, textView);
            }
        }, null));
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (callback != null) {
            callback.done(images[0] == 0);
        }
    }
}
