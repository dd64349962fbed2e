// Stand-in for RichText (com.zzhoujay.richtext, not served here): one image of the text and the size it is drawn at.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;

/**
 * The library's holder also takes a scale type; here only width and height can be set.
 */
public class ImageHolder {

    final String source;
    Bitmap bitmap;
    boolean started;
    private int width;
    private int height;

    ImageHolder(String source) {
        this.source = source;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    public static class SizeHolder {

        final int width;
        final int height;

        SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
