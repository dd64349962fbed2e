/*
 * Defines a material question screen with a video player. The model adds nothing to IBaseModel.
 * The view extends ExamPaperPageContract.View with seek bar, time, play button and content
 * setters, and the presenter sets up a TXVod player on a TXCloudVideoView and controls start,
 * pause, resume, stop and seek.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.app.Activity;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.libmvp.base.IBaseModel;

public interface MaterialQuestionTopContract {
    interface Model extends IBaseModel{
    }

    interface View extends ExamPaperPageContract.View{
        /**
         * Returns an Activity rather than a plain Context, so callers get activity-level APIs.
         */
        Activity getMyContext();
        void setProgress(int progress);
        void setSeekbarMax(int duration);
        void setTotalPlayTime(String totalTime);
        void setCurrentTime(String currentTime);
        void setPlayBtn(boolean isPlaying);
        void setPreparePlayer(boolean canPlay);
        void setMaterialContent();
    }

    interface Presenter{
        void initTXVodPlayer(TXCloudVideoView videoView);
        void startPlayer(String url);
        boolean isPlaying();
        void pausePlayer();
        void resumePlayer();
        void stopPlayer();
        /**
         * The seek step is an int, in line with the int values given to setSeekbarMax and
         * setProgress.
         */
        void seekToPlay(int step);
    }
}
