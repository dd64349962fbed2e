/*
 * Fades in each loaded image the first time its URI is shown, recording shown URIs in a static
 * list so later loads of the same URI appear without animation.
 */
package com.ixrorio.xuedao.identify.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    // 这里用来存储已经显示过的图片Uri
    public static List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // 是否第一次显示
            boolean firstDisplay = !displayedImages.contains(imageUri);
            // 图片是第一次加载的话，就使用渐现的动画显示
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);// 将图片的Uri保存到list里
            }
        }
    }
}
