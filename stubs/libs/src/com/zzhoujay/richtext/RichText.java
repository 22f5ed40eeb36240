/*
 * Stand-in for the RichText library, which the registry does not serve. It keeps only the members
 * the app calls: the HTML goes to the TextView through android.text.Html, and each <img> is asked
 * of the configured ImageGetter, which sizes it through the fix callback once it has loaded.
 */
package com.zzhoujay.richtext;

public class RichText {

    public static RichTextConfig fromHtml(String source) {
        return new RichTextConfig(source);
    }
}
