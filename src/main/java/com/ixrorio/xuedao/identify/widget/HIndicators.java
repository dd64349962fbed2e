/*
 * A thin pill-shaped bar that mirrors a horizontal RecyclerView's scroll position.
 * bindRecyclerView hooks scroll and layout events. update turns the list's range, extent and
 * offset into a slider width ratio and a progress. onDraw paints the grey track and the green
 * slider from those two fields, so the bar changes only after update calls invalidate.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;

/**
 * 横向RecyclerView的滚动指示条：灰色底条上的绿色滑块随列表横向滚动移动
 */
public class HIndicators extends View {
    private Paint mBgPaint;
    private Paint mIndicatorPaint;
    /**
     * Reused for both rectangles on every draw, so onDraw allocates nothing.
     */
    private RectF mRect = new RectF();
    /** 滑块占底条的比例 */
    private float mRatio = 0.5f;
    /** 滑块滚动的进度 0~1 */
    private float mProgress;

    public HIndicators(Context context) {
        this(context, null);
    }

    public HIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(0xffe5e5e5);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.common_green));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 40 dp by 3 dp plus padding; resolveSize lets an exact or smaller parent size
        // win.
        int width = resolveSize((int) (40 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (3 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                update(recyclerView);
            }
        });
        // Layout changes catch content or size changes that happen without a scroll.
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                update((RecyclerView) v);
            }
        });
        // Sets the initial state before any scroll happens.
        update(recyclerView);
    }

    private void update(RecyclerView recyclerView) {
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();
        // When everything fits, the slider fills the track. This branch also avoids dividing by
        // zero in range - extent.
        if (range <= 0 || range <= extent) {
            mRatio = 1f;
            mProgress = 0f;
        } else {
            mRatio = (float) extent / range;
            // Example: range 1000, extent 250 and offset 375 give ratio 0.25 and progress 375 /
            // 750 = 0.5. The slider is then a quarter of the track, halfway along its free space.
            mProgress = (float) offset / (range - extent);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A corner radius of half the height gives round ends.
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);

        float indicatorWidth = width * mRatio;
        // Progress is clamped so the slider never leaves the track. With width 100 and ratio 0.25,
        // the slider's left edge moves from 0 to 75 px past the left padding.
        float indicatorLeft = left + (width - indicatorWidth) * Math.max(0f, Math.min(1f, mProgress));
        mRect.set(indicatorLeft, top, indicatorLeft + indicatorWidth, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mIndicatorPaint);
    }
}
