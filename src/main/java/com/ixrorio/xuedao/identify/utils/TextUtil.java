/*
 * Checks phone numbers and 18-character resident IDs, wraps HTML fragments for display in a page,
 * and builds a tag drawable that an ImageSpan draws over one character of a TextView's text. The
 * ID check runs in three stages: pattern, then calendar date, then weighted check character. It
 * stops at the first stage that fails. FreeTagDrawable takes its size from the TextView's text
 * size when it is built, so each span gets its own instance.
 */
package com.ixrorio.xuedao.identify.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TextUtil {

    /**
     * Weight for each of the first 17 digits; index 0 applies to the first character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11; the ID's last character must equal the entry found
     * there.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Same test as the common library's TextUtil: null or "" is empty.
     */
    public static boolean isEmpty(String str) {
        return com.ixrorio.libcommon.utils.TextUtil.isEmpty(str);
    }

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches() needs the whole string to fit, so spaces or a country prefix fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 18-character resident ID: 17 digits, a real birth date at positions 7-14, and the check
     * character (digit or X) that matches the weighted sum of the first 17 digits.
     */
    public static boolean isLegalId(String id) {
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 20210230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X. A
        // lower-case x also passes because it is upper-cased first.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * Wraps an HTML fragment in a page scaled to the screen width, with images no wider than the
     * screen.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important; height:auto !important;} body{word-wrap:break-word;}</style>"
                + "</head>";
        // bodyHTML is inserted as is, so it must already be HTML markup.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * A style block that gives the page body the padding in px on every side.
     */
    public static String getPaddingHtml(int padding) {
        return "<style>body{padding:" + padding + "px;}</style>";
    }

    /**
     * Shows text with the free tag in place of its first character (callers put a space there).
     */
    public static void setDrawableInTxt(Context context, String text, TextView textView) {
        SpannableString spannableString = new SpannableString(text);
        // Empty text gets no span and is shown unchanged.
        if (text.length() > 0) {
            // The tag is sized from the TextView's text size in px at this moment, so set the text
            // size before calling.
            spannableString.setSpan(new ImageSpan(new FreeTagDrawable(context, textView.getTextSize()), ImageSpan.ALIGN_BASELINE),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Shows text with the free tag in place of its last character (callers put a space there).
     */
    public static void setDrawableAfterTxt(Context context, String text, TextView textView) {
        SpannableString spannableString = new SpannableString(text);
        if (text.length() > 0) {
            // Only the last character is covered, from length - 1 to length.
            spannableString.setSpan(new ImageSpan(new FreeTagDrawable(context, textView.getTextSize()), ImageSpan.ALIGN_BASELINE),
                    text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * The "免费" tag: the word in white on a rounded green box, sized to the text beside it.
     */
    private static class FreeTagDrawable extends Drawable {
        private static final String TAG = "免费";
        private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mRadius;

        FreeTagDrawable(Context context, float textSize) {
            float density = context.getResources().getDisplayMetrics().density;
            mBgPaint.setColor(context.getResources().getColor(R.color.common_green));
            mTextPaint.setColor(0xFFFFFFFF);
            // The tag text is three quarters of the neighbouring text size; for example, 40 px
            // text gives 30 px tag text.
            mTextPaint.setTextSize(textSize * 0.75f);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mRadius = 2 * density;
            // The width adds 4 dp of margin on each side of the word. The height adds 1 dp above
            // and below the line height.
            int width = (int) (mTextPaint.measureText(TAG) + 8 * density);
            int height = (int) (mTextPaint.getFontSpacing() + 2 * density);
            // Bounds must be set here because ImageSpan takes the span's width and height from the
            // drawable's bounds; without them the tag would have no size.
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rect = new RectF(getBounds());
            canvas.drawRoundRect(rect, mRadius, mRadius, mBgPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative, so this puts the baseline below the centre by half the glyph
            // height. For example, ascent -30 and descent 8 place it 11 px under centerY, which
            // centres the glyphs in the box.
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(TAG, rect.centerX(), baseline, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mBgPaint.setAlpha(alpha);
            mTextPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBgPaint.setColorFilter(colorFilter);
            mTextPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
