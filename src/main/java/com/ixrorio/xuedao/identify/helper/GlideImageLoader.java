/*
 * Wraps Glide loads of an address into an ImageView with no transform, a centre crop, rounded
 * corners, or a crop then rounded corners. radius is in dp and is converted to pixels with
 * DensityUtil before use.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorio.libcommon.utils.DensityUtil;

/**
 * Glide image display for colleges and courses; corner radii are given in dp.
 */
public class GlideImageLoader {

    public static void displayCollegeImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayCourseImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * The whole picture with its corners rounded by radius dp.
     */
    public static void displayCourseImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, radius))))
                .into(imageView);
    }

    /**
     * The picture cropped to fill the view, then its corners rounded by radius dp.
     */
    public static void displayCourseImageCenterCrop(Context context, String url, ImageView imageView, int radius) {
        // Transforms run in the given order, so the picture is cropped first and the corners are
        // rounded on the cropped result, where they stay visible.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, radius))))
                .into(imageView);
    }
}
