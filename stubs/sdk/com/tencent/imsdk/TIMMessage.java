// Stand-in for Tencent IM SDK (native libImSDK cannot load here): a message; the sender is the user logged in when it was sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMMessage {
    private List<TIMElem> elems = new ArrayList<>();
    private String sender;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    // A message this user sent counts as read by this user.
    public boolean isRead() {
        return isSelf();
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(sender), false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                callback.onSuccess(profiles.get(0));
            }
        });
    }

    /**
     * Always null in this stub; the SDK returns the sender's group member details for messages
     * received in a group.
     */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }
}
