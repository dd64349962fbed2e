/*
 * Abstract base for chat messages that wrap a TIMMessage. Each subclass draws itself into a
 * ChatAdapter row, gives a summary and saves itself. The shared helpers work on the row's three
 * message containers: clearView empties all of them and drops their click listeners, and
 * getBubbleView hides the system-message view and returns the centre container.
 */
package com.ixrorio.xuedao.identify.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMMessage;
import com.ixrorio.xuedao.identify.adapter.ChatAdapter;

/**
 * 聊天消息基类，子类负责在聊天列表的一行中显示自己
 */
public abstract class Message {

    /**
     * Set by subclasses; this class never reads it.
     */
    protected TIMMessage message;

    /**
     * 在聊天列表中显示消息
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 消息摘要
     */
    public abstract String getSummary();

    /**
     * 保存消息
     */
    public abstract void save();

    /**
     * Shows the centre panel of the row and returns its bubble, where the message adds its views.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.systemMessage.setVisibility(View.GONE);
        viewHolder.centerPanel.setVisibility(View.VISIBLE);
        return viewHolder.centerMessage;
    }

    /**
     * 清除行中上一条消息留下的内容
     */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.leftMessage.removeAllViews();
        viewHolder.rightMessage.removeAllViews();
        viewHolder.centerMessage.removeAllViews();
        viewHolder.leftMessage.setOnClickListener(null);
        viewHolder.rightMessage.setOnClickListener(null);
        viewHolder.centerMessage.setOnClickListener(null);
    }
}
