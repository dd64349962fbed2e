/*
 * Plugs into the rich-text library as an image getter that supplies no images: getDrawable returns
 * null for each image and the other two methods do nothing.
 */
package com.ixrorio.xuedao.identify.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;

public class MyImageGetter implements ImageGetter {
    @Override
    public Drawable getDrawable(ImageHolder imageHolder, RichTextConfig richTextConfig, TextView textView) {
        return null;
    }

    @Override
    public void recycle() {

    }

    @Override
    public void registerImageLoadNotify(ImageLoadNotify imageLoadNotify) {

    }
}
