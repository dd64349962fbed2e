/*
 * Gives the face-recognition flow its data. Four methods return Observables from the ApiManager
 * singleton's service unchanged. Two run face checks on an AipFace client that the caller
 * supplies. One posts a photo through AliFaceHelper, and two write and read a boolean flag in the
 * base_data SPUtils store. No method keeps state of its own, so they can be called in any order.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.baidu.aip.face.AipFace;
import com.ixrorio.xuedao.identify.helper.AliFaceHelper;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.BdFaceContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 *Describe:百度人脸识别模型交互
 */
public class BdFaceModel implements BdFaceContract.Model {

    @Override
    public Observable<ResponseBody> requestRedisPush(int page, int size) {
        return ApiManager.getInstance().getApiService().getRedisPush(page,size);
    }

    @Override
    public Observable<ResponseBody> requestStudentDetails(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().studentDetails(params);
    }

    @Override
    public Observable<ResponseBody> requestPhotoState(String id) {
        return ApiManager.getInstance().getApiService().getPhotoState(id);
    }

    @Override
    public Observable<ResponseBody> requestIdentifySave(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().postIdentifyResult(params);
    }

    /**
     * Blocks until the client's faceverify call returns, then hands back its JSON unchanged; the
     * client and the image list both come from the caller.
     */
    @Override
    public JSONObject requestBdFaceLive(AipFace client, ArrayList images) {
        return client.faceverify(images);
    }

    /**
     * Returns whatever sendPost returns, or the literal "error" when it throws, so callers must
     * test for that string to detect a failure.
     */
    @Override
    public String requestAliFaceCheck(String path, String userName, String certificateNo) {
        String response = "";
        try {
            response = AliFaceHelper.sendPost(ApiManager.getInstance().getApiService().getAliCheck, path, userName,certificateNo);
        } catch (Exception e) {
            e.printStackTrace();
            response = "error";
        }
        return response;
    }

    @Override
    public JSONObject requestBdFaceMatch(AipFace client, ArrayList images) {
        return client.match(images);
    }

    @Override
    public void saveFaceCollectWarm(boolean warm) {
        SPUtils.getInstance("base_data").put("face_collect_warm", warm);
    }

    @Override
    public boolean getFaceCollectWarm() {
        return SPUtils.getInstance("base_data").getBoolean("face_collect_warm");
    }
}
