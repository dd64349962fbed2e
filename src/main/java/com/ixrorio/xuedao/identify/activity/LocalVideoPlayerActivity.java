/*
 * Plays one video file, named by the play_url extra, in a VideoView with the standard media
 * controller and the play_title as its title. The position is saved in onPause and restored both
 * in onResume and when the player is prepared again, so coming back from the background resumes
 * where playback stopped. An error or an empty path shows the failure text instead of the video.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.ixrorio.xuedao.identify.R;

/**
 * 本地视频播放：已下载的课程视频（play_url 为本地文件）和操作帮助视频
 */
public class LocalVideoPlayerActivity extends BasePlayActivity {

    private VideoView mVideoView;
    private TextView videoTitle;
    private TextView playFail;
    private ImageButton backBtn;
    private String playUrl;
    private String playTitle;
    /**
     * Playback position in milliseconds, saved on pause. Zero means there is nothing to restore,
     * so playback starts from the beginning.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, so the display timeout does not
        // interrupt playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_local_video_player);
        initData();
        initVideo();
    }

    private void initData() {
        Intent intent = getIntent();
        playUrl = intent.getStringExtra("play_url");
        playTitle = intent.getStringExtra("play_title");
    }

    private void initVideo() {
        backBtn = findViewById(R.id.local_video_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        videoTitle = findViewById(R.id.local_video_title);
        videoTitle.setText(playTitle);
        // The title is selected so that a long title can scroll if the layout uses marquee
        // ellipsizing.
        videoTitle.setSelected(true);
        playFail = findViewById(R.id.local_video_play_fail);

        mVideoView = findViewById(R.id.local_video_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        // On a null or empty path the failure text is shown and no source is set, so the view
        // stays blank.
        if (playUrl == null || playUrl.length() == 0) {
            playFail.setVisibility(View.VISIBLE);
            return;
        }
        mVideoView.setVideoPath(playUrl);
        mVideoView.start();
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // A successful prepare hides any failure text left over from an earlier error.
            playFail.setVisibility(View.GONE);
            // For example, after a pause at 83000 ms, preparing again continues at 1:23 instead of
            // at the start.
            if (currentPosition > 0) {
                mVideoView.seekTo(currentPosition);
            }
            mVideoView.start();
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            playFail.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled, so the VideoView skips its own error
            // handling.
            return true;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while playing, so a video the user had already paused keeps
        // its earlier saved value.
        if (mVideoView.isPlaying()) {
            currentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPosition > 0) {
            mVideoView.seekTo(currentPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super so the player is released while the view still exists.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.local_video_back_btn:
                    finish();
                    break;
            }
        }
    };
}
