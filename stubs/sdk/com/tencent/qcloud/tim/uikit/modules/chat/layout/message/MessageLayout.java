// Stand-in for TUIKit (not served here): the list of chat lines shown in a ChatLayout.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each message is a plain TextView in a vertical LinearLayout; the TUIKit list is a RecyclerView
 * of message bubbles.
 */
public class MessageLayout extends LinearLayout {

    public MessageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addMessage(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        addView(line);
    }
}
