// Stand-in for RichText (com.zzhoujay.richtext, not served here): the settings of one rendering, built by RichText.from.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichTextConfig {

    final String source;
    boolean autoFix = true;
    int placeHolder;
    boolean clickable = true;
    ImageFixCallback imageFixCallback;
    OnUrlClickListener onUrlClickListener;

    RichTextConfig(String source) {
        this.source = source == null ? "" : source;
    }

    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /**
     * Accepted for the callers; images are drawn at the size the holder ends up with.
     */
    public RichTextConfig scaleType(int scaleType) {
        return this;
    }

    public RichTextConfig placeHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig fix(ImageFixCallback callback) {
        this.imageFixCallback = callback;
        return this;
    }

    public RichTextConfig urlClick(OnUrlClickListener listener) {
        this.onUrlClickListener = listener;
        return this;
    }

    public RichText into(TextView textView) {
        RichText richText = new RichText(this, textView);
        richText.show();
        return richText;
    }
}
