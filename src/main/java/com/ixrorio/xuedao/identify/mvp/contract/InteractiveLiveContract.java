/*
 * Declares the interactive live contract built on the TRTC SDK. The View allocates, finds and
 * recycles TXCloudVideoView instances keyed by user id and stream type. It also updates volume,
 * network quality and stream status, and runs heartbeat and delayed-update messages. The Presenter
 * sets up and drives the TRTC cloud: initTRTCCloud takes the SDK app id, user id, user signature,
 * room id and role, and other methods control preview, audio, camera, beauty, filters, mix
 * parameters and room messages. The Model's only request fetches the defence signature as an
 * Observable<ResponseBody>.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.Interactive;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 互动直播契约类
 */
public interface InteractiveLiveContract {
    interface View extends IBaseView {
        TXCloudVideoView findTXCloudVideoView(String userId, int streamType, boolean need_attach);

        void showAllAudioVolumeProgressBar();

        void hideAllAudioVolumeProgressBar();

        /**
         * 是否为群组视频
         *
         * @return
         */
        boolean isGroupVideo();

        /**
         * 声音更新
         *
         * @param arrayList
         */
        void updateAudioVolume(TRTCCloudDef.TRTCVolumeInfo arrayList);

        /**
         * 更新网络质量
         *
         * @param videoQuality
         */
        void updateNetworkQuality(int videoQuality);

        /**
         * 更新视频流状态
         *
         * @param userId
         * @param mainStream
         * @param subStream
         */
        void updateVideoStatus(String userId, boolean mainStream, boolean subStream);

        /**
         * 切换布局
         */
        void switchLayoutMode();

        void getDefenceInfoSuccess(List<Interactive.InteractiveTeacher> teachers);

        void setUserName(String userName);

        void showVideoLayout();

        void sendHeartMessage();

        void removeHeartMessage();

        /**
         * Takes a ready android.os.Message, unlike the heartbeat pair, which takes none.
         */
        void sendDelayUpdateMessage(Message message);

        void removeDelayUpdateMessage();

        void recyclerCloudViewView(String userId, int streamType);

        /**
         * Uses the same userId and streamType key as findTXCloudVideoView and
         * recyclerCloudViewView. The Presenter's isContainVideoStream and removeVideoStream use
         * that key too.
         */
        TXCloudVideoView allocTXCloudVideoView(String userId, int streamType);

        /**
         * Takes a result code and a second int named parseInt.
         */
        void resultCodeFinish(int resultCode, int parseInt);

        void showBadNetTips();

        void showAddSigTask();

        void showExitDialog();

        Context getContext();
    }

    interface Presenter {
        void getDefenceSig();

        boolean isContainVideoStream(String userId, int streamType);

        void removeVideoStream(String userId, int streamType);

        void startSDKLocalPreview(boolean flag);

        void muteLocalAudio(boolean muteAudio);

        void switchCamera();

        /**
         * 后续的 一些状态变化需要动态响应
         */
        void enableVideoEncMirror(boolean isChecked);

        void setVideoFillMode(boolean isChecked);

        void setVideoRotation(boolean isChecked);

        void enableAudioHandFree(boolean isChecked);

        void setFilter(Bitmap bmp);

        void setFilterConcentration(float progress);

        /**
         * Takes the beauty, whiteness and ruddiness levels as ints, plus a beauty style.
         */
        void setBeautyStyle(int beautySeekBar, int beautyStyle, int whiteSeekBar, int ruddySeekBar);

        /**
         * 对应音量和网络质量
         *
         * @param b
         */
        void enableAudioVolumeEvaluation(boolean b);

        /**
         * 设置 TRTC 参数
         */
        void setTRTCCloudParam();

        /**
         * 注册和注销消息监听
         */
        void addMessageListener();

        void removeMessageListener();

        void exitRoom();

        void sendCheckOnlineMsg();

        void sendOnlineMsg();

        void sendStudentLeaveMsg();

        /**
         * Registers the TRTCCloudListener that receives SDK callbacks.
         */
        void setTRTCCloudListenerI(TRTCCloudListener l);

        void enableGSensor(boolean b);

        void setLocalViewMirror(int localViewMirror);

        /**
         * TRTC requires a user signature to enter a room; requestDefenceSig is the Model's only
         * request.
         */
        void initTRTCCloud(String sdkAppId, String userId, String userSig, int roomId, int role);

        /**
         * 更新混流参数
         */
        void updateCloudMixtureParams();

        /**
         * 开始渲染视频
         *
         * @param userId
         * @param isMain
         * @param streamType
         * @param isPlay
         */
        void startSDKRender(String userId, boolean isMain, int streamType, boolean isPlay);

        /**
         * 发送接受消息
         */
        void sendAcceptMsg();

        void enterRoom();
    }

    interface Model extends IBaseModel {
        /**
         * 获取答辩签名
         *
         * @param map
         */
        Observable<ResponseBody> requestDefenceSig(Map<String, Object> map);

    }
}
