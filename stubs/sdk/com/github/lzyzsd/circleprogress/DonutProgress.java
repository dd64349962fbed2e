// Stand-in for CircleProgress DonutProgress (com.github.lzyzsd.circleprogress; the served 1.1.0 has no setProgress(float)/setText(String)): a ring with a text in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Progress runs from 0 to 100. The text is also the content description.
 */
public class DonutProgress extends View {

    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private String mText;

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * The attributes are handed only to View, so the colours, stroke width and text size below are
     * fixed; the real DonutProgress reads its donut_ styling attributes from the layout.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = dp(3);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setStrokeWidth(stroke);
        mUnfinishedPaint.setColor(0xffdddddd);
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setStrokeWidth(stroke);
        mFinishedPaint.setColor(0xff3dbb6f);
        mTextPaint.setColor(0xff3dbb6f);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(48);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mFinishedPaint.getStrokeWidth() / 2;
        float diameter = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        mRect.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(mRect, 0, 360, false, mUnfinishedPaint);
        canvas.drawArc(mRect, -90, mProgress * 3.6f, false, mFinishedPaint);
        // With no text set, nothing is drawn in the middle, while the real DonutProgress shows the
        // progress number with its prefix and suffix.
        if (mText != null) {
            float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
