/*
 * Draws three white bars whose heights follow a repeating animator. The animator's value becomes a
 * shared phase, each update redraws, and onDraw derives every bar's height from that phase.
 * Attach, detach and visibility callbacks all go through updateAnimation, so the animator runs
 * only while the view is attached and shown; detaching cancels it.
 */
package com.ixrorio.xuedao.identify.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 直播中标志：几根白色竖条轮流跳动
 */
public class IndicatorView extends View {
    private static final int BAR_COUNT = 3;

    private Paint mPaint;
    private ValueAnimator mAnimator;
    /**
     * Current point in the 900 ms cycle, from 0 to 1.
     */
    private float mPhase;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xffffffff);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 12 dp square plus padding unless the parent decides otherwise.
        int width = resolveSize((int) (12 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (12 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // mAnimator is assigned only in the constructor body, so a callback that reaches here
        // earlier does nothing.
        if (mAnimator == null) {
            return;
        }
        if (isAttachedToWindow() && isShown()) {
            // The isStarted check keeps repeated visibility calls from restarting the cycle at
            // phase 0.
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        } else {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // 竖条和间隔一样宽
        float barWidth = width / (BAR_COUNT * 2f - 1);
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < BAR_COUNT; i++) {
            // 每根竖条相差1/3个周期，高度在30%~100%之间往复
            float t = (mPhase + (float) i / BAR_COUNT) % 1f;
            // A triangle wave: the scale rises from 0.3 at t = 0 to 1 at t = 0.5, then falls back.
            // At phase 0 the bars sit at t = 0, 1/3 and 2/3, which give scales of 0.3, about 0.77
            // and about 0.77.
            float scale = 0.3f + 0.7f * (t < 0.5f ? t * 2 : (1 - t) * 2);
            // Bars occupy slots 0, 2 and 4 of five equal slots. For example, 30 px of width gives
            // 6 px bars with left edges at 0, 12 and 24.
            float left = getPaddingLeft() + i * barWidth * 2;
            // Bars grow upward from the bottom edge.
            canvas.drawRect(left, bottom - height * scale, left + barWidth, bottom, mPaint);
        }
    }
}
