// Stand-in for TUIKit (not served here): the text box, "more" button and send button under a chat.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Only a text box, a "+" button and a send button are built here; the TUIKit input bar also offers
 * voice and emoji input.
 */
public class InputLayout extends LinearLayout {
    private EditText textInput;
    private Button moreBtn;
    private Button sendBtn;

    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        textInput = new EditText(context);
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreBtn = new Button(context);
        moreBtn.setText("+");
        addView(moreBtn);
        sendBtn = new Button(context);
        sendBtn.setText("发送");
        addView(sendBtn);
    }

    public void disableMoreInput(boolean disable) {
        moreBtn.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    public EditText getInputText() {
        return textInput;
    }

    public Button getSendButton() {
        return sendBtn;
    }
}
