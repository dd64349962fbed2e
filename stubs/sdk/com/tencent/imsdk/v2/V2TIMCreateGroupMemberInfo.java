// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): a first member of a group to create.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
