/*
 * Serves face collection. One call reads a photo's state by id through getPhotoState, the endpoint
 * BdFaceModel also uses. The other posts a new photo from a parameter map, and both return the
 * service's Observable unchanged.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.FaceUploadContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 *Describe:人脸采集模型交互
 */
public class FaceUploadModel implements FaceUploadContract.Model {

    @Override
    public Observable<ResponseBody> requestPhotoState(String id) {
        return ApiManager.getInstance().getApiService().getPhotoState(id);
    }

    @Override
    public Observable<ResponseBody> saveNewPhoto(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().postNewPhoto(params);
    }
}
