// Stand-in for Tencent IM SDK (native libImSDK cannot load here): group queries answer from the groups joined in this process.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        collectGroupInfo(groupIds, new ArrayList<TIMGroupDetailInfoResult>(), callback);
    }

    private void collectGroupInfo(final List<String> groupIds, final List<TIMGroupDetailInfoResult> results,
                                  final TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        if (results.size() == groupIds.size()) {
            callback.onSuccess(results);
            return;
        }
        final String groupId = groupIds.get(results.size());
        // Only the member count of each group is kept; groups are asked one after another, and one
        // failure drops the results gathered so far.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                results.add(new TIMGroupDetailInfoResult(groupId, result.getMemberInfoList().size()));
                collectGroupInfo(groupIds, results, callback);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<TIMGroupMemberInfo> members = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    members.add(new TIMGroupMemberInfo(info.getUserID(), info.getJoinTime()));
                }
                callback.onSuccess(members);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
