// Stand-in for Tencent IM SDK (native libImSDK cannot load here): message element kinds.
package com.tencent.imsdk;

/**
 * The SDK has more kinds, such as Image and Sound.
 */
public enum TIMElemType {
    Custom,
    Text,
    GroupTips
}
