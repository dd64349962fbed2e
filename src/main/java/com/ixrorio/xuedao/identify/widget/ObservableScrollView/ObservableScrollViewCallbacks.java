package com.ixrorio.xuedao.identify.widget.ObservableScrollView;

/**
 * ObservableScrollView的滚动回调
 */
public interface ObservableScrollViewCallbacks {
    /**
     * 滚动位置改变
     *
     * @param scrollY     当前的纵向滚动位置
     * @param firstScroll 是否是按下后的第一次滚动
     * @param dragging    是否是手指拖动引起的
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /** 手指按下 */
    void onDownMotionEvent();

    /** 手指抬起或取消 */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
