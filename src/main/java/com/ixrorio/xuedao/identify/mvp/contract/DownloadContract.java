/*
 * Declares a file download contract. The Presenter takes a URL, and the Model returns the file
 * body as a raw ResponseBody stream. The View hears of success with no data, or gets the URL and
 * target path on failure.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface DownloadContract {

    interface View extends IBaseView {

        void onDownloadSuccess();

        void onDownloadFail(String url, String path);
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> downloadFile(String url);
    }

    interface Presenter {

        void download(String url);
    }
}
