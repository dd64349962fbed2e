/*
 * Drives video playback for a course through a single TXVodPlayer, and schedules saves of learning
 * progress. setVideoModuleShow and setOptions switch view features on from the application's
 * project module settings. getVideoTranscode picks the stream URL and starts playback, and the
 * player listener updates duration, progress and the seek bar from player events. While an online
 * video plays, progress events are counted, and the view's progress-save task is triggered once at
 * second 20 and again when the count reaches a randomised threshold. learningProgressKeep reports
 * the save and, on success or failure, resets the counter and picks a new threshold. setVodPlayer
 * must run before playback calls do anything.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;
import com.ixrorio.xuedao.identify.domain.VideoTranscode;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.VideoPlayerContract;
import com.ixrorio.xuedao.identify.mvp.model.VideoPlayerModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;
import java.util.Map;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract.Model, VideoPlayerContract.View> implements VideoPlayerContract.Presenter{

    private TXVodPlayer mVodPlayer = null;
    private TXVodPlayConfig mPlayConfig;
    /**
     * A random threshold from setKeepNode, always between 60 and 119, that scales how many
     * progress events pass before the next save.
     */
    private int keepNode;   //进度保存节点
    /**
     * Counts progress events since the last completed save; ProgressKeepFinished resets it to 0.
     */
    private int keepTimer;
    /**
     * Makes the save at second 20 happen only once per playback start; it is reset when a new
     * start is detected.
     */
    private boolean headKeeped;


    public int videoDuration;           //视频总时长
    public int videoProgress;           //视频学习进度

    @Override
    protected VideoPlayerContract.Model createModule() {
        return new VideoPlayerModel();
    }

    @Override
    public void setVideoModuleShow() {

        int video_module_show =MyApplication.getInstance().getProjectModule().getVideo_module_show();
        getView().setVideoModuleShow(video_module_show);

        // Only the value 1 turns these features on here; other values leave the view flags as they
        // were.
        if (video_module_show==1){
            getView().setSupportClear(true);
            getView().setSupportSpeed(true);
            getView().setProhibitFastForward(false);
            getView().setProhibitDownload(false);
        }
    }

    @Override
    public void setOptions() {
        //option 数据
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        // Each matching module id only ever turns a flag on; nothing here turns a flag off.
        for (int i = 0; i < projectModule.getVideo_module().size(); i++) {
            if (projectModule.getVideo_module().get(i).getIm_id()==240){
                getView().setSupportClear(true);
            }
            if (projectModule.getVideo_module().get(i).getIm_id()==284){
                getView().setProhibitFastForward(true);
            }
            if (projectModule.getVideo_module().get(i).getIm_id()==300){
                getView().setSupportSpeed(true);
            }
            if (projectModule.getVideo_module().get(i).getIm_id()==293){
                getView().setProhibitDownload(true);
            }
        }
    }

    @Override
    public void getVideoTranscode(Map<String, Object> data, final VideoCatalog.VideoCatalogList vlist) {
        addSubscribe(mModel.requestVideoTranscode(data), new ApiCallBack(getView(), 4, null, true) {

            @Override
            public void onSuccess(String result, BaseModel data) {
                VideoTranscode videoTranscode = GsonUtils.GsonToBean(result, VideoTranscode.class);
                // Any status other than "success" leaves playback unstarted.
                if (videoTranscode.getStatus().equals("success")) {
                    final List<VideoCatalog.VideoCatalogList.VideoTranscoding> videoTranscodingslist = videoTranscode.getList();
                    vlist.setTranscoding_list(videoTranscodingslist);
                    // Plays the first transcoding whose definition equals the catalog's default;
                    // if none matches, nothing is played.
                    for (int i = 0; i < videoTranscodingslist.size(); i++) {
                        if(vlist.getDefault_video()==videoTranscodingslist.get(i).getDefinition()){
                            String url =vlist.getTranscoding_list().get(i).getUrl();
                            getView().setSelectedClear(i,vlist.getTranscoding_list().get(i).getSpecs());
                            startVodPlayer(url);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int result, String msg) {
                // Falls back to index 0 with the standard-definition label and the catalog's plain
                // video URL.
                getView().setSelectedClear(0,"标清");
                startVodPlayer(vlist.getV_qq_video_url());
            }
        });
    }

    @Override
    public void learningProgressKeep(Map<String, Object> data) {
        addSubscribe(mModel.requestLearningProgressKeep(data), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String result, BaseModel data) {
                Log.e("ffff",keepNode+"进度保存成功"+result);
                // Runs on both success and failure, so the counter always resets and a new
                // threshold is drawn.
                ProgressKeepFinished();
            }
            @Override
            public void onError(int resultCode, String msg) {
                getView().showError(1, "学习进度保存失败，已暂停播放");
                // On a failed save, playback is paused and the play button is set to its paused
                // state.
                pauseVodPlayer();
                getView().setplayBtnBg(false);
                ProgressKeepFinished();
            }

        });
    }

    @Override
    public void setRatePlay(float rate) {
        if(mVodPlayer!=null)
        mVodPlayer.setRate(rate);
    }

    @Override
    public void enableHardwareDecode(boolean bDecode) {
        if(mVodPlayer!=null)
            mVodPlayer.enableHardwareDecode(bDecode);
    }

    void ProgressKeepFinished() {
        keepTimer =0;
        setKeepNode();
        // Other screens listening on the event bus are told to refresh their learning progress.
        EventBusManager.postEvent(new Event<>(3355443,"update_learn_progress"));
    }

    @Override
    public void setKeepNode() {
        //随机设置下次保存进度的node
        keepNode=(int)(60+ Math.random() *60 );
    }

    @Override
    public void saveLocalProgress(Context context, int course_id, String name, int progress) {
        mModel.saveLocalProgress(context,course_id,name,progress);
    }

    @Override
    public int getLocalProgress(Context context, int course_id, String name) {
        return  mModel.getLocalProgress(context, course_id, name);
    }

    @Override
    public void setVodPlayer(TXCloudVideoView txCloudVideoView) {
        // Reuses an existing player, but each call re-binds the view and listener and applies a
        // fresh config.
        if(mVodPlayer==null)
            mVodPlayer = new TXVodPlayer(getView().getContext());
        mVodPlayer.setPlayerView(txCloudVideoView);
        mVodPlayer.setVodListener(mITXVodPlayListener);
        mPlayConfig = new TXVodPlayConfig();
        mVodPlayer.setConfig(mPlayConfig);
        enableHardwareDecode(true);
        mVodPlayer.setRenderMode(1);
    }

    @Override
    public void startVodPlayer(String url){
        if(mVodPlayer!=null){
            mVodPlayer.startPlay(url);
        }
    }

    @Override
    public void stopVodPlayer(){
        if(mVodPlayer!=null){
            mVodPlayer.stopPlay(true);
        }

    }

    @Override
    public void resumeVodPlayer(){
        if(mVodPlayer!=null){
            mVodPlayer.resume();
        }
    }
    @Override
    public void pauseVodPlayer(){
        if(mVodPlayer!=null){
            mVodPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying(){
        return mVodPlayer!=null && mVodPlayer.isPlaying();
    }

    @Override
    public void seekToPlay(int position) {
        // Unlike the other controls, this calls the player without a null check, so setVodPlayer
        // must have run first.
        mVodPlayer.seek(position);
    }

    private void dealSeekToPlay(){
        String watchsecond=getView().getVideoWatchSecond();
        // Skips seeking when the view has no saved position or the duration is not yet known (0).
        if(watchsecond==null || videoDuration==0)
            return;
        // A saved position equal to the full length is moved 10 s back, so for example duration
        // 300 and saved 300 seek to 290, and playback does not start at the very end.
        if(Integer.parseInt(watchsecond)==videoDuration)
            seekToPlay(Integer.parseInt(watchsecond)-10);
        else
            seekToPlay(Integer.parseInt(watchsecond));
    }

    private ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // Player events that arrive after the view has detached are dropped.
            if (getView() == null)
                return;
            if (event == 2004) {
                getView().hideLoadView();
                getView().setSurfaceViewClick(true);
                // Duration and progress are read, and the saved position restored, only on the
                // first start, not when playback restarts within the same view.
                if (!getView().isAlreadyStart()){
                    headKeeped=false;
                    videoDuration = param.getInt("EVT_PLAY_DURATION");
                    videoProgress = param.getInt("EVT_PLAY_PROGRESS");
                    getView().playBegin(videoDuration);
                    dealSeekToPlay();
                }
            } else if (event == -2301) {
                getView().playFailure();
                getView().setSurfaceViewClick(false);
                stopVodPlayer();
                // Ending within 10 s of the full length still triggers a progress save. Zeroing
                // the duration makes the next progress event read it again and seek.
                if (Math.abs(videoDuration-videoProgress)<=10)
                    getView().showAddProgressTask();
                videoDuration = 0;

            } else if (event == 2006) {
                getView().setSurfaceViewClick(false);
                stopVodPlayer();
                if (Math.abs(videoDuration-videoProgress)<=10)
                    getView().showAddProgressTask();

                String endMsg = param.getString("EVT_MSG");
                getView().playEnd(endMsg);
                // Only the completion message keeps the duration; any other end reason zeroes it,
                // like the failure branch.
                if(!endMsg.equals("播放完成"))
                    videoDuration = 0;
            } else if (event == 2005) {
                //记录并刷新当前视频进度
                if(videoDuration==0){
                    videoDuration = param.getInt("EVT_PLAY_DURATION");
                    getView().setTotalPlayTime(TimeUtil.dealPlayTime2(videoDuration));
                    getView().setSeekBarMax(videoDuration);
                    dealSeekToPlay();
                }
                videoProgress = param.getInt("EVT_PLAY_PROGRESS");
                getView().setCurrentPlayTime(TimeUtil.dealPlayTime2(videoProgress));
                getView().setSeekBarProgress(videoProgress);
                getView().setMaxSecond(videoProgress);
                // Counting and saving happen only while an online video is actually playing past
                // position 0; local videos are never saved.
                if (videoProgress != 0 && isPlaying()&&!getView().isLocalVideo()) {
                    keepTimer++;
                    Log.e("ffff", keepTimer + "  " + keepNode + "   " + (int)((float)keepNode*getView().getKeepDelayed()/1000*2));

                    if ((videoProgress == 20)&&!headKeeped){
                        headKeeped=true;
                        getView().showAddProgressTask();
                    }
                    // The exact equality means the save fires only when the counter hits the
                    // threshold. For example, keepNode 90 with getKeepDelayed() returning 500
                    // gives 90 × 500 / 1000 × 2 = 90 events.
                    if (keepTimer == (int)((float)keepNode*getView().getKeepDelayed()/1000*2)) {
                        headKeeped=true;
                        getView().showAddProgressTask();
                    }
                }

            } else if (event == 2007) {
                getView().showLoadView();
                // 视频播放loading
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {

        }

    };

}
