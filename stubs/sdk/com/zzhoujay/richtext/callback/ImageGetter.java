// Stand-in for RichText (com.zzhoujay.richtext, not served here): a source of image drawables.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface ImageGetter {

    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);

    void recycle();

    void registerImageLoadNotify(ImageLoadNotify notify);
}
