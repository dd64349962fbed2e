/*
 * Supplies the video player screen's data: two methods return Observables for the transcode and
 * learning-progress requests built from caller-supplied maps, and two methods write and read the
 * playback position kept per user and chapter through the PlaybackProgressDao singleton. The
 * position is written as text and read back as an int.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import android.content.Context;

import com.ixrorio.xuedao.identify.db.PlaybackProgressDao;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.VideoPlayerContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
*@Description:视频播放界面model
*/
public class VideoPlayerModel implements VideoPlayerContract.Model {

    @Override
    public Observable<ResponseBody> requestVideoTranscode(Map<String, Object> map) {
        return ApiManager.getInstance().getApiService().getVideoTranscode(map);
    }

    @Override
    public Observable<ResponseBody> requestLearningProgressKeep(Map<String, Object> map) {
        return ApiManager.getInstance().getApiService().postLearningProgress(map);
    }

    @Override
    public void saveLocalProgress(Context context, int userId, String chapterId, int time) {
        PlaybackProgressDao playbackProgressDao = PlaybackProgressDao.getInstance(context);
        // Inserts when no progress exists yet for this user and chapter and updates otherwise, so
        // a repeated save replaces the earlier position.
        if (!playbackProgressDao.isHasPlaybackProgress(userId, chapterId)) {
            // The seconds value becomes text by string concatenation, so 125 is stored as "125".
            playbackProgressDao.insertPlaybackProgress(context, userId, chapterId, "" + time);
        } else {
            playbackProgressDao.updatePlaybackProgress(context, userId, chapterId, "" + time);
        }

    }

    @Override
    public int getLocalProgress(Context context, int userId, String chapterId) {
        PlaybackProgressDao playbackProgressDao = PlaybackProgressDao.getInstance(context);
        // Defaults to 0 when nothing is saved for this user and chapter; getTime is only reached
        // after the existence check succeeds.
        int playbackProgress = 0;
        if (playbackProgressDao.isHasPlaybackProgress(userId, chapterId)) {
            playbackProgress = playbackProgressDao.getTime(userId, chapterId);
        }
        return playbackProgress;
    }

}
