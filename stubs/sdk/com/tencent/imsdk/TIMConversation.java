// Stand-in for Tencent IM SDK (native libImSDK cannot load here): a group conversation; sending hands the message, marked with its group, to this process's listeners.
package com.tencent.imsdk;

public class TIMConversation {
    private TIMConversationType type;
    private String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * The sender also gets its own message through onNewMessages, which the real SDK does not echo
     * back to the sending device.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        String sender = TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        msg.setSender(sender);
        msg.setConversation(this);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
        TIMManager.getInstance().deliver(msg);
    }
}
