/*
 * A ListView that drives paging through three calls. When the last row shows and more pages
 * remain, it posts a call to the listener's onLoadMore. The caller calls onLoadMoreStart while
 * fetching, then onLoadMoreComplete with the next and total page numbers when done. mIsLoading and
 * mHasMore, set by those two calls, gate the next trigger. mHasMore stays false until the first
 * onLoadMoreComplete, so nothing loads before the first page is reported. The footer is inflated
 * once and added or removed as the page count requires.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

/**
 * 上拉加载更多的ListView：滑到底部且还有下一页时回调OnLoadMoreListener，底部footer显示加载状态
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mFooterView;
    private TextView mLoadState;
    private ImageView mLoadImage;
    /** 正在加载 */
    private boolean mIsLoading;
    /** 还有下一页 */
    private boolean mHasMore;
    /**
     * True while a load runnable is queued, so repeated onScroll calls post it only once.
     */
    private boolean mLoadPosted;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mFooterView = View.inflate(context, R.layout.footer_common_list, null);
        mLoadState = (TextView) mFooterView.findViewById(R.id.common_list_footer_load_more_tv);
        mLoadImage = (ImageView) mFooterView.findViewById(R.id.common_list_footer_load_more_icon);
        // Registered through super; a later setOnScrollListener call on this list replaces it and
        // stops load-more.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** 开始加载下一页 */
    public void onLoadMoreStart() {
        mIsLoading = true;
        // This counts all footers, so it assumes this footer is the only one.
        if (getFooterViewsCount() == 0) {
            // false makes the footer non-selectable, so taps on it are not item clicks.
            addFooterView(mFooterView, null, false);
        }
        mLoadState.setText("正在加载...");
        mLoadImage.setVisibility(View.VISIBLE);
        Drawable drawable = mLoadImage.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * 一页加载结束（成功或失败）
     *
     * @param currentPage 下一次要加载的页码
     * @param maxPageNo   总页数
     */
    public void onLoadMoreComplete(int currentPage, int maxPageNo) {
        mIsLoading = false;
        // Example: next page 3 of 3 still loads, while next page 4 of 3 shows the no-more text.
        mHasMore = currentPage <= maxPageNo;
        Drawable drawable = mLoadImage.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        mLoadImage.setVisibility(View.GONE);
        // 只有一页时不显示footer
        if (maxPageNo <= 1) {
            if (getFooterViewsCount() != 0) {
                removeFooterView(mFooterView);
            }
            return;
        }
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView, null, false);
        }
        mLoadState.setText(mHasMore ? "加载更多" : "没有更多内容");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一项已经露出来，且没有正在加载、还有下一页
        if (mOnLoadMoreListener != null && !mIsLoading && !mLoadPosted && mHasMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // onScroll可能在布局过程中回调，加载放到布局之后
            mLoadPosted = true;
            // For example, first 15, visible 5 and total 20 meet the condition; the footer counts
            // in totalItemCount.
            post(mLoadMoreRunnable);
        }
    }

    private Runnable mLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so the next scroll can post again. State is rechecked
            // because a load may have started between posting and running.
            mLoadPosted = false;
            if (mOnLoadMoreListener != null && !mIsLoading && mHasMore) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    };

    /**
     * onLoadMore only signals. mIsLoading is set only by onLoadMoreStart, so until the caller
     * makes that call, another scroll to the end can post again.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
