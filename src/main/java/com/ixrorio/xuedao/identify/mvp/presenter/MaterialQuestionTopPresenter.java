/*
 * Controls a Tencent cloud video-on-demand player for the material-question screen and turns its
 * events into view updates. initTXVodPlayer creates the player, binds it to the given view and
 * registers the listener. The other control methods forward start, pause, resume, seek and stop to
 * that player, and each does nothing until initTXVodPlayer has run, because they check mLivePlayer
 * for null first. The listener sets the total time and seek bar maximum when the player is
 * prepared and updates current time and progress during playback. On completion or on the error
 * events it stops the player and resets the play controls.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.mvp.contract.MaterialQuestionTopContract;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

public class MaterialQuestionTopPresenter extends BasePresenter<MaterialQuestionTopContract.Model,MaterialQuestionTopContract.View> implements MaterialQuestionTopContract.Presenter {

    //点播播放器
    private TXVodPlayer mLivePlayer;

    /* 初始化腾讯云视频*/
    @Override
    public void initTXVodPlayer(TXCloudVideoView mPlayerView) {
        // The player is built from the view's context, so the view must be attached before this
        // runs.
        mLivePlayer = new TXVodPlayer(getView().getMyContext());
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setVodListener(mITXVodPlayListener);
    }

    @Override
    public void stopPlayer() {
        if(mLivePlayer!=null) {
            mLivePlayer.stopPlay(true);
        }
    }

    @Override
    public void seekToPlay(int progress) {
        if(mLivePlayer!=null){
            // progress uses the same unit as the seek bar maximum, which is whole seconds taken
            // from getDuration().
            mLivePlayer.seek(progress);
        }
    }

    //开始播放
    @Override
    public void startPlayer(String path) {
        if(mLivePlayer!=null){
            mLivePlayer.startPlay(path);
        }
    }

    @Override
    public boolean isPlaying() {
        return mLivePlayer==null?false:mLivePlayer.isPlaying();
    }

    @Override
    public void pausePlayer() {
        if(mLivePlayer!=null){
            mLivePlayer.pause();
        }
    }

    @Override
    public void resumePlayer() {
        if(mLivePlayer!=null){
            mLivePlayer.resume();
        }
    }

    @Override
    protected MaterialQuestionTopContract.Model createModule() {
        // No model is created, because all work here goes through the player.
        return null;
    }

    private ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            if(event==2004) {
                //视频总时长设置
                getView().setPreparePlayer(true);
                // getDuration() is cast to long before the multiply, so fractional seconds are
                // dropped first. For example, 125.7 becomes 125, then 125000 ms is passed to
                // TimeUtil.dealPlayTime.
                getView().setTotalPlayTime("/"+ TimeUtil.dealPlayTime((long) txVodPlayer.getDuration()*1000L));
                // The seek bar maximum is set in whole seconds, so setProgress and seekToPlay also
                // work in seconds.
                getView().setSeekbarMax((int)txVodPlayer.getDuration());
            }else if(event==2005) { // 视频播放进度
                //设置视频实时播放时间
                getView().setCurrentTime(TimeUtil.dealPlayTime((long) txVodPlayer.getCurrentPlaybackTime()*1000L));
                getView().setProgress((int)txVodPlayer.getCurrentPlaybackTime());
            }else if(event==2006){//视频播放结束
                // On completion the progress goes back to 0, the player is stopped, and the view
                // is marked unprepared with its play button set to false.
                getView().setProgress(0);
                stopPlayer();
                getView().setPreparePlayer(false);
                getView().setPlayBtn(false);
            }else if(event==-2301 || event==-2305 || event==2103){
                //播放出错
                stopPlayer();
                // The error branch does the same reset as completion, except that the progress is
                // left where it stopped.
                getView().setPreparePlayer(false);
                getView().setPlayBtn(false);
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }
    };
}
