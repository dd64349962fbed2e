/*
 * Checks and uploads the user's face photo. getPhotoState asks the server for the stored photo
 * status and shows either the existing photo or the upload layout. saveNewPhoto sends the new
 * photo parameters and, on success, replaces the upload layout with the photo state. Failures in
 * saveNewPhoto all report through ErrorTips.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.PhotoState;
import com.ixrorio.xuedao.identify.mvp.contract.FaceUploadContract;
import com.ixrorio.xuedao.identify.mvp.model.FaceUploadModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 头像验证
 */
public class FaceUploadPresenter extends BasePresenter<FaceUploadContract.Model, FaceUploadContract.View> implements FaceUploadContract.Presenter {

    @Override
    protected FaceUploadContract.Model createModule() {
        return new FaceUploadModel();
    }

    @Override
    public void getPhotoState(String images) {
        addSubscribe(mModel.requestPhotoState(images), new ApiCallBack(getView(), 1, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                PhotoState photoState = GsonUtils.GsonToBean(data, PhotoState.class);
                // A photo counts as present only with auditStatus 0, a non-empty URL and status 1.
                // Anything else, including a failed request, offers the upload layout.
                if (photoState.getAuditStatus() == 0 && photoState.getFacePicUrl() != null
                        && photoState.getFacePicUrl().length()!=0 && photoState.getStatus() == 1) {
                    getView().showPhotoState();//已上传头像
                } else {
                    getView().showUploadLayout();
                }
            }

            @Override
            public void onError(int code, String msg) {
                getView().showUploadLayout();
            }
        });
    }

    @Override
    public void saveNewPhoto(Map<String, Object> parameters) {
        addSubscribe(mModel.saveNewPhoto(parameters), new ApiCallBack(getView(), 2, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                // A body of "0", a status other than 1, a missing or non-integer status (caught
                // below), and a request error all give the same failure message.
                if(data.equals("0")){
                    ErrorTips();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("status")==1) {
                        getView().showError(0, "头像上传成功");
                        getView().showPhotoState();
                        getView().hideUploadLayout();
                    }else{
                        ErrorTips();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    ErrorTips();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ErrorTips();
            }
        });
    }

    /**
     * Failure uses showError code 1, while the success message above uses code 0.
     */
    private void ErrorTips(){
        getView().showError(1, "头像上传失败");
    }
}
