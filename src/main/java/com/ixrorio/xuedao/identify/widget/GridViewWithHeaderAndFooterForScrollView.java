/*
 * A GridView that measures to the full height of its content, so an enclosing ScrollView scrolls
 * it instead of the grid scrolling itself.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 学籍详情中的GridView，嵌在ScrollView中时高度展开为全部内容
 */
public class GridViewWithHeaderAndFooterForScrollView extends GridView {

    public GridViewWithHeaderAndFooterForScrollView(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooterForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooterForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is about the largest
        // size that fits. With AT_MOST, every row is measured and summed.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
