// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a View that holds one PieData and draws its slices, hole, values and centre text.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sizes given in the library's units (text sizes, offsets, slice space) are taken as dp.
 */
public class PieChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Set<Integer> mHighlighted = new HashSet<>();

    private PieData mData;
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mRotationAngle = 270f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private String mNoDataText = "No chart data available.";
    private float mExtraBottomOffset;
    private float mPhaseY = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        mUsePercentValues = usePercentValues;
    }

    /**
     * The description is never drawn by onDraw, unlike MPAndroidChart, which draws its text near
     * the chart's corner while it is enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    /**
     * Empty body: the chart cannot be spun, so there is no deceleration to tune, unlike
     * MPAndroidChart, where this coefficient slows a flung rotation.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Empty body: touch rotation never happens in this stub; MPAndroidChart lets the user turn the
     * pie by dragging while this is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Empty body: taps never highlight a slice here, whereas MPAndroidChart highlights the tapped
     * slice while this is on; only highlightValues sets highlights.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted.clear();
        invalidate();
    }

    /**
     * Highlights the slices at these indices; null clears every highlight.
     */
    public void highlightValues(int[] indices) {
        // This takes slice indices, while MPAndroidChart's highlightValues takes Highlight
        // objects.
        mHighlighted.clear();
        if (indices != null) {
            for (int index : indices) {
                mHighlighted.add(index);
            }
        }
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottomOffset);
        PieDataSet dataSet = mData == null ? null : mData.getDataSet();
        float total = 0f;
        if (dataSet != null) {
            for (PieEntry entry : dataSet.getEntries()) {
                total += Math.abs(entry.getY());
            }
        }
        if (dataSet == null || total <= 0f) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        List<PieEntry> entries = dataSet.getEntries();
        // The legend is always one centred row below the pie with no wrapping, whatever alignment
        // or orientation was set, unlike MPAndroidChart, which places and wraps it by those
        // settings.
        if (mLegend.isEnabled()) {
            bottom = drawLegend(canvas, dataSet, left, right, bottom);
        }
        mViewPortHandler.getContentRect().set(left, top, right, bottom);

        float shift = dp(dataSet.getSelectionShift());
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float gap = radius > 0 ? (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / radius) : 0f;

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getY()) / total * 360f * mPhaseY;
            float offset = mHighlighted.contains(i) ? shift : 0f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(middle) * offset;
            float dy = (float) Math.sin(middle) * offset;
            mOval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            mPaint.setColor(dataSet.getColor(i));
            if (sweep > gap) {
                canvas.drawArc(mOval, angle + gap / 2f, sweep - gap, true, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }

        float textRadius = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.6f;
        PercentFormatter formatter = dataSet.getValueFormatter();
        angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getY()) / total * 360f * mPhaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * textRadius;
            float y = cy + (float) Math.sin(middle) * textRadius;
            angle += sweep;
            if (dataSet.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
                String text = formatter != null ? formatter.getFormattedValue(value, entry, 0, mViewPortHandler)
                        : String.valueOf(value);
                if (text != null && text.length() > 0) {
                    mTextPaint.setColor(dataSet.getValueTextColor());
                    mTextPaint.setTextSize(dp(dataSet.getValueTextSize()));
                    canvas.drawText(text, x, y, mTextPaint);
                    y += mTextPaint.getTextSize();
                }
            }
            if (mDrawEntryLabels && entry.getLabel() != null) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(dp(10));
                canvas.drawText(entry.getLabel(), x, y, mTextPaint);
            }
        }

        if (mDrawHole && mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp(12));
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    /**
     * Draws one row of colour boxes and labels, centred at the bottom, and returns the new bottom
     * of the pie's area.
     */
    private float drawLegend(Canvas canvas, PieDataSet dataSet, float left, float right, float bottom) {
        List<PieEntry> entries = dataSet.getEntries();
        float form = dp(mLegend.getFormSize());
        float space = dp(mLegend.getXEntrySpace());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(Color.BLACK);
        float width = 0f;
        for (PieEntry entry : entries) {
            width += form + space / 2f + mTextPaint.measureText(entry.getLabel() == null ? "" : entry.getLabel()) + space;
        }
        float rowHeight = Math.max(form, mTextPaint.getFontSpacing());
        float x = Math.max(left, (left + right - width) / 2f);
        float centerY = bottom - rowHeight / 2f;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            mPaint.setColor(dataSet.getColor(i));
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
            x += form + space / 2f;
            float textWidth = mTextPaint.measureText(label);
            canvas.drawText(label, x + textWidth / 2f, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
            x += textWidth + space;
        }
        return bottom - rowHeight;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
