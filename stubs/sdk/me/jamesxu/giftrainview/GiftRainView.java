// Stand-in for GiftRainView (me.jamesxu.giftrainview, not served here): a view that holds the pictures of its gift rain.
package me.jamesxu.giftrainview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The code only gives it its pictures; no rain is started, so it draws nothing.
 */
public class GiftRainView extends View {

    private final List<Drawable> mImages = new ArrayList<>();

    public GiftRainView(Context context) {
        this(context, null);
    }

    public GiftRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(int... images) {
        mImages.clear();
        for (int image : images) {
            mImages.add(getContext().getDrawable(image));
        }
    }
}
