// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): groups created and joined in this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    // group id -> member user id -> join time in seconds
    Map<String, Map<String, Long>> groups = new HashMap<>();

    public void createGroup(final V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, final V2TIMValueCallback<String> callback) {
        final String user = V2TIMManager.getInstance().getLoginUser();
        // A null groupID is rejected here, whereas the SDK has the server assign an ID when none
        // is given; groupType, groupName and introduction are stored on info but never used.
        if (user == null || info.groupID == null || groups.containsKey(info.groupID)) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (user == null) {
                        callback.onError(6014, "not logged in");
                    } else if (info.groupID == null) {
                        callback.onError(6017, "invalid group id");
                    } else {
                        callback.onError(10021, "group id is used");
                    }
                }
            });
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        Map<String, Long> members = new LinkedHashMap<>();
        members.put(user, now);
        if (memberList != null) {
            for (V2TIMCreateGroupMemberInfo member : memberList) {
                if (member.userID != null && !members.containsKey(member.userID)) {
                    members.put(member.userID, now);
                }
            }
        }
        groups.put(info.groupID, members);
        V2TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info.groupID);
            }
        });
    }

    /**
     * filter and nextSeq are ignored in this stub, so every member comes back in one page; the SDK
     * filters by member role and splits large groups into pages.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, final V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        final Map<String, Long> members = groups.get(groupID);
        if (V2TIMManager.getInstance().getLoginUser() == null || members == null) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (members == null) {
                        callback.onError(10010, "group does not exist");
                    } else {
                        callback.onError(6014, "not logged in");
                    }
                }
            });
            return;
        }
        final List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : members.entrySet()) {
            V2TIMUserFullInfo profile = V2TIMManager.getInstance().profile(entry.getKey());
            V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
            info.userID = entry.getKey();
            info.nickName = profile.nickName;
            info.faceUrl = profile.faceUrl;
            info.joinTime = entry.getValue();
            list.add(info);
        }
        V2TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new V2TIMGroupMemberInfoResult(list));
            }
        });
    }
}
