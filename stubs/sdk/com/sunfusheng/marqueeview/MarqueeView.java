// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served here): one line of text that scrolls across as a marquee.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This is a TextView that scrolls sideways; the library's MarqueeView is a ViewFlipper that flips
 * notices upward.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void startWithText(String notice) {
        setText(notice);
        // A marquee runs only while the view is selected.
        setSelected(true);
    }
}
