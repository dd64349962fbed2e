// Stand-in for TUIKit (not served here): a chat view; once bound to a conversation, text sent from its input is shown in its message list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatLayout extends LinearLayout {
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        if (messageLayout != null) {
            return;
        }
        setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(getContext());
        messageLayout = new MessageLayout(getContext());
        scrollView.addView(messageLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(getContext());
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputLayout.getSendButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputLayout.getInputText().getText().toString();
                if (chatInfo == null || TextUtils.isEmpty(text)) {
                    return;
                }
                messageLayout.addMessage(TIMManager.getInstance().getLoginUser() + ": " + text);
                inputLayout.getInputText().setText("");
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
