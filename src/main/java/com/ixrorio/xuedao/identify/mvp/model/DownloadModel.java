/*
 * Downloads a file by handing the given URL to the ApiManager service and returning the
 * ResponseBody as an Observable for the caller to read.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.DownloadContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class DownloadModel implements DownloadContract.Model {

    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        return ApiManager.getInstance().getApiService().downloadFile(url);
    }
}
