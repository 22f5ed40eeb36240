/*
 * Stand-in for the RichText library's SimpleImageFixCallback (see RichText).
 */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public class SimpleImageFixCallback {
    /**
     * Called once an image has loaded, with its own size; the holder's size is then drawn.
     */
    public void onImageReady(ImageHolder holder, int imageWidth, int imageHeight) {
    }
}
