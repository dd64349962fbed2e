// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): login shared with TIMManager; profiles and group membership kept in this process.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    private Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public String getLoginUser() {
        return TIMManager.getInstance().getLoginUser();
    }

    public void logout(final V2TIMCallback callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String user = getLoginUser();
        if (user == null) {
            fail(callback, 6014, "not logged in");
            return;
        }
        // Both fields are copied from info, so one left unset overwrites the stored value with an
        // empty string; the SDK changes only the fields set on info.
        V2TIMUserFullInfo self = profile(user);
        self.nickName = info.nickName;
        self.faceUrl = info.faceUrl;
        succeed(callback);
    }

    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String userID : userIDList) {
            infos.add(profile(userID));
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(infos);
            }
        });
    }

    /**
     * message is ignored and the user joins at once; the SDK sends it with a join request to
     * groups that need approval.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = getLoginUser();
        Map<String, Long> members = groupManager.groups.get(groupID);
        if (user == null) {
            fail(callback, 6014, "not logged in");
        } else if (members == null) {
            fail(callback, 10015, "group id invalid");
        } else if (members.containsKey(user)) {
            fail(callback, 10013, "already group member");
        } else {
            members.put(user, System.currentTimeMillis() / 1000);
            succeed(callback);
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user = getLoginUser();
        Map<String, Long> members = groupManager.groups.get(groupID);
        if (user == null) {
            fail(callback, 6014, "not logged in");
        } else if (members == null) {
            fail(callback, 10010, "group does not exist");
        } else if (members.remove(user) == null) {
            fail(callback, 10007, "not a group member");
        } else {
            succeed(callback);
        }
    }

    V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    private void succeed(final V2TIMCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void fail(final V2TIMCallback callback, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
