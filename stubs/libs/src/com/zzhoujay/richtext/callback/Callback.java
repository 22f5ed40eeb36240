/*
 * Stand-in for the RichText library's Callback (see RichText).
 */
package com.zzhoujay.richtext.callback;

public interface Callback {
    /**
     * @param imageLoadDone true when the text holds no image still to load
     */
    void done(boolean imageLoadDone);
}
