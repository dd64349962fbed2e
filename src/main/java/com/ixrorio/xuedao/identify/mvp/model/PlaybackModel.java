/*
 * Gives the playback screen two network calls, playback types and the user's own playbacks. Each
 * passes its parameter map to the shared API service unchanged and returns a raw-body Observable.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.PlaybackContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class PlaybackModel implements PlaybackContract.Model {
    @Override
    public Observable<ResponseBody> requestPlaybackType(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getPlaybackType(params);
    }

    @Override
    public Observable<ResponseBody> requestMyPlayback(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getMyPlayback(params);
    }
}
