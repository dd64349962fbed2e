/*
 * A ReplacementSpan for a fill-in blank. getSize gives the width the text layout reserves, and
 * draw paints the answer centred over an underline of that width in the text's colour. The owner
 * sets mText, id and mOnClick directly, and onClick forwards to mOnClick with this span's id.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * 填空题的空格：画一条下划线，线上是这个空当前的答案 mText。
 */
public class ReplaceSpan extends ReplacementSpan {
    /** 空格下划线的最小宽度（字数） */
    private static final int BLANK_CHARS = 4;

    /** 这个空的答案 */
    public String mText = "";
    /** 这个空在题干中的序号 */
    public int id = 0;
    public OnClickListener mOnClick;

    private Paint mLinePaint;

    public ReplaceSpan(Context context, Paint paint) {
        // Copies the text paint so that switching to stroke does not affect text drawing. The
        // stroke width is one dp and at least 1px.
        mLinePaint = new Paint(paint);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the span from changing the line
            // height.
            paint.getFontMetricsInt(fm);
        }
        // The width is at least four "一" characters, and a non-empty answer adds one character of
        // margin. With 40px characters, an empty blank is 160px and a 200px answer makes it 240px.
        float blank = paint.measureText("一") * BLANK_CHARS;
        float content = TextUtils.isEmpty(mText) ? 0 : paint.measureText(mText) + paint.measureText("一");
        return (int) Math.ceil(Math.max(blank, content));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = getSize(paint, text, start, end, null);
        if (!TextUtils.isEmpty(mText)) {
            float textWidth = paint.measureText(mText);
            canvas.drawText(mText, x + (width - textWidth) / 2, y, paint);
        }
        mLinePaint.setColor(paint.getColor());
        // The underline sits half the descent below the baseline.
        float lineY = y + paint.descent() / 2;
        canvas.drawLine(x, lineY, x + width, lineY, mLinePaint);
    }

    /** 点击了这个空，通知监听者 */
    public void onClick(TextView v) {
        if (mOnClick != null) {
            mOnClick.OnClick(v, id, this);
        }
    }

    public interface OnClickListener {
        void OnClick(TextView v, int id, ReplaceSpan span);
    }
}
