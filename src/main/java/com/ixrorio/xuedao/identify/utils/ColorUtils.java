package com.ixrorio.xuedao.identify.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Scales the color's own alpha by fraction, clamped to 0..1, keeping red, green and blue.
     */
    public static int changeAlpha(int color, float fraction) {
        if (fraction < 0) {
            fraction = 0;
        } else if (fraction > 1) {
            fraction = 1;
        }
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
