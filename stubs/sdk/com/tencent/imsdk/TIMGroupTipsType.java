// Stand-in for Tencent IM SDK (native libImSDK cannot load here): kinds of group tips.
package com.tencent.imsdk;

/**
 * The SDK has more kinds, such as Kick.
 */
public enum TIMGroupTipsType {
    Join,
    Quit
}
