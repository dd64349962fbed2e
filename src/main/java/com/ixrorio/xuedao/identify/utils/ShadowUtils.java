package com.ixrorio.xuedao.identify.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ixrorio.libcommon.utils.DensityUtil;

public class ShadowUtils {

    /**
     * Makes the view a white card with 8dp round corners that casts a 4dp shadow.
     */
    public static void setShadowView(Context context, View view) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dip2px(context, 8));
        view.setBackground(background);
        view.setElevation(DensityUtil.dip2px(context, 4));
    }
}
