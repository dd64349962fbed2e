/*
 * Contracts for playing a course video through a TXCloudVideoView. The presenter controls playback
 * (start, pause, resume, stop, seek, rate and hardware decoding), saves and reads a local play
 * position, fetches the video source and submits learning progress. The model sends the transcode
 * and progress requests as Observables of raw response bodies and stores the local position. The
 * view extends PlayerContract.View, so it must provide all the general player controls plus
 * video-specific ones for speed, clarity, download, fast-forward limits, maximum watch time and
 * face checks.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface VideoPlayerContract {
    interface Presenter {

        /**
         * 学习进度指数据提交更新
         */
        void learningProgressKeep(Map<String, Object> sub);

        /**
         * 本地播放进度保存
         */
        void saveLocalProgress(Context activity, int courseBuyIdVal, String videoId, int currentPlayTimeInT);

        /**
         * 本地播放进度获取
         */
        int getLocalProgress(Context activity, int courseBuyIdVal, String videoId);

        /**
         * 设置水印
         */
        void setOptions();

        /**
         * 获取视频资源指数据
         */
        void getVideoTranscode(Map<String, Object> addProgressParams, VideoCatalog.VideoCatalogList catalogListBean);

        /**
         * 开始播放视频
         */
        void startVodPlayer(String path);

        /**
         * 设置播放速度
         *
         * @param speedRate 播放速度
         */
        void setRatePlay(float speedRate);

        /**
         * 获取播放状态
         *
         * @return false：暂停，true：播放
         */
        boolean isPlaying();

        /**
         * 恢复播放
         */
        void resumeVodPlayer();

        /**
         * 停止播放
         */
        void stopVodPlayer();

        /**
         * 暂停播放
         */
        void pauseVodPlayer();

        /**
         * 拖动进度条，事件控制
         *
         * @param startTime 拖动的值
         */
        void seekToPlay(int startTime);

        /**
         * 播放视频控件设置
         */
        void setVodPlayer(TXCloudVideoView player);

        /**
         * 设置知识点
         */
        void setKeepNode();

        /**
         * 设置硬件解码解码切换
         * @param switchMode 是否开启硬件解码
         */
        void enableHardwareDecode(boolean switchMode);

        /**
         * 屏幕方向设置
         */
        void setVideoModuleShow();
    }

    /**
     * Inherits every PlayerContract.View member, including the no-Wi-Fi getter and the seek bar
     * and timer controls, along with IBaseView through it.
     */
    interface View extends PlayerContract.View {

        /**
         * 上传学习进度表单
         */
        void showAddProgressTask();

        /**
         * 获取视频资源上传表单
         */
        void showAddVideoTranscodeTask(VideoCatalog.VideoCatalogList catalogListBean);

        /**
         * 知识点保存
         */
        void setKeepNode();

        /**
         * 隐藏调速按钮
         */
        void hideSpeedBtn();

        /**
         * 设置最大观看时长
         *
         * @param maxVideoWatchSecond 最大值
         */
        void setMaxSecond(int maxVideoWatchSecond);

        /**
         * 设置播放视频类型
         *
         * @param isLocalVideo 播放视频类型
         */
        void setVideoModuleShow(int isLocalVideo);

        /**
         * 是否禁止快进
         *
         * @param flag false：允许快进
         */
        void setProhibitFastForward(boolean flag);

        /**
         * 设置视频标题
         */
        void setVideoTitle();

        /**
         * 获取知识点上传时间，快进等控制
         *
         * @return 时间刻度
         */
        long getKeepDelayed();

        /**
         * 是否播放本地视频
         *
         * @return true：是
         */
        boolean isLocalVideo();

        /**
         * 获取用户有效学习点
         *
         * @return 视频时长
         */
        String getVideoWatchSecond();

        /**
         * 展示调速按钮
         */
        void showSpeedBtn();

        /**
         * Takes a position-like int together with courseBuyIdVal, the same course value that keys
         * the local progress methods.
         */
        void prepareToPlay(int i, int courseBuyIdVal);

        /**
         * 需要人脸识别
         */
        void navigatetoFaceCheck();

        void showFaceVerify();

        /**
         * 是否禁止下载
         *
         * @param mHideDataDown 禁用状态
         */
        void setProhibitDownload(boolean mHideDataDown);

        /**
         * 设置伪分辨率，清晰度选择
         *
         * @param supportClear 开启状态
         */
        void setSupportClear(boolean supportClear);

        /**
         * Takes the chosen clarity as both an int target and a text entry.
         */
        void setSelectedClear(int clearTarget, String clearEntry);

        void showAddDealModuleTask();

        /**
         * 是否支持倍速播放
         *
         * @param speedOpen 是否开启倍速
         */
        void setSupportSpeed(boolean speedOpen);
    }

    /**
     * The only model calls that return an Observable are the two network requests; the local
     * progress methods return or take plain values.
     */
    interface Model extends IBaseModel {

        Observable<ResponseBody> requestVideoTranscode(Map<String, Object> transcodeParams);

        Observable<ResponseBody> requestLearningProgressKeep(Map<String, Object> sub);

        /**
         * The stored position is keyed by courseBuyIdVal together with videoId, so a read must use
         * the same pair that was used when saving.
         */
        int getLocalProgress(Context activity, int courseBuyIdVal, String videoId);

        /**
         * currentPlayTimeInT is the int position stored under that key; the presenter's
         * saveLocalProgress takes identical parameters.
         */
        void saveLocalProgress(Context activity, int courseBuyIdVal, String videoId, int currentPlayTimeInT);


    }
}
