/*
 * Declares the three roles of a video player screen: the presenter handles gestures, screen
 * metrics, the no-Wi-Fi viewing preference and study log submission; the view exposes the visible
 * controls, player state changes, timers and progress display; the model supplies the network call
 * and the stored preference. The model's study-log request returns an RxJava Observable of the raw
 * OkHttp ResponseBody, so whoever subscribes has to parse the reply. The no-Wi-Fi preference
 * appears on all three roles, as a getter and setter on the presenter and model and as a getter on
 * the view, so implementations must pass a change between the layers.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Only a grouping interface; implementations use its nested Presenter, View and Model.
 */
public interface PlayerContract {
    interface Presenter {

        /**
         * 获取屏幕信息
         */
        void getScreenInfo();

        /**
         * 初始化手势控制参数
         */
        void getAudioManager();

        /**
         * 启用/禁用手势
         * @param b 禁用手势
         */
        void setGestureDetector(boolean b);

        /**
         * 提交学习日志
         * @param params 学习日志参数
         */
        void studyLogSave(Map<String, Object> params);

        /**
         * 获取无WIFI观看状态
         */
        boolean getNoWifiWatch();

        /**
         * 保存无WIFI观看状态
         * @param currentNoneWifiSetting 是否无WIFI观看
         */
        void saveNoWifiWatch(boolean currentNoneWifiSetting);

        /**
         * Gives the view a touch listener to attach, so gesture handling is supplied by the
         * presenter rather than written into the view.
         */
        android.view.View.OnTouchListener getOnTouchListener();
    }

    /**
     * VideoPlayerContract.View extends this interface, so every method added here must also be
     * implemented by each video player view.
     */
    interface View extends IBaseView {
        /**
         * 设置组件状态
         * @param animatorIn 是否开启动画
         */
        void showControlBar(boolean animatorIn);

        /**
         * Each show and hide pair takes animatorIn, so the caller decides on every call whether
         * the change is animated.
         */
        void hideControlBar(boolean animatorIn);

        void showTitleBar(boolean animatorIn);

        void hideTitleBar(boolean animatorIn);

        void hideLockBtn(boolean animatorIn);

        void showLockBtn(boolean animatorIn);

        void setLockBtn(boolean mIsLock);

        boolean isLock();

        /**
         * 提示视频播放失败
         */
        void showPlayFailTip();

        void hidePlayFailTip();

        void playFailure();

        /**
         * 播放器状态控制
         */
        void startPlayer();

        void stopPlayer();

        void resumePlayer();

        void pausePlayer();

        /**
         * 获取上下文
         */
        Context getContext();

        /**
         * 视频播放器初始化
         */
        void setPlayer();

        /**
         * 设置视频播放器组件
         */
        void setSurfaceViewClick(boolean mIsRegister);

        void showFullScreen();

        void hideFullScreen();

        void setFullScreenBtnBg(boolean ifFullScreen);

        void showClearBtn();

        void hideClearBtn();

        void showBackBtn(boolean ifFullScreen);

        void showRestoreBtn(boolean ifFullScreen);

        void showVideoTitle();

        void showPlayBtn();

        void hidePlayBtn();

        void setplayBtnBg(boolean ifPlaying);

        void playBegin(int startPosition);

        boolean isAlreadyStart();

        void playEnd(String message);

        /**
         * 视频播放定时器的控制
         */
        void sendHideBarHandler();

        /**
         * Each send call for the hide-bar and hide-lock timers has a matching remove call for the
         * same timer.
         */
        void removeHideBarHandler();

        /**
         * 锁屏按钮的控制
         */
        void sendHideLockHandler();

        void removeHideLockHandler();

        /**
         * 用户操作提示ui
         */
        void hideGestureToast();

        void setStartFastForward(boolean mIsFastForward);

        void showGestureText(String gestureText);

        void showGestureType(int gestureType);

        boolean getCanFastForward();

        /**
         * 显示无WIFI播放提示
         */
        void showNoWifiTips();

        void seekToPlay(int progress);


        /**
         * 保存状态提示
         */
        void saveNoWifiWatch();

        int getCurrentVideoProgress();

        void hideSeekbarLayout();

        void showSeekbarLayout();

        /**
         * Receives text that is already formatted, so time formatting happens before the view is
         * called; setTotalPlayTime takes its text the same way.
         */
        void setCurrentPlayTime(String formatTime);

        void setSeekBarMax(int duration);

        void setTotalPlayTime(String formatTime);

        void enableHardwareDecode(boolean b);

        /**
         * The view has a getter here and a saveNoWifiWatch that takes no argument, while the
         * presenter and model versions take the value to store.
         */
        boolean getNoWifiWatch();

        void showAddStudyLogTask();

        int getVideoDuration();

        void hideLoadView();

        void showLoadView();

        void setSeekBarProgress(int currentPosition);

        void showHideEvent();
    }

    interface Model extends IBaseModel {
        /**
         * Takes the same parameter map type as the presenter's studyLogSave.
         */
        Observable<ResponseBody> requestStudyLogSave(Map<String, Object> params);


        boolean getNoWifiWatch();

        void saveNoWifiWatch(boolean currentNoneWifiSetting);
    }
}
