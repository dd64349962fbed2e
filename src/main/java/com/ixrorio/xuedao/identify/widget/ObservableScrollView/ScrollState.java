package com.ixrorio.xuedao.identify.widget.ObservableScrollView;

/**
 * 手指抬起时的滚动方向
 */
public enum ScrollState {
    /** 没有滚动 */
    STOP,
    /** 向上滚动（内容往上走） */
    UP,
    /** 向下滚动 */
    DOWN
}
