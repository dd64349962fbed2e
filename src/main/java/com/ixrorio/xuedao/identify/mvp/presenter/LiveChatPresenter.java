/*
 * Drives the chat side of a live class on Tencent IM. It fetches an IM signature for the current
 * user from the backend, logs in through TUIKit, updates the user's nickname and avatar, and joins
 * the group whose ID is the room ID, creating that group when the join reports it missing. Once
 * inside, it notifies the view, broadcasts a custom "enter_room" message and pages through the
 * member list, then posts the list on the event bus sorted newest first. getLiveChatSig stores
 * mRoomId and mUserId, which every later step reads, so it must run first. Leaving is
 * sendExitRoomMsg, which quits the group afterwards, and logout ends the IM session separately.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.LiveChatContract;
import com.ixrorio.xuedao.identify.mvp.model.LiveChatModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatPresenter extends BasePresenter<LiveChatContract.Model, LiveChatContract.View> implements LiveChatContract.Presenter {
    /**
     * Room ID stored by getLiveChatSig; it also serves as the IM group ID for joining, creating,
     * listing members, sending messages and quitting.
     */
    private String mRoomId;
    /**
     * Current user's numeric ID, read once in getLiveChatSig; used for the signature request and,
     * as a string, for IM login and as the group creator.
     */
    private int mUserId;

    /**
     * Collects members across the paged loadGroupMembers calls; this same list instance is sorted
     * and posted when the last page arrives.
     */
    private List<V2TIMGroupMemberFullInfo> mV2TIMGroupMemberFullInfo = new ArrayList<>();

    @Override
    protected LiveChatContract.Model createModule() {
        return new LiveChatModel();
    }

    @Override
    public void getLiveChatSig(String roomId) {
        // Both IDs are stored before the asynchronous request so the callbacks chained after login
        // can read them.
        mUserId = MyApplication.getInstance().getUserInfo().getUser_id();
        mRoomId = roomId;
        addSubscribe(mModel.requestLiveChatSig(mUserId), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                JSONObject jsonObject;
                String userSig = null;
                try {
                    jsonObject = new JSONObject(result);
                    // The signature is the "result" string of the response JSON; if parsing
                    // throws, the trace is printed and timLogin is still called with userSig left
                    // null.
                    userSig = jsonObject.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                timLogin(mUserId, userSig);//登录腾讯TIM
            }

            // Errors are ignored here, so the chain stops before login and the room is never
            // entered.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void timLogin(int userId, String userSig) {
        // The IM user ID is the numeric ID as a decimal string, e.g. 1024 becomes "1024".
        TUIKit.login(userId + "", userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The profile update and the join start together without waiting on each other;
                // only the join's outcome drives the room flow.
                setSelfInfo();
                joinGroup();
            }

            @Override
            public void onError(String module, int code, String desc) {

            }
        });
    }

    @Override
    public void setSelfInfo() {
        // Only the avatar URL and nickname are set, both taken from the application's cached user
        // info.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();

        //修改头像
        info.setFaceUrl(MyApplication.getInstance().getUserInfo().getUser_image());

        //修改昵称
        info.setNickname(MyApplication.getInstance().getUserInfo().getUser_true_name());

        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("live", "设置名字和头像失败" + code + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("live", "设置名字和头像成功");
            }
        });
    }

    @Override
    public void joinGroup() {
        V2TIMManager.getInstance().joinGroup(mRoomId, "进入直播", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("live", "进入直播失败了" + code + desc);
                if (code == 10013) {//已经在群中
                    enterRoomSuccsee();
                }
                // creatGroup reuses mRoomId as the group ID, so the created group is the one the
                // join just failed on.
                if (code == 10015 || code == 10010) {//群不存在,创建群
                    creatGroup();
                }
            }

            @Override
            public void onSuccess() {
                Log.e("live", "进入直播成功了");
                enterRoomSuccsee();
            }
        });
    }

    @Override
    public void creatGroup() {
        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupName("直播课");//名称
        v2TIMGroupInfo.setGroupType("Meeting");//是一个会议
        v2TIMGroupInfo.setIntroduction("");//简介
        v2TIMGroupInfo.setGroupID(mRoomId);//群ID

        // The current user is the only initial member.
        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();//群成员列表
        V2TIMCreateGroupMemberInfo info = new V2TIMCreateGroupMemberInfo();
        info.setUserID(mUserId + "");
        memberList.add(info);

        V2TIMManager.getGroupManager().createGroup(v2TIMGroupInfo, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                // A creation failure only logs; the room is not entered.
                Log.e("live", "创建直播失败了" + code + desc);
            }

            @Override
            public void onSuccess(String s) {
                Log.e("live", "创建直播成功了");
                enterRoomSuccsee();
            }
        });
    }

    //进入房间成功,发送进入房间消息
    private void enterRoomSuccsee() {
        // The view may already be detached when the IM callback fires; the enter message and
        // member load still go out either way.
        if (getView() != null) {
            getView().enterRoomSuccsee();
        }
        sendEnterRoomMsg();//发送来了通知
        // Sequence 0 requests the first page of members.
        loadGroupMembers(0);
    }


    //拉取所有群成员
    @Override
    public void loadGroupMembers(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(mRoomId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("ffff", errorMsg);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                mV2TIMGroupMemberFullInfo.addAll(memberInfoList);
                // A nonzero nextSeq means more pages remain, so the next page is fetched and
                // appended; only the page with nextSeq 0 sorts and posts the list.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    loadGroupMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {

                    // Orders by join time descending: members joined at 200, 100 and 300 come out
                    // as 300, 200, 100; equal times keep their order because Collections.sort is
                    // stable.
                    Collections.sort(mV2TIMGroupMemberFullInfo, new Comparator<V2TIMGroupMemberFullInfo>() {
                        @Override
                        public int compare(V2TIMGroupMemberFullInfo o1, V2TIMGroupMemberFullInfo o2) {
                            if (o1.getJoinTime() < o2.getJoinTime()) {
                                return 1;
                            } else if (o1.getJoinTime() > o2.getJoinTime()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }

                    });
                    // The event carries the whole accumulated list under the "online_members" key.
                    Event<List<V2TIMGroupMemberFullInfo>> event = new Event<>(3355443, "online_members", mV2TIMGroupMemberFullInfo);
                    EventBusManager.postEvent(event);
                }
            }
        });
    }


    //用户进入直播间 发送来了通知
    @Override
    public void sendEnterRoomMsg() {
        // The payload is the JSON {"etc":"enter_room"}; the "etc" value is what separates it from
        // the "quit_room" message sent on exit.
        JSONObject enterRoomObject = new JSONObject();
        try {
            enterRoomObject.put("etc", "enter_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the custom message's bytes using the platform default charset.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(enterRoomObject.toString().getBytes());
        // The null receiver together with mRoomId as the group ID sends this to the group rather
        // than to one user.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage,
                null,
                mRoomId,//发送至该群
                0,//优先级
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.e("live", "进房消息发送成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("live", "进房消息发送失败" + code + "=" + desc);
                    }
                });
    }

    //用户离开直播间 发送有人退出了通知
    @Override
    public void sendExitRoomMsg() {
        JSONObject exitRoomObject = new JSONObject();
        try {
            exitRoomObject.put("etc", "quit_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same custom-message path as the enter notice, with "quit_room" as the "etc" value.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(exitRoomObject.toString().getBytes());
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage,
                null,
                mRoomId,//发送至该群
                0,//优先级
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.e("live", "退房消息发送成功");
                        // The group is quit whether or not the exit notice was delivered, so
                        // leaving never depends on it.
                        quitGroup();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("live", "退房消息发送失败" + code + "=" + desc);
                        quitGroup();
                    }
                });
    }

    @Override
    public void quitGroup() {
        V2TIMManager.getInstance().quitGroup(mRoomId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("live", "退出失败" + code + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("live", "退出成功");
            }
        });
    }

    //不在使用TIM的功能 退出登录
    @Override
    public void logout() {
        // Ends the IM session itself; quitting the group is handled separately by quitGroup.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("live", "退出登录失败" + code + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("live", "退出登录成功");
            }
        });
    }

    //群成员发生变化的监听
    private V2TIMGroupListener mV2TIMGroupListener = new V2TIMGroupListener() {

        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {

        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {

        }
    };

}
