// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): offline push settings (none here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
