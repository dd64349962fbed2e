// Stand-in for Tencent IM SDK (native libImSDK cannot load here): group tips; only other users' joins would raise them, and this process has one user.
package com.tencent.imsdk;

public interface TIMGroupEventListener {

    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
