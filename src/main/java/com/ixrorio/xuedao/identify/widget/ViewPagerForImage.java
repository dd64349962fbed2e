package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 显示可缩放图片的ViewPager，多指缩放时ViewPager会抛出pointerIndex越界异常，这里拦下
 */
public class ViewPagerForImage extends ViewPager {

    public ViewPagerForImage(Context context) {
        super(context);
    }

    public ViewPagerForImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
