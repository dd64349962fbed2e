// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served here): shrinks items as they move away from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private final float mMinScale;

    private ScaleTransformer(float minScale) {
        mMinScale = minScale;
    }

    /**
     * position is the item's distance from the centre in item widths: 0 in the centre, 1 one item away.
     */
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(Math.abs(position), 1f);
        float scale = mMinScale + (1f - mMinScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /**
     * Offers no setMaxScale or pivot setters, unlike the library's builder. Here the scale always
     * reaches 1 in the centre and pivots on the item's middle.
     */
    public static class Builder {

        private float mMinScale = 0.8f;

        public Builder setMinScale(float minScale) {
            mMinScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(mMinScale);
        }
    }
}
