// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): settings of a group to create.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID;
    String groupType;
    String groupName;
    String introduction;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
