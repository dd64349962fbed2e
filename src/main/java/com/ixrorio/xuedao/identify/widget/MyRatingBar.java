/*
 * Draws five stars in equal-width cells and fills them according to mStarRating, clipping the last
 * filled star to show a fraction. Touch down and move set a whole-star rating from the x position
 * through ratingAt and setStarRating, which clamps the value and redraws. Lifting the finger sets
 * the rating once more and calls performClick, so registered click listeners see the new value.
 * onDraw and onTouchEvent share cellWidth, so a touch always lands on the star drawn under it.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：点击或拖动到第几颗星就评几分，分数改变后通知OnClickListener
 */
public class MyRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_STAR_FILL = 0xffffb400;
    private static final int COLOR_STAR_EMPTY = 0xffdddddd;

    private Paint mPaint;
    private Path mStarPath = new Path();
    /**
     * Kept within 0..STAR_COUNT by setStarRating. It may be fractional when set from code, but
     * touches only produce whole numbers.
     */
    private float mStarRating;
    private boolean mIsIndicator;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setStarRating(float rating) {
        // Clamps before redrawing, e.g. 7 becomes 5 and -1 becomes 0.
        mStarRating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getStarRating() {
        return mStarRating;
    }

    /**
     * @param isIndicator true：只显示分数，不能点击评分
     */
    public void setIsIndicator(boolean isIndicator) {
        mIsIndicator = isIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is a 24dp star per cell, with each cell 1.5 stars wide. At density 2
        // that gives 48px stars, a width of 48*5*3/2 = 360px plus horizontal padding, and a height
        // of 48px plus vertical padding. resolveSize lets the parent's measure spec override both.
        int defaultStar = (int) (24 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultStar * STAR_COUNT * 3 / 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultStar + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In indicator mode, or when disabled, touches go to the plain View handling and the
        // rating never changes.
        if (mIsIndicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setStarRating(ratingAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setStarRating(ratingAt(event.getX()));
                performClick();
                return true;
            // A cancelled gesture keeps whatever rating DOWN or MOVE already set, and no click is
            // sent.
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 触摸位置对应的整星分数，1~5 */
    private int ratingAt(float x) {
        float cell = cellWidth();
        // Before layout the width is 0, so there is no cell to map to and 0 is returned.
        if (cell <= 0) {
            return 0;
        }
        // Cells start after the left padding. For example, width 300 with no padding gives 60px
        // cells, and x = 130 maps to 130/60 = 2, plus 1 = star 3. Touches left of the row or
        // beyond it are clamped to 1 or 5.
        int star = (int) ((x - getPaddingLeft()) / cell) + 1;
        return Math.max(1, Math.min(STAR_COUNT, star));
    }

    private float cellWidth() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star diameter is 80% of the cell, which leaves gaps between stars, but it is never
        // taller than the content height.
        float size = Math.min(cell * 0.8f, height);
        if (size <= 0) {
            return;
        }
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, size / 2f);
            mPaint.setColor(COLOR_STAR_EMPTY);
            canvas.drawPath(mStarPath, mPaint);
            // The fraction of star i to fill: a rating of 3.5 gives 1 for stars 0–2, 0.5 for star
            // 3 and 0 for star 4.
            float fill = Math.max(0f, Math.min(1f, mStarRating - i));
            if (fill > 0f) {
                // 半颗星只画左边一部分
                canvas.save();
                // The clip spans the star's bounding square from its left edge across fill*size
                // pixels, so only that part of the gold path lands over the grey one.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                mPaint.setColor(COLOR_STAR_FILL);
                canvas.drawPath(mStarPath, mPaint);
                // restore removes the clip so the next star is drawn unclipped.
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        // One path is shared by all stars and rebuilt for each, so it must be reset first.
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices alternate between outer points and inner corners at 0.4 of the radius.
            // They start at the top (90°) and step 36°, and y is subtracted because screen y grows
            // downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
