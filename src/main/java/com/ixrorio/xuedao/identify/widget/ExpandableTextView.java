/*
 * A vertical LinearLayout that holds one TextView it builds itself, styled from the layout's
 * textSize, textColor and maxLines. Clicks on that TextView switch between the collapsed line
 * limit and no limit.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本：内容超过收起行数时只显示前几行，点击文本展开全部，再点收起
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /** 默认收起时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 4;
    /**
     * obtainStyledAttributes reads these by position, so indices 0, 1 and 2 below refer to this
     * order.
     */
    private static final int[] TEXT_ATTRS = new int[]{
            android.R.attr.textSize, android.R.attr.textColor, android.R.attr.maxLines};

    private TextView mTv;
    private int mMaxCollapsedLines = MAX_COLLAPSED_LINES;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
            if (a.hasValue(0)) {
                // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX.
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            }
            ColorStateList color = a.getColorStateList(1);
            if (color != null) {
                mTv.setTextColor(color);
            }
            // The maxLines attribute sets the collapsed line count; without it, 4 is used.
            mMaxCollapsedLines = a.getInt(2, MAX_COLLAPSED_LINES);
            a.recycle();
        }
        mTv.setMaxLines(mMaxCollapsedLines);
        mTv.setOnClickListener(this);
        // Index 0 puts the TextView before any other child.
        addView(mTv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
    }

    public TextView getTextView() {
        return mTv;
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Integer.MAX_VALUE lifts the line limit. Text already within the limit looks the same in
        // both states, though each click still flips mCollapsed.
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
    }
}
