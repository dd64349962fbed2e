// Stand-in for Tencent IM SDK (native libImSDK cannot load here): a member of a group joined in this process.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private String user;
    private long joinTime;
    /**
     * Always empty here; the SDK returns the member's group name card.
     */
    private String nameCard = "";

    TIMGroupMemberInfo(String user, long joinTime) {
        this.user = user;
        this.joinTime = joinTime;
    }

    public String getUser() {
        return user;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getNameCard() {
        return nameCard;
    }
}
