// Stand-in for Tencent IM SDK (native libImSDK cannot load here): in-process login; group messages reach the listeners registered in this process.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private TIMUserConfig userConfig;
    private List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserConfig(TIMUserConfig config) {
        // The config is only stored and never read, so listeners set in it get no events.
        this.userConfig = config;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6017, "invalid identifier or userSig");
                }
            });
            return;
        }
        // Any non-empty userSig is accepted; the real SDK checks it with the server.
        loginUser = identifier;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        final boolean loggedIn = loginUser != null;
        loginUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(6014, "not logged in");
                }
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void deliver(final TIMMessage msg) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                    if (listener.onNewMessages(Collections.singletonList(msg))) {
                        break;
                    }
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
