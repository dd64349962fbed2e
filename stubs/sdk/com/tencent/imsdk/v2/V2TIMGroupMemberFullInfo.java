// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): a group member and when it joined.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    long joinTime;

    public long getJoinTime() {
        return joinTime;
    }
}
