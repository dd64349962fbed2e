// Stand-in for Tencent IM SDK (native libImSDK cannot load here): profiles come from what users set in this process.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * forceUpdate is ignored; profiles always come from the V2 manager's current data.
     */
    public void getUsersProfile(List<String> users, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<TIMUserProfile> profiles = new ArrayList<>();
                for (V2TIMUserFullInfo info : infos) {
                    profiles.add(new TIMUserProfile(info.getUserID(), info.getNickName(), info.getFaceUrl()));
                }
                callback.onSuccess(profiles);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
