/*
 * Renders an HTML string into a TextView with RichText, loading images through GlideImageGetter
 * and resizing each image once its size is known. The static imageViewHeight caches a dimension in
 * pixels on first use and is shared by every call in the process.
 */
package com.drabevan.yuntrains.utils;

import android.view.View;
import android.widget.TextView;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

public class ImgTextUtil {

	/**
	 * Pixel size of R.dimen.text_size_m, read once; 0 means not yet read.
	 */
	private static int imageViewHeight = 0;
	
	public static void setImgText(String text, TextView tv) {
		setImgText(text, tv, 0, null);
	}

	public static void setImgText(String text, TextView tv, int fixedHeight) {
		setImgText(text, tv, fixedHeight, null);
	}

	/**
	 * A fixedHeight of 0 or less means images are sized to the text-size dimension; callback may
	 * be null and goes to done.
	 */
	public static void setImgText(String text, final TextView tv, final int fixedHeight, Callback callback) {
		tv.setVisibility(View.VISIBLE);
		// autoFix is off globally so each image's size comes from the fix callback below, which
		// turns it back on only for wide images.
		RichText.fromHtml(text).clickable(false).autoFix(false).cache(1).imageGetter(new GlideImageGetter()).fix(new SimpleImageFixCallback() {
            @Override
            public void onImageReady(ImageHolder holder, int imageWidth, int imageHeight) {
                int targetHeight = fixedHeight;
                if (fixedHeight <= 0) {
                	if(imageViewHeight == 0) {
                		imageViewHeight = tv.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_m);
                	}
                	targetHeight = imageViewHeight;

                }

                // Short images are stretched to the target height, keeping aspect: with target 48,
                // a 30x12 image gives 36 < 48, ratio 4, size 120x48.
                if (imageHeight * 3 < targetHeight) {
                    float ratio = (float) targetHeight / imageHeight;
                    holder.setWidth((int) (ratio * imageWidth));
                    holder.setHeight(targetHeight);
                } else if (imageWidth * 3 > tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) {
                    holder.setAutoFix(true);
                } else {
                    holder.setWidth(imageWidth * 3);
                    holder.setHeight(imageHeight * 3);
                }
            }
        }).done(callback).into(tv);
	}

}
