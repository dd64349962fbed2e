// Stand-in for LiteAV (native player cannot load here): keeps the play state and seek position and reports the start of playback to its listener on the main looper; no media is decoded, so the duration stays 0.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXVodPlayConfig config;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private boolean hardwareDecode;
    private float rate = 1.0f;
    private boolean started;
    private boolean paused;
    private float position;
    private float duration;
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        this.playerView = playerView;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        started = true;
        paused = false;
        position = 0;
        final int current = ++session;
        // Sends PLAY_BEGIN and one PLAY_PROGRESS, both with progress and duration 0, and then
        // nothing more. LiteAV keeps sending progress while it plays and ends with
        // PLAY_EVT_PLAY_END.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == session && listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, eventParam("视频播放开始"));
                }
                if (current == session && listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, eventParam("播放进度"));
                }
            }
        });
        return 0;
    }

    private Bundle eventParam(String msg) {
        Bundle param = new Bundle();
        param.putString("EVT_MSG", msg);
        param.putInt("EVT_PLAY_DURATION", (int) duration);
        param.putInt("EVT_PLAY_PROGRESS", (int) position);
        return param;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        started = false;
        paused = false;
        session++;
        return 0;
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seek(int time) {
        // Only stores the new position and raises no event, unlike LiteAV, where seeking moves
        // real playback.
        position = time;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public float getDuration() {
        return duration;
    }
}
