// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): a custom message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    byte[] customData;
}
