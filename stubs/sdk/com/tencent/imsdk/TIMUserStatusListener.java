// Stand-in for Tencent IM SDK (native libImSDK cannot load here): account status; nothing here forces a user offline.
package com.tencent.imsdk;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
