// Stand-in for Tencent IM SDK (native libImSDK cannot load here): listeners set before login.
package com.tencent.imsdk;

/**
 * The listeners are only stored and nothing here calls them; the SDK calls them on account status
 * and group events.
 */
public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMGroupEventListener groupEventListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }
}
