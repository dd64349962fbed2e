// Stand-in for Tencent IM SDK (native libImSDK cannot load here): conversation kinds the app opens.
package com.tencent.imsdk;

public enum TIMConversationType {
    /**
     * Only Group; the SDK also has C2C and System.
     */
    Group
}
