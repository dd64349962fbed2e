// Stand-in for Tencent IM SDK (native libImSDK cannot load here): a group's details as joined in this process.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult {
    private String groupId;
    private long memberNum;

    public TIMGroupDetailInfoResult(String groupId, long memberNum) {
        this.groupId = groupId;
        this.memberNum = memberNum;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
