/*
 * Contracts for uploading one file. The presenter takes a file path, a map of request body parts
 * and an index, and the model sends the path and map as an Observable of the raw response body.
 * The view is told of success or failure with a message and the path.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface UploadContract {
    interface Presenter{
        void upload(String path, Map<String, RequestBody> headers, int index);
    }
    interface View extends IBaseView{
        void onUploadSuccess(String message, String path);
        void onUploadFail(String message, String path);
    }
    interface Model extends IBaseModel{

        Observable<ResponseBody> uploadFile(String path, Map<String, RequestBody> headers);


    }
}
