// Stand-in for TUIKit (not served here): a chat view; once bound to a conversation, text sent from its input goes through the IM stand-in to that group, and the group's text messages are shown in its message list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import java.util.List;

public class ChatLayout extends LinearLayout {
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;

    /**
     * Only messages whose first element is text are shown, as plain "sender: text" lines; the
     * TUIKit chat also shows images, voice and other element types in bubbles with avatars.
     */
    private final TIMMessageListener groupListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                if (chatInfo != null && msg.getConversation() != null && chatInfo.getId().equals(msg.getConversation().getPeer())
                        && msg.getElement(0) instanceof TIMTextElem) {
                    messageLayout.addMessage(msg.getSender() + ": " + ((TIMTextElem) msg.getElement(0)).getText());
                }
            }
            return false;
        }
    };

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
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                TIMManager.getInstance().getConversation(TIMConversationType.Group, chatInfo.getId()).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        inputLayout.getInputText().setText("");
                    }
                });
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        TIMManager.getInstance().addMessageListener(groupListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TIMManager.getInstance().removeMessageListener(groupListener);
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
