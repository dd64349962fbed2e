/*
 * Supplies the DisplayImageOptions passed to Universal-Image-Loader for course covers, banners and
 * avatars. The course variants share courseBuilder and differ only in their displayer: none, a
 * fixed 10 px corner, or 4 dp converted for the screen density. Every call builds a new options
 * object.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

import com.ixrorio.libcommon.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal-Image-Loader display options for the app's pictures. All are cached in memory and on
 * disk; a light grey block stands in while loading, for an empty address and on failure.
 */
public class ImageLoaderProperty {

    /**
     * Opaque light grey, written as ARGB.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private static DisplayImageOptions.Builder courseBuilder() {
        // One drawable serves the loading, empty address and failure states.
        ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
        // IN_SAMPLE_POWER_OF_2 decodes at a half, a quarter and so on of full size, and RGB_565
        // uses two bytes per pixel with no alpha, so covers take less memory.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Course covers as they are.
     */
    public static DisplayImageOptions setCourseImageProperty() {
        return courseBuilder().build();
    }

    /**
     * Course covers with 10px round corners.
     */
    public static DisplayImageOptions setCourseImageProperty2() {
        // 10 is in pixels, so these corners look smaller on denser screens than the 4 dp
        // variant's.
        return courseBuilder().displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /**
     * Course covers with 4dp round corners.
     */
    public static DisplayImageOptions setCourseImageProperty3(Context context) {
        return courseBuilder().displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, 4))).build();
    }

    /**
     * Banner and certificate pictures: full colour and scaled to the view, with no placeholder.
     */
    public static DisplayImageOptions setSlideImageProperty() {
        // EXACTLY scales to the target view's size, and ARGB_8888 keeps alpha and full colour at
        // four bytes per pixel.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Round avatars; a grey circle is the default avatar, shown also when there is no address.
     */
    public static DisplayImageOptions setUserImageProperty() {
        // A grey oval that also goes through the circle displayer like a loaded avatar.
        GradientDrawable defaultAvatar = new GradientDrawable();
        defaultAvatar.setShape(GradientDrawable.OVAL);
        defaultAvatar.setColor(0xFFDDDDDD);
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultAvatar)
                .showImageForEmptyUri(defaultAvatar)
                .showImageOnFail(defaultAvatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }
}
