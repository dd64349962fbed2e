/*
 * Runs the student side of a video defence session: it asks the server for a signature and teacher
 * list, joins a TRTC room with the local camera and microphone, shows remote teachers' video
 * through the view, and exchanges custom group messages over an IM conversation named after the
 * room id. initTRTCCloud must run first: it stores the identity fields, gets the shared TRTCCloud,
 * sets the listener, opens the conversation and registers for messages. getDefenceSig then builds
 * mTRTCParams and calls enterRoom. The inner listener turns SDK callbacks into view updates, keeps
 * mTRTCVideoStreams and mTempTeacher current, and re-sends the cloud mix layout when streams
 * change.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.Interactive;
import com.ixrorio.xuedao.identify.mvp.contract.InteractiveLiveContract;
import com.ixrorio.xuedao.identify.mvp.model.InteractiveLiveModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveLivePresenter extends BasePresenter<InteractiveLiveContract.Model, InteractiveLiveContract.View> implements InteractiveLiveContract.Presenter, TIMMessageListener {

    // TRTC SDKAppID (placeholder)
    private static final int SDK_APP_ID = 0;

    private TRTCCloudListener mTRTCListener;
    private TRTCCloud mTRTCCloud;
    /**
     * Built only in getDefenceSig's success callback; enterRoom and updateCloudMixtureParams read
     * it, so both depend on that callback having completed.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Remote big streams that are currently available, in the order they appeared; that order
     * decides each stream's thumbnail slot in updateCloudMixtureParams.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;

    private String mUserSig, mPrivateMapKey;

    private int mRoomId, mAppScene, mStudentSort;
    private String mUserId, mUserName, mTeacherName;

    /**
     * Assigned only here; when true, remote streams are placed into the mix layout next to the
     * local picture.
     */
    private boolean mEnableCloudMixture = true;
    /**
     * Used both as the encoder resolution in setTRTCCloudParam and as the switch key in
     * updateCloudMixtureParams; with the value 108 the mix canvas is 368x640.
     */
    private int videoResolution = 108;
    /**
     * mIsEnableAudio is read by onUserVoiceVolume to decide whether this user's own volume entries
     * reach the view.
     */
    private boolean mIsEnableVideo = true, mIsEnableAudio = true;

    /**
     * Teacher ids copied from the server's teacher list; onRemoteUserEnterRoom ignores any user
     * not found here other than the student.
     */
    private List<String> mTeacherId = new ArrayList<>();
    /**
     * Teachers seen entering the room; in group mode, leaving callbacks remove them and an empty
     * list ends the session.
     */
    private List<Interactive.InteractiveTeacher> mTempTeacher = new ArrayList<>();
    private List<Interactive.InteractiveTeacher> mInteractiveTeacher;
    /**
     * Senders already answered with a videoOnline reply, so each sender gets at most one reply for
     * the lifetime of this presenter.
     */
    private Set<String> mAnsweredOnline = new HashSet<>();


    /**
     * Group conversation whose id is the room id as a decimal string, for example room 1024 gives
     * "1024"; the send methods silently do nothing while it is null.
     */
    private TIMConversation conversation;

    @Override
    protected InteractiveLiveContract.Model createModule() {
        return new InteractiveLiveModel();
    }

    @Override
    public void initTRTCCloud(String userId, String userName, String teacherName, int roomId, int studentSort) {
        this.mUserId = userId;
        this.mUserName = userName;
        this.mTeacherName = teacherName;
        this.mStudentSort = studentSort;
        this.mRoomId = roomId;
        // The listener keeps only a weak reference to this presenter, but as an inner class it
        // also reads this presenter's fields directly.
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(getView().getContext());
        mTRTCCloud.setListener(mTRTCListener);
        mAppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        // The conversation is created only on the first call; later calls keep the conversation
        // that already exists.
        if (conversation == null)
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId+"");

        addMessageListener();
        // A fresh list replaces any earlier one, so streams tracked before this call are
        // forgotten.
        mTRTCVideoStreams = new ArrayList<TRTCVideoStream>();
    }

    @Override
    public void getDefenceSig() {
        // Request body carries the user id, app id and room id; the reply is parsed into an
        // Interactive holding the signature, private map key and teacher list.
        Map<String,Object> mParams=new HashMap<>();
        mParams.put("user_id", mUserId);
        mParams.put("sdkAppId",SDK_APP_ID);
        mParams.put("room_id",mRoomId);
        addSubscribe(mModel.requestDefenceSig(mParams), new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                // A reply body of exactly "0" ends the callback without entering the room or
                // updating the view.
                if(data.equals("0")){
                    return;
                }
                try {
                    Interactive mInteractive = GsonUtils.GsonToBean(data, Interactive.class);
                    mUserSig = mInteractive.getUserSig();
                    mPrivateMapKey = mInteractive.getPrivateMapKey();
                    mInteractiveTeacher = mInteractive.getTeacherList();
                    // The user id is turned into a string by concatenation; room and key come from
                    // the fields set above.
                    mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, mUserId + "", mUserSig, mRoomId, mPrivateMapKey, "");
                    // The anchor role makes this user publish its own audio and video rather than
                    // only watch.
                    mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;

                    //获取教师id
                    for (Interactive.InteractiveTeacher t : mInteractiveTeacher) {
                        mTeacherId.add(t.getId());
                    }
                    // The room is entered before the view switches layout; if parsing or entering
                    // throws, the trace is printed and the view is not told about the teachers.
                    enterRoom();
                    getView().switchLayoutMode();
                    getView().getDefenceInfoSuccess(mInteractiveTeacher);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Request failures are ignored here, so the student stays outside the room.
            @Override
            public void onError(int code, String message) {

            }
        });


    }

    /**
     * Requires mTRTCParams from getDefenceSig; the SDK reports the result of entering
     * asynchronously through onEnterRoom in the listener.
     */
    @Override
    public void enterRoom() {
        // 使用 SDK 采集，关闭自定义视频采集
        mTRTCCloud.enableCustomVideoCapture(false);

        // 设置音量提示，在 onUserVoiceVolume 中回调
        enableAudioVolumeEvaluation(true);

        // 开启本地预览相关
        startSDKLocalPreview(true);

        // 开始本地音频采集和上行
        mTRTCCloud.startLocalAudio();
        // Both flags are set to match the capture just started; onUserVoiceVolume reads
        // mIsEnableAudio.
        mIsEnableAudio = true;

        // 标记本地视频已开启
        mIsEnableVideo = true;

        // 默认开启美颜
        mTRTCCloud.setBeautyStyle(0, 1, 1, 0);

        // UI 相关
        setVideoFillMode(true);
        setVideoRotation(true);
        enableAudioHandFree(true);
        enableGSensor(false);
        enableVideoEncMirror(false);
        // Index 0 is passed, but setLocalViewMirror has an empty body, so this call changes
        // nothing.
        setLocalViewMirror(0);

        // 设置视频编码、流控等相关参数
        setTRTCCloudParam();

        // [关键] 调用 enterRoom 进入房间
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);

    }

    @Override
    public void exitRoom() {
        // The local preview is stopped and its view recycled before leaving the room and
        // destroying the shared SDK instance.
        startSDKLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public void enableAudioVolumeEvaluation(boolean enable) {
        if (enable) {
            // Volume is reported every 300 ms into onUserVoiceVolume; 0 switches reporting off.
            mTRTCCloud.enableAudioVolumeEvaluation(300);
            getView().showAllAudioVolumeProgressBar(); // 展示所有的音量进度条
        } else {
            mTRTCCloud.enableAudioVolumeEvaluation(0);
            getView().hideAllAudioVolumeProgressBar();
        }
    }

    @Override
    public void startSDKLocalPreview(boolean enable) {
        if (enable) {
            // 开启本地预览相关
            TXCloudVideoView localView = getView().allocTXCloudVideoView(mUserId, 0);
            if (localView != null) {
                // 绑定本地视频显示的View
                mTRTCCloud.startLocalPreview(true, localView);
                getView().setUserName(mUserId);
            } else {
                // Shown when the view has no free slot, so the local camera is captured but not
                // displayed.
                getView().showError(1, "无法找到一个空闲的 View 进行预览，本地预览失败。");
            }
        } else {
            if (null != mTRTCCloud) {
                mTRTCCloud.stopLocalPreview();
            }
            getView().recyclerCloudViewView(mUserId, 0);
        }
    }

    @Override
    public void setVideoFillMode(boolean isFillMode) {
        // true fills the view and may crop, false fits the whole picture.
        if (isFillMode) {
            //满屏
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    @Override
    public void setVideoRotation(boolean isRotation) {
        // true keeps rotation at 0 degrees, false turns the local view by 90 degrees.
        if (isRotation) {
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }
    }

    @Override
    public void enableAudioHandFree(boolean isHandFree) {
        // true routes audio to the speaker, false to the earpiece.
        if (isHandFree) {
            // 免提模式
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    @Override
    public void enableGSensor(boolean isGSensor) {
        if (isGSensor) {
            mTRTCCloud.setGSensorMode(2);
        } else {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    @Override
    public void enableVideoEncMirror(boolean isMirror) {
        mTRTCCloud.setVideoEncoderMirror(isMirror);
    }

    @Override
    public void setLocalViewMirror(int index) {
    }

    /**
     * Big stream is portrait at 15 fps and 600 kbps; its resolution comes from videoResolution.
     */
    @Override
    public void setTRTCCloudParam() {
        // 设置视频编码参数，包括分辨率，帧率，码率等等
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = videoResolution;
        encParam.videoFps = 15;
        encParam.videoBitrate = 600;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);

        // 设置网络流控相关参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = 2;
        mTRTCCloud.setNetworkQosParam(qosParam);

        // 设置小路视频的相关参数，此处不开启双路编码
        TRTCCloudDef.TRTCVideoEncParam encSmallParam = new TRTCCloudDef.TRTCVideoEncParam();
        encSmallParam.videoResolution = 100;
        encSmallParam.videoFps = 15;
        encSmallParam.videoBitrate = 100;
        encSmallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;

        mTRTCCloud.enableEncSmallVideoStream(false, encSmallParam);
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Reuses a view already bound to this user and stream type, otherwise asks the view to
     * allocate one; the isGroup argument is used only for that lookup.
     */
    @Override
    public void startSDKRender(String userId, boolean isVideoAvailable, int streamType, boolean isGroup) {
        if (isVideoAvailable) {
            TXCloudVideoView renderView = getView().findTXCloudVideoView(userId, streamType, isGroup);
            if (renderView == null) {
                renderView = getView().allocTXCloudVideoView(userId, streamType);
            }

            // The name is set even when no view could be found or allocated.
            getView().setUserName(userId);

            if (renderView != null) {
                //设置渲染模式
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0f, 0f, 0.1f, 0.0f));
                if (TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG == streamType) {
                    // Fill mode follows the view's isGroupVideo answer rather than the isGroup
                    // argument: group videos fill, single videos fit.
                    if (getView().isGroupVideo()) {
                        // 群组视频，采取铺满方式
                        mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    } else {
                        // 采取完整显示方式
                        mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    }
                    mTRTCCloud.startRemoteView(userId, renderView);
                } else if (TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB == streamType) {
                    if (getView().isGroupVideo()) {
                        // 群组视频，采取铺满方式
                        mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    } else {
                        // 采取完整显示方式
                        mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    }
                    mTRTCCloud.startRemoteSubStreamView(userId, renderView);
                }
            }
        } else {
            // When video goes away, only the sub stream's view is handed back to the view; the big
            // stream's view stays allocated.
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                getView().recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }

        }
    }

    @Override
    public void addMessageListener() {
        // The presenter itself is the IM listener, so onNewMessages keeps firing until
        // removeMessageListener runs.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public void removeMessageListener() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public void sendOnlineMsg() {
        // The payload names the sender and sort order; receivers read inviterId from it in
        // onNewMessages.
        JSONObject object = new JSONObject();
        try {
            object.put("inviterId", mUserId);
            object.put("inviterName", mUserName);
            object.put("teacherName", mTeacherName);
            object.put("student_sort", mStudentSort);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TIMMessage msg = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        // The ext bytes carry the message kind, which onNewMessages compares against strings such
        // as "videoOnline".
        customElem.setExt("videoOnline".getBytes());
        customElem.setData(object.toString().getBytes());
        customElem.setDesc("正在答辩");
        // A non-zero result means the element was not added, so nothing is sent.
        if (msg.addElement(customElem) != 0) {
            return;
        }
        if (conversation == null)
            return;

        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) { //发送消息失败
                Log.e("ffff", "在线消息发送失败" + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e("ffff", "在线消息发送成功");
            }
        });
    }

    /**
     * Sent from onEnterRoom after a successful join; on success the view starts its heartbeat
     * messages.
     */
    @Override
    public void sendAcceptMsg() {
        JSONObject object = new JSONObject();
        try {
            object.put("inviterId", mUserId);
            object.put("inviterName", mUserName);
            object.put("teacherName", mTeacherName);
            object.put("student_sort", mStudentSort);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TIMMessage msg = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setExt("videoAccept".getBytes());
        customElem.setData(object.toString().getBytes());
        customElem.setDesc("接受答辩邀请");
        if (msg.addElement(customElem) != 0) {

            return;
        }
        if (conversation == null)
            return;

        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) { //发送消息失败
                Log.e("ffff", "接受邀请消息发送失败" + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e("ffff", "接受邀请消息发送成功");
                getView().sendHeartMessage();
            }
        });
    }

    /**
     * The check message is expected to be repeated by the view's heartbeat; a failed send stops
     * the heartbeat and shows the bad-network tip.
     */
    @Override
    public void sendCheckOnlineMsg() {
        JSONObject object = new JSONObject();
        try {
            object.put("inviterId", mUserId);
            object.put("inviterName", mUserName);
            object.put("teacherName", mTeacherName);
            object.put("student_sort", mStudentSort);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TIMMessage msg = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(object.toString().getBytes());
        customElem.setExt("checkOnline3".getBytes());
        customElem.setDesc("检测是否在线");
        if (msg.addElement(customElem) != 0) {
            return;
        }

        if (conversation == null)
            return;

        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) { //发送消息失败
                Log.e("ffff", "检测在线消息发送失败2" + desc);
                // The view may already be gone when this callback arrives, hence the null check.
                if(getView() != null) {
                    getView().removeHeartMessage();
                    getView().showBadNetTips();
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e("ffff", "检测在线消息发送成功");
            }
        });
    }

    /**
     * Unlike the other messages, this payload omits student_sort.
     */
    @Override
    public void sendStudentLeaveMsg() {
        JSONObject object = new JSONObject();
        try {
            object.put("inviterId", mUserId);
            object.put("inviterName", mUserName);
            object.put("teacherName", mTeacherName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TIMMessage msg = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setExt("videoStudentLeave".getBytes());
        customElem.setData(object.toString().getBytes());
        customElem.setDesc("退出答辩");
        if (msg.addElement(customElem) != 0) {
            return;
        }

        if (conversation == null)
            return;

        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) { //发送消息失败
                Log.e("ffff", "离开房间消息发送失败" + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e("ffff", "离开房间消息发送成功");
            }
        });
    }

    //收到消息
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {

        // Scans each new message, takes its first element, and acts only on custom elements whose
        // ext names a known kind; this handler returns false in every path.
        for (int i = 0; i < list.size(); i++) {
            TIMMessage timMessage = list.get(i);
            // The first message already marked read ends the scan of the whole batch, so later
            // messages in the list are not examined.
            if (timMessage.isRead()) {
                return false;
            }
            TIMElem elem = timMessage.getElement(0);   // 取消息中的第一个元素
            TIMElemType elemType = elem.getType();    // 元素类型
            if (elemType == TIMElemType.Custom) {
                TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                try {
                    // The data bytes hold the JSON payload and the ext bytes hold the kind string,
                    // both decoded as UTF-8.
                    String str = new String(timCustomElem.getData(), "UTF-8");
                    String data1 = new String(timCustomElem.getExt(), "UTF-8");
                    JSONObject jsonObject = new JSONObject(str);
                    // A payload without inviterId makes getString throw, which the catch below
                    // turns into skipping this message.
                    String inviterId = jsonObject.getString("inviterId");
                    String data = new String(data1);
                    if (data.equals("videoShiftout")) {
                        // Removal only applies when the message names this student; the view
                        // finishes with result code 10.
                        if (inviterId.equals(mUserId)) {
                            getView().resultCodeFinish(10, 0);
                            getView().showError(0,"老师已将你移出房间");
                        }
                    }

                    if (data.equals("videoQuit")) {
                        if(inviterId.equals(mUserId)) {
                            // Only in single-video mode does a teacher quitting close the screen,
                            // with result code 12; group mode relies on onRemoteUserLeaveRoom.
                            if (!getView().isGroupVideo()) {
                                getView().resultCodeFinish(12, 0);
                                getView().showError(0,"老师已退出答辩房间");
                            }
                        }
                    }

                    if (data.equals("videoTeacherJoin")) {
                        // Closes the single-video screen with result code 19 whichever user the
                        // message names.
                        if(!getView().isGroupVideo())
                            getView().resultCodeFinish(19, 0);
                    }

                    if(data.equals("videoInvigilateJoin")){
                        // Any invigilator join triggers a videoOnline message, with no
                        // once-per-sender limit.
                        sendOnlineMsg();
                    }

                    if (data.equals("videoAccept")) {
                        jsonObject.getString("inviterName");
                    }

                    // Receiving videoOnline triggers a videoOnline reply, once per sender. That
                    // reply is also seen by every other member of the group running this handler.
                    if (data.equals("videoOnline")) {
                        if (mAnsweredOnline.add(inviterId))
                            sendOnlineMsg();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return false;
    }

    //混流
    @Override
    public void updateCloudMixtureParams() {
        // Picks the canvas size, bitrate and thumbnail size from videoResolution, puts the local
        // user full-canvas at zOrder 0, then stacks remote streams as thumbnails upward from the
        // bottom edge, first three on the right and next three on the left.
        int profile_width = 0;
        int profile_height = 0;
        int profile_bitrate = 0;
        int small_width = 0, small_height = 0, small_y = 50;

        switch (videoResolution) {
            //建议分辨率及比特
            case 3:
                profile_width = 160;
                profile_height = 160;
                profile_bitrate = 200;
                small_width = 27;
                small_height = 48;
                small_y = 20;
                break;

            case 7:
                profile_width = 480;
                profile_height = 480;
                profile_bitrate = 600;
                small_width = 72;
                small_height = 128;
                break;

            case 56:
                profile_width = 240;
                profile_height = 320;
                profile_bitrate = 400;
                small_width = 54;
                small_height = 96;
                break;

            case 62:
                profile_width = 480;
                profile_height = 640;
                profile_bitrate = 800;
                small_width = 90;
                small_height = 160;
                break;

            case 104:
                profile_width = 192;
                profile_height = 336;
                profile_bitrate = 400;
                small_width = 54;
                small_height = 96;
                small_y = 30;
                break;

            // Worked example: 368x640 canvas, 90x160 thumbnails, small_y 50; stream 0 lands at x
            // 273, y 430, stream 1 at y 270, stream 2 at y 110, and stream 3 on the left at x 5, y
            // 430.
            case 108:
                profile_width = 368;
                profile_height = 640;
                profile_bitrate = 800;
                small_width = 90;
                small_height = 160;
                break;

            case 110:
                profile_width = 544;
                profile_height = 960;
                profile_bitrate = 1000;
                small_width = 171;
                small_height = 304;
                break;

            case 112:
                profile_width = 720;
                profile_height = 1280;
                profile_bitrate = 1500;
                small_width = 180;
                small_height = 320;
                break;

            // Any value not listed falls back to a 720x1280 canvas at 200 kbps.
            default:
                profile_width = 720;
                profile_height = 1280;
                profile_bitrate = 200;
                small_width = 180;
                small_height = 320;
                break;

        }
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = 0;
        config.bizId = 0;
        config.videoWidth = profile_width;
        config.videoHeight = profile_height;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = profile_bitrate;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;
        TRTCCloudDef.TRTCMixUser localMixUser = new TRTCCloudDef.TRTCMixUser();
        // mTRTCParams must exist, so calling this before getDefenceSig succeeds fails here.
        localMixUser.userId = mTRTCParams.userId;
        localMixUser.zOrder = 0;
        localMixUser.x = 0;
        localMixUser.y = 0;
        localMixUser.width = profile_width;
        localMixUser.height = profile_height;
        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(localMixUser);

        if (mEnableCloudMixture) {
            int index = 0;
            for (TRTCVideoStream item : mTRTCVideoStreams) {
                TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
                mixUser.userId = item.userId;
                mixUser.streamType = item.streamType;
                // Each remote stream sits one layer above the previous, so later streams draw over
                // earlier ones where they overlap.
                mixUser.zOrder = index + 1;

                // 前三路放在右侧，后三路放在左侧
                if (index < 3) {
                    // x leaves a 5-pixel margin from the right edge; y counts up from the bottom
                    // by small_y plus one thumbnail height per earlier stream in the column.
                    mixUser.x = profile_width - 5 - small_width;
                    mixUser.y = profile_height - (small_y + index * small_height + small_height);
                    mixUser.width = small_width;
                    mixUser.height = small_height;
                } else if (index < 6) {
                    mixUser.x = 5;
                    mixUser.y = profile_height - (small_y + (index - 3) * small_height + small_height);
                    mixUser.width = small_width;
                    mixUser.height = small_height;
                }

                // Streams past the sixth are still added but get no position or size set here.
                config.mixUsers.add(mixUser);
                index += 1;
            }
        }
        // The whole layout is sent every time, so callers only need to update mTRTCVideoStreams
        // and call this again.
        mTRTCCloud.setMixTranscodingConfig(config);
    }

    @Override
    public boolean isContainVideoStream(String userId, int streamType) {
        // Linear scan matching both user id and stream type; entries with a null user id are
        // skipped.
        for (TRTCVideoStream item : mTRTCVideoStreams) {
            if (item == null || item.userId == null) {
                continue;
            }
            if (item.userId.equals(userId) && item.streamType == streamType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeVideoStream(String userId, int streamType) {
        // Only the first matching entry is removed; with the duplicate check in
        // onUserVideoAvailable there is at most one.
        int index = -1;
        for (int i = 0; i < mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream item = mTRTCVideoStreams.get(i);
            if (item == null || item.userId == null) {
                continue;
            }
            if (item.userId.equals(userId) && item.streamType == streamType) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mTRTCVideoStreams.remove(index);
        }
    }

    @Override
    public void setTRTCCloudListenerI(TRTCCloudListener trtcCloudListener) {
        // Replaces the listener, so TRTCCloudListenerImpl stops receiving callbacks and the stream
        // list and mix layout are no longer updated by it.
        mTRTCCloud.setListener(trtcCloudListener);
    }

    @Override
    public void switchCamera() {
        if (mTRTCCloud != null) {
            mTRTCCloud.switchCamera();
        }
    }

    @Override
    public void muteLocalAudio(boolean enableAudio) {
        // Passing true mutes the microphone; mIsEnableAudio is not changed here, so
        // onUserVoiceVolume does not see this state.
        mTRTCCloud.muteLocalAudio(enableAudio);
    }

    @Override
    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setBeautyStyle(beautyStyle, beautyLevel, whiteningLevel, ruddyLevel);
        }
    }

    @Override
    public void setFilter(Bitmap bitmap) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setFilter(bitmap);
        }
    }

    @Override
    public void setFilterConcentration(float v) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setFilterConcentration(v);
        }
    }


    /**
     * A user id and stream type pair identifying one remote stream in the mix list.
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    /**
     * Callbacks reach the presenter partly through the weak reference and partly through direct
     * access to the outer fields and getView().
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<InteractiveLivePresenter> mWefPresenter;

        public TRTCCloudListenerImpl(InteractiveLivePresenter presenter) {
            mWefPresenter = new WeakReference<InteractiveLivePresenter>(presenter);
        }

        @Override
        public void onCameraDidReady() {
            Log.e("ffff", "eadyeadyeadyeadyeady");
        }

        @Override
        public void onEnterRoom(long elapsed) {
            Log.e("ffff", "onEnterRoom: elapsed = " + elapsed);
            InteractiveLivePresenter presenter = mWefPresenter.get();
            if (presenter != null) {
                // A non-negative elapsed time means the join succeeded; the mix layout is then
                // sent and the accept message announces this student to the group.
                if (elapsed >= 0) {
                    getView().showError(0, "加入答辩房间成功");
                    //加入房间成功后，这里发起TRTC混流转码请求
                    presenter.updateCloudMixtureParams();
                    sendAcceptMsg();
                } else {
                    getView().showError(1, "加入答辩房间失败");
                }

            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle bundle) {
            Log.e("ffff", "onError: errCode = " + errorCode + " errMsg = " + errorMsg);
            // Error -1302 is only logged; every other error shows a message, leaves the room and
            // finishes with result code 16 plus the error code.
            if (errorCode == -1302) {
                return;
            }
            InteractiveLivePresenter presenter = mWefPresenter.get();
            getView().showError(1, "onError: " + errorMsg + "[" + errorCode + "]");
            presenter.exitRoom();
            getView().resultCodeFinish(16, errorCode);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Log.e("ffff", "onUserEnter: userId = " + userId);
            // 只处理老师或自己进入房间
            if (!mTeacherId.contains(userId) && !userId.equals(mUserId)) {
                return;
            }
            // The first teacher entry with this id not already tracked is added to mTempTeacher,
            // so a teacher re-entering is not added twice.
            for (int i = 0; i < mInteractiveTeacher.size(); i++) {
                if (mInteractiveTeacher.get(i).getId().equals(userId)) {
                    if (!mTempTeacher.contains(mInteractiveTeacher.get(i))) {
                        mTempTeacher.add(mInteractiveTeacher.get(i));
                        break;
                    }
                }
            }


            TXCloudVideoView renderView = getView().findTXCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, getView().isGroupVideo());
            // A view is allocated only when none exists, and starts with video and audio marked as
            // off until onUserVideoAvailable reports otherwise.
            if (renderView == null) {
                // 还没有视图时为该用户分配一个
                getView().allocTXCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                getView().updateVideoStatus(userId, false, false);
                getView().setUserName(userId);
            }

        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Log.i("ffff", "onUserExit: userId = " + userId + " reason = " + reason);
            InteractiveLivePresenter presenter = mWefPresenter.get();
            if (presenter != null) {
                // Both remote views stop for any leaving user; in single-video mode their view
                // slots are also recycled.
                presenter.mTRTCCloud.stopRemoteView(userId);
                presenter.mTRTCCloud.stopRemoteSubStreamView(userId);
                if (!getView().isGroupVideo()) {
                    getView().recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                    getView().recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
                }
                presenter.updateCloudMixtureParams();
                // The view gets message code 4 carrying the user id, to be handled after a delay.
                Message message = new Message();
                message.obj = userId;
                message.what = 4;
                getView().sendDelayUpdateMessage(message);

                try {
                    // In group mode the leaving teacher is dropped from mTempTeacher, and when
                    // none are left the screen finishes with result code 12; exceptions in this
                    // block are silently ignored.
                    if (getView().isGroupVideo()) {
                        for (int i = 0; i < mTempTeacher.size(); i++) {
                            if (mTempTeacher.get(i).getId().equals(userId)) {
                                mTempTeacher.remove(i);
                                break;
                            }
                        }

                        if (mTempTeacher.size() == 0) {
                            getView().resultCodeFinish(12, 0);
                            getView().showError(0,"老师已退出答辩房间");
                        }


                    }
                } catch (Exception e) {
                }

            }

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            Log.i("ffff", "onUserVideoAvailable: userId = " + userId + " available = " + isVideoAvailable);

            // Tracks only the big stream; the sub-stream callback below only logs.
            TRTCVideoStream videoStream = new TRTCVideoStream();
            videoStream.userId = userId;
            videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

            InteractiveLivePresenter presenter = mWefPresenter.get();
            if (presenter != null) {
                presenter.startSDKRender(userId, isVideoAvailable, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, getView().isGroupVideo());
                if (!getView().isGroupVideo()) {
                    getView().showVideoLayout();
                }
                // A user appears in the list at most once because of the containment check, and is
                // removed when video stops, so thumbnail slots shift up after a removal.
                if (isVideoAvailable) {
                    if (!presenter.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                        presenter.mTRTCVideoStreams.add(videoStream);
                    }
                } else {
                    presenter.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }

                // The mix layout and the view's video status are refreshed on every availability
                // change, on or off.
                presenter.updateCloudMixtureParams();
                getView().updateVideoStatus(userId, isVideoAvailable, false);
            }

        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            Log.i("ffff", "onUserSubStreamAvailable: userId = " + userId + " available = " + available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            Log.i("ffff", "onUserAudioAvailable: userId = " + userId + " available = " + isAudioAvailable);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            Log.i("ffff", "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            for (int i = 0; i < userVolumes.size(); i++) {
                Log.e("ffff", userVolumes.get(i).volume + "声音");
                // Volume is scanned in list order. Entries at or below 60 are skipped.
                if (userVolumes.get(i).volume <= 60) {
                    continue;
                }
                // The student's own entry reaches the view only while mIsEnableAudio is true;
                // entries for other users are always passed on once above 60.
                if (mIsEnableAudio || !userVolumes.get(i).userId.equals(mUserId)) {
                    if (getView() != null)
                        getView().updateAudioVolume(userVolumes.get(i));
                }

            }

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            InteractiveLivePresenter presenter = mWefPresenter.get();
            Log.e("ffff", arrayList.size() + "几个人");
            if (presenter != null) {
                // The view receives only the local link quality; downLoss is taken from the entry
                // whose user id equals the room id string.
                getView().updateNetworkQuality(trtcQuality.quality);
                Log.e("上行", trtcQuality.quality + "上上上" + trtcQuality.userId);
                int downLoss = trtcQuality.quality;
                for (TRTCCloudDef.TRTCQuality item : arrayList) {
                    if (item.userId.equals(mRoomId + "")) {
                        downLoss = item.quality;
                        Log.e("下行", item.quality + "  下下下 " + item.userId);
                    }
                }
            }
        }
    }
}
