/*
 * Answers each rich-text image request at once with a placeholder drawable and fills it from a
 * Glide bitmap load later. The holder first takes the bitmap's size, then the config's fix
 * callback may change it, then auto-fix may override it with the text view's content width.
 * Setting the text again makes the span measure the placeholder with its new bounds.
 */
package com.drabevan.yuntrains.glideimagegetter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageGetter;

/**
 * Loads each image of a rich text with Glide. The text first holds an empty drawable; once the
 * bitmap arrives, the config's fix callback sizes the holder, the drawable takes that size (or the
 * text view's width when the holder is to fix itself) and the text is laid out again.
 */
public class GlideImageGetter implements ImageGetter {

    @Override
    public Drawable getDrawable(final ImageHolder holder, final RichTextConfig config, final TextView textView) {
        final UrlDrawable drawable = new UrlDrawable();
        Glide.with(textView.getContext()).load(holder.getSource()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The natural size goes into the holder before the fix callback, so the callback
                // sees it and may change it.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                holder.setWidth(width);
                holder.setHeight(height);
                if (config.imageFixCallback != null) {
                    config.imageFixCallback.onImageReady(holder, width, height);
                }
                // Content width is the view width less its horizontal padding. It is zero or less
                // before the view is laid out, and then auto-fix is skipped.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (holder.isAutoFix() && maxWidth > 0) {
                    // Scales by the bitmap's own size, so the aspect ratio is kept even if the
                    // callback changed the holder. A 600x400 bitmap with 300 pixels of content
                    // width becomes 300x200. The product is taken before the integer division, so
                    // rounding down loses less than a pixel.
                    holder.setHeight(height * maxWidth / width);
                    holder.setWidth(maxWidth);
                }
                drawable.mDrawable = new BitmapDrawable(textView.getResources(), bitmap);
                // Both drawables get the holder's bounds: the span lays out by the placeholder's
                // bounds, and the inner bounds decide how the bitmap is scaled when drawn.
                drawable.mDrawable.setBounds(0, 0, holder.getWidth(), holder.getHeight());
                drawable.setBounds(0, 0, holder.getWidth(), holder.getHeight());
                // Setting the same text forces a new layout, so the span picks up the
                // placeholder's new size.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    /**
     * The placeholder returned before the load ends. It draws nothing until mDrawable is set, and
     * it ignores alpha and colour filters.
     */
    private static class UrlDrawable extends Drawable {
        private Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
