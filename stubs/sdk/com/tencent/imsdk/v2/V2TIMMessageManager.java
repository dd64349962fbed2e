// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): custom messages to a group go through TIMConversation to this process's listeners.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

public class V2TIMMessageManager {

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.customData = data;
        return message;
    }

    /**
     * A null groupID fails, whereas the SDK sends such a message one-to-one to receiver; priority,
     * onlineUserOnly and offlinePushInfo are ignored, and onProgress is never called.
     */
    public void sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            V2TIMOfflinePushInfo offlinePushInfo, final V2TIMSendCallback<V2TIMMessage> callback) {
        if (groupID == null) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6017, "only group messages are sent here");
                }
            });
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(message.customData);
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupID).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                callback.onSuccess(message);
            }
        });
    }
}
