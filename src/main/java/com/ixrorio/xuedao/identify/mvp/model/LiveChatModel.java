/*
 * Fetches a live-chat signature for one id from the shared API service, passing the id through as
 * given and returning the raw response Observable.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.LiveChatContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class LiveChatModel implements LiveChatContract.Model {
    @Override
    public Observable<ResponseBody> requestLiveChatSig(int id) {
        return ApiManager.getInstance().getApiService().getLiveChatSig( id);
    }
}
