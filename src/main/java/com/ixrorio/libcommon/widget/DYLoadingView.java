/*
 * Draws two filled circles that slide past each other on a repeating 350 ms animation and paints
 * their overlap in a third colour. start() builds a ValueAnimator whose value becomes mFraction
 * and triggers a redraw. onDraw turns that fraction into the two x positions. Each repeat flips
 * mSwapped, so the colours trade places and the motion looks continuous. stop(), which also runs
 * on detach, cancels the animator and resets the drawing state.
 */
package com.ixrorio.libcommon.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 仿抖音加载动画：两个小球左右交换位置，重叠处显示叠加色
 */
public class DYLoadingView extends View {
    private static final int COLOR_LEFT = 0xFFFF4040;
    private static final int COLOR_RIGHT = 0xFF00EEEE;
    private static final int COLOR_MIX = 0xFF000000;
    private static final long DURATION = 350;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes, fixed at construction from 6 dp and 1 dp.
     */
    private float mRadius;
    private float mGap;
    /**
     * Animation progress from 0 to 1. Only the update listener writes it, and stop() resets it.
     */
    private float mFraction;
    /**
     * Flipped on every animator repeat. At fraction 1 each ball sits where the other started, so
     * after the flip the colour that just reached a spot stays there when the fraction jumps back
     * to 0.
     */
    private boolean mSwapped;
    private ValueAnimator mAnimator;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 6 * density;
        mGap = 1 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content is two diameters plus the gap: at density 2 that is 4 × 12 + 2 = 50 px wide and
        // 24 px high, before padding. resolveSize lets an exact or smaller limit from the parent
        // win.
        int width = (int) (4 * mRadius + mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre of the padded content box: the left padding plus half of the width left over
        // after both paddings.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        // Each centre starts one radius plus half the gap from the middle, so at rest the balls
        // are exactly one gap apart.
        float distance = mRadius + mGap / 2;
        // The two balls travel towards each other's place; fraction 0 is the start, 1 the swap.
        float leftX = centerX - distance + 2 * distance * mFraction;
        float rightX = centerX + distance - 2 * distance * mFraction;
        int leftColor = mSwapped ? COLOR_RIGHT : COLOR_LEFT;
        int rightColor = mSwapped ? COLOR_LEFT : COLOR_RIGHT;

        // The right ball is painted first, so the left ball lies on top of it until the mix circle
        // covers the shared part.
        mPaint.setColor(rightColor);
        canvas.drawCircle(rightX, centerY, mRadius, mPaint);
        mPaint.setColor(leftColor);
        canvas.drawCircle(leftX, centerY, mRadius, mPaint);
        // Where the balls overlap the mix colour is drawn over both.
        float overlap = 2 * mRadius - Math.abs(rightX - leftX);
        // At density 2 (radius 12, distance 13): at fraction 0 the centres are 26 px apart and
        // overlap is -2, so nothing extra is drawn. At fraction 0.5 both centres meet, overlap is
        // 24, and a mix circle of radius 12 covers both balls.
        if (overlap > 0) {
            mPaint.setColor(COLOR_MIX);
            // The mix circle is centred midway between the balls, and its diameter equals the
            // overlap width.
            float middle = (leftX + rightX) / 2;
            canvas.drawCircle(middle, centerY, overlap / 2, mPaint);
        }
    }

    /**
     * 开始动画
     */
    public void start() {
        // Calling start() again while the animation runs keeps the current animator instead of
        // adding a second one.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        // Runs until cancelled; only stop() ends it, and onDetachedFromWindow calls stop().
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                // Schedules onDraw with the new fraction.
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                mSwapped = !mSwapped;
            }
        });
        mAnimator.start();
    }

    /**
     * 停止动画
     */
    public void stop() {
        if (mAnimator != null) {
            // Cancelling ends the endless run, and dropping the reference lets the next start()
            // build a fresh animator.
            mAnimator.cancel();
            mAnimator = null;
        }
        // Returns to the first frame with the original colours and redraws once.
        mFraction = 0;
        mSwapped = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
