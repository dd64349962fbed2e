// Stand-in for LiteAV TRTC (native engine cannot load here): no camera, microphone or network; entering a room succeeds alone, reported through onEnterRoom on the main looper.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private TRTCCloudListener listener;

    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    public static TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
        }
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.elapsedRealtime();
        // Fails, with -1, only when userId or userSig is null. The real engine checks the
        // signature and room with the server and reports a negative error code in onEnterRoom.
        final boolean valid = param != null && param.userId != null && param.userSig != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(valid ? SystemClock.elapsedRealtime() - start : -1);
                }
            }
        });
    }

    /**
     * Raises no callback here, while the real engine reports leaving the room through the
     * listener's onExitRoom.
     */
    public void exitRoom() {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setAudioRoute(int route) {
    }

    public void setGSensorMode(int mode) {
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void setFilter(Bitmap image) {
    }

    public void setFilterConcentration(float concentration) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        return 0;
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void startLocalAudio() {
    }

    public void switchCamera() {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }
}
