// Stand-in for LiteAV (native player cannot load here): keeps the play state and reports the start of playback to its listener on the main looper; no stream is decoded.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private boolean hardwareDecode;
    private boolean started;
    private boolean paused;
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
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

    /**
     * Only PLAY_EVT_PLAY_BEGIN is ever reported, once per start and dropped if stopPlay or another
     * startPlay runs first; the SDK player decodes playUrl and also sends progress, loading, end
     * and error events.
     */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        started = true;
        paused = false;
        final int current = ++session;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == session && listener != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", "视频播放开始");
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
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
}
