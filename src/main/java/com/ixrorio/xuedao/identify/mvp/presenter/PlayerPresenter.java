/*
 * Turns drags on the video surface into seeking, screen brightness and music-stream volume
 * changes, and forwards study-log saves and the no-Wi-Fi watch preference to the model.
 * getScreenInfo, getAudioManager and setGestureDetector must run before touches arrive, because
 * the drag handler uses the window attributes, AudioManager and GestureDetector they store. The
 * touch listener feeds each event to the detector. The first scroll after a press picks one mode:
 * progress for mostly horizontal drags, brightness on the left half and volume on the right half.
 * Later scrolls keep that mode until the finger lifts, which clears it.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.contract.PlayerContract;
import com.ixrorio.xuedao.identify.mvp.model.PlayerModel;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.Map;

/**
 * 播放
 */
public class PlayerPresenter extends BasePresenter<PlayerContract.Model, PlayerContract.View> implements PlayerContract.Presenter {

    /**
     * Mode values are stored in GESTURE_FLAG. The STEP_ values are minimum per-event drag
     * distances in dp, converted to pixels with DensityUtil.
     */
    private final static int GESTURE_MODIFY_PROGRESS = 1;
    private final static float STEP_PROGRESS = 2f;
    private final static int GESTURE_MODIFY_BRIGHT = 2;
    private final static float STEP_BRIGHT = 2f;
    private final static int GESTURE_MODIFY_VOLUME = 3;
    private final static float STEP_VOLUME = 2f;
    /**
     * brightData and volumeData are percentages from 0 to 100 used for the on-screen text;
     * brightData moves in its own steps, apart from lp.screenBrightness.
     */
    private float brightData;// 亮度
    private float volumeData;// 音量
    private GestureDetector mGestureDetector;
    private int GESTURE_FLAG = 0;// 1,调节进度，2，调节亮度，3，调节声音
    private int screenWidth;// 屏幕宽度
    private float currentVolume;// 当前声音
    private int maxVolume;// 最大声音
    private AudioManager audioManager;
    private boolean gestureProgress;
    //设置当前播放进度
    public int currentVideoProgress;
    private boolean startFastForward;
    /**
     * Counts vertical volume-drag events that pass the distance check. Nothing here resets it, so
     * the every-eighth-event rhythm carries across gestures.
     */
    private int volumeCount;

    @Override
    protected PlayerContract.Model createModule() {
        return new PlayerModel();
    }

    /**
     * 屏幕信息获取
     */
    @Override
    public void getScreenInfo() {
        // The system brightness on its 0 to 255 scale becomes a percentage; for example, 128 gives
        // about 50.2.
        brightData = ScreenUtil.getSystemScreenBrightness(getView().getContext()) * 100 / 255f;
        screenWidth = ScreenUtil.getScreenwidth(getView().getContext());
        // The context must be an Activity. lp is changed in place by brightness drags and then
        // written back with setAttributes.
        lp = ((Activity) getView().getContext()).getWindow().getAttributes();
    }

    @Override
    public void getAudioManager() {
        audioManager = (AudioManager) getView().getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Writes the current volume back unchanged, with flags 0 so no system volume UI appears.
        // volumeData then starts as a percentage; for example, 7 of 15 gives about 46.7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
        volumeData = currentVolume * 100 / maxVolume;
    }

    //是否手势操作进度
    @Override
    public void setGestureDetector(boolean gesture) {
        gestureProgress = gesture;
        // A new detector is built on each call. The gesture flag gates only progress seeking, not
        // brightness or volume.
        mGestureDetector = new GestureDetector(getView().getContext(), new MyGestureListener());
    }

    /**
     * 手势监听
     */
    class MyGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // firstScroll makes the next onScroll choose the gesture mode afresh.
            firstScroll = true;
            getView().setStartFastForward(true);
            return false;
        }

        /**
         * 点击就会触发（在移动时，不会触发）在onDown后
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            getView().showHideEvent();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        /**
         * 拖拽时触发的事件
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While the view is locked, drags are consumed without effect and firstScroll stays
            // set, so mode selection is still pending.
            if (getView().isLock()) return true;
            if (firstScroll) {// 以触屏被按下的初始位置为准，在onScroll事件的生命周期里，认定用户的滑动手势
                // A tie between horizontal and vertical distance counts as progress.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {// 设定进度条的滑动阶限，过滤掉Y轴的移动
                    GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                } else {// 式屏幕的坐标原点在左上角，X轴向右，Y轴向下。
                    // The half-screen split uses the width at this moment. screenWidth / 2 is
                    // integer division, and a touch exactly at the midpoint passes both tests, so
                    // volume wins because it is assigned last.
                    screenWidth = ScreenUtil.getScreenwidth(getView().getContext());
                    // 分左右半屏，调整音量和亮度
                    if (e1.getX() <= (screenWidth / 2)) {
                        GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;// 亮度
                        // Starting a brightness drag sets the window brightness from brightData,
                        // so the two begin in step.
                        lp.screenBrightness = brightData / 100f;
                    }
                    if (e1.getX() >= (screenWidth / 2)) {
                        GESTURE_FLAG = GESTURE_MODIFY_VOLUME;// 音量
                    }
                }
            }
            // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理进度，直到离开屏幕执行下一次操作
            if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS && gestureProgress && Math.abs(distanceX) > Math.abs(distanceY)) {// 横向的距离变化大则调整进度
                // A positive distanceX means the finger moved left, which steps back 3 units,
                // never below 0. Both backward and forward steps seek.
                if (distanceX >= DensityUtil.dip2px(getView().getContext(), STEP_PROGRESS)) {
                    getView().showGestureType(R.drawable.video_center_fast_backword_icon);
                    currentVideoProgress = getView().getCurrentVideoProgress();
                    // Example: progress 10 becomes 7, and progress 2 is clamped to 0.
                    if (currentVideoProgress > 3) {
                        currentVideoProgress -= 3;
                    } else {
                        currentVideoProgress = 0;
                    }
                    getView().setSeekBarProgress(currentVideoProgress);
                    getView().showGestureText(TimeUtil.dealPlayTime2(currentVideoProgress));
                    getView().setCurrentPlayTime(TimeUtil.dealPlayTime2(currentVideoProgress));
                    getView().seekToPlay(currentVideoProgress);
                }
                if (distanceX <= -DensityUtil.dip2px(getView().getContext(), STEP_PROGRESS)) {
                    // 快进
                    currentVideoProgress = getView().getCurrentVideoProgress();
                    // When the view forbids fast-forward, the event is consumed without seeking
                    // and no icon is shown.
                    if (!getView().getCanFastForward()) {
                        return true;
                    }
                    getView().showGestureType(R.drawable.video_center_fast_forword_icon);
                    // Example with duration 100: progress 90 becomes 93, while 98 is not below 97
                    // and snaps to 100.
                    if (currentVideoProgress < getView().getVideoDuration() - 3) {
                        currentVideoProgress += 3;
                    } else {
                        currentVideoProgress = getView().getVideoDuration();
                    }
                    getView().setSeekBarProgress(currentVideoProgress);
                    getView().showGestureText(TimeUtil.dealPlayTime2(currentVideoProgress));
                    getView().setCurrentPlayTime(TimeUtil.dealPlayTime2(currentVideoProgress));
                    getView().seekToPlay(currentVideoProgress);
                }
            }

            if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
                    if (distanceY >= DensityUtil.dip2px(getView().getContext(), STEP_BRIGHT)) {// 往上增亮度
                        getView().showGestureType(R.drawable.video_center_bright_icon);
                        // Each qualifying event moves the percentage by 200/255, about 0.78, with
                        // a cap of 100 and a floor of 5 on the way down, while the window value
                        // moves by 2/255.
                        brightData = brightData + 200f / 255f;
                        if (brightData > 100) {
                            brightData = 100f;
                        }
                        // The text keeps the part of the float's string form before the decimal
                        // point; for example, 50.196 shows as 50%.
                        String data = String.valueOf(brightData);
                        int pos = data.lastIndexOf(".");
                        getView().showGestureText(data.substring(0, pos) + "%");
                        // The window value never exceeds 1: past 253/255 it snaps to 1 instead of
                        // adding another 2/255.
                        if (lp.screenBrightness < 253f / 255f) {
                            lp.screenBrightness += 2f / 255f;
                        } else {
                            lp.screenBrightness = 1f;
                        }
                    }
                    if (distanceY <= -DensityUtil.dip2px(getView().getContext(), STEP_BRIGHT)) {// 往下减亮度
                        getView().showGestureType(R.drawable.video_center_bright_icon);
                        brightData = brightData - 200f / 255f;
                        if (brightData < 5) {
                            brightData = 5f;
                        }
                        String data = String.valueOf(brightData);
                        int pos = data.lastIndexOf(".");
                        getView().showGestureText(data.substring(0, pos) + "%");
                        // Below this threshold the window value is pinned at 0.05 instead of being
                        // reduced further.
                        if (lp.screenBrightness >= 0.05784313771873713) {
                            lp.screenBrightness -= 2f / 255f;
                        } else {
                            lp.screenBrightness = 0.05f;
                        }
                    }
                }
                ((Activity) getView().getContext()).getWindow().setAttributes(lp);
            }

            if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    // Each event rereads the stream volume, so the step starts from the actual
                    // current level.
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
                    if (distanceY >= DensityUtil.dip2px(getView().getContext(), STEP_VOLUME)) {// 加音量
                        // The icon and text reflect volumeData as it was before this event's
                        // change.
                        if (volumeData > 0) {
                            getView().showGestureType(R.drawable.video_center_has_volume_icon);
                        } else {
                            getView().showGestureType(R.drawable.video_center_no_volume_icon);
                        }
                        String data = String.valueOf(volumeData);
                        int pos = data.lastIndexOf(".");
                        getView().showGestureText(data.substring(0, pos) + "%");
                        if (volumeData < 100f) {
                            // Only events where the counter, before its increment, is a multiple
                            // of 8 change the level, one step each: the 1st, 9th, 17th and so on.
                            // The level is then reread and the percentage recomputed; for example,
                            // 8 of 15 gives about 53.3.
                            if (volumeCount++ % 8 == 0) {
                                currentVolume++;
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        (int) currentVolume, 0);
                                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
                                volumeData = currentVolume * 100 / maxVolume;
                            }
                        }
                    }
                    if (distanceY <= -DensityUtil.dip2px(getView().getContext(), STEP_VOLUME)) {// 减音量
                        if (volumeData > 0) {
                            getView().showGestureType(R.drawable.video_center_has_volume_icon);
                        } else {
                            getView().showGestureType(R.drawable.video_center_no_volume_icon);
                        }
                        String data = String.valueOf(volumeData);
                        int pos = data.lastIndexOf(".");
                        getView().showGestureText(data.substring(0, pos) + "%");
                        // Lowering stops once the percentage reaches 0, just as raising stops once
                        // it reaches 100.
                        if (volumeData > 0f) {
                            if (volumeCount++ % 8 == 0) {
                                currentVolume--;
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        (int) currentVolume, 0);
                                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
                                volumeData = currentVolume * 100 / maxVolume;
                            }
                        }
                    }
                }
                // Runs on every volume-mode scroll and reapplies currentVolume even when this
                // event changed nothing.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
            }
            firstScroll = false;// 第一次scroll执行完成，修改标志
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed without action; seeking happens only through onScroll.
            return true;
        }
    }

    private boolean firstScroll = false;
    WindowManager.LayoutParams lp;

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_UP is handled before the detector sees the event, so every release clears the
            // mode and hides the gesture toast. mGestureDetector is null until setGestureDetector
            // has run.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 手离开屏幕后重新开始滑动时第一次Scroll方法操作进度
                GESTURE_FLAG = 0;
                getView().hideGestureToast();
            }
            return mGestureDetector.onTouchEvent(event);
        }
    };

    @Override
    public View.OnTouchListener getOnTouchListener() {
        return mOnTouchListener;
    }

    @Override
    public void saveNoWifiWatch(boolean flag) {
        mModel.saveNoWifiWatch(flag);
    }

    @Override
    public boolean getNoWifiWatch() {
        return mModel.getNoWifiWatch();
    }

    @Override
    public void studyLogSave(Map<String, Object> map) {
        // The result is not inspected; success only writes a log entry.
        addSubscribe(mModel.requestStudyLogSave(map), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String result, BaseModel model) {
                Log.e("ffff", "学习记录保存成功");
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
