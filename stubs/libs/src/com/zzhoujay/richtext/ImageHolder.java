/*
 * Stand-in for the RichText library's ImageHolder (see RichText): one <img> of the HTML, with the
 * size it is to be drawn at.
 */
package com.zzhoujay.richtext;

public class ImageHolder {
    private final String source;
    private int width;
    private int height;
    private boolean autoFix;

    ImageHolder(String source, boolean autoFix) {
        this.source = source;
        this.autoFix = autoFix;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }
}
