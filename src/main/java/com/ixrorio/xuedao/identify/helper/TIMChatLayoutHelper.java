/*
 * Adjusts a Tencent IM UIKit ChatLayout: customizeChatLayout turns off the extra "more" input
 * options of the layout's input area.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class TIMChatLayoutHelper {

    private static final String TAG = TIMChatLayoutHelper.class.getSimpleName();

    private Context mContext;


    public TIMChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        layout.getMessageLayout();
        layout.getInputLayout().disableMoreInput(true);
    }

}
