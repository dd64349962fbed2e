/*
 * Uploads a file through the model and turns the JSON reply into a success or failure callback on
 * the view. A reply whose "state" equals "SUCCESS" yields the "url" and "title" fields for
 * onUploadSuccess. Any other state, a parse error, a missing field or a transport error reaches
 * onUploadFail with a user message and the raw detail.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.util.Log;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.mvp.contract.UploadContract;
import com.ixrorio.xuedao.identify.mvp.model.UpnloadModel;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPresenter extends BasePresenter<UploadContract.Model, UploadContract.View> implements UploadContract.Presenter {
	@Override
	protected UploadContract.Model createModule() {
		return new UpnloadModel();
	}

	@Override
	public void upload(String parms,Map<String, RequestBody> params,int type) {
		// The caller's type is handed to ApiCallBack unchanged.
		addSubscribe(mModel.uploadFile(parms,params),new ApiCallBack(getView(),type,null,true) {
			@Override
			public void onSuccess(String json, BaseModel baseModel) {
				try{
					JSONObject jsonObject=new JSONObject(json);
					// getString throws JSONException when a key is absent, so a reply without
					// "state", "url" or "title" ends in the catch block below.
					if(!jsonObject.getString("state").equals("SUCCESS")){
						getView().onUploadFail("照片上传错误，人脸识别验证失败~",json);
						return;
					}
					String photoUrl=jsonObject.getString("url");
					String photoName=jsonObject.getString("title");
					getView().onUploadSuccess(photoUrl,photoName);
					Log.e("fffff",photoUrl);
				}catch (JSONException ex){
					ex.printStackTrace();
					// The view receives the exception message as the detail instead of the raw
					// reply.
					getView().onUploadFail("照片上传错误，人脸识别验证失败",ex.getMessage());
				}

			}

			@Override
			public void onError(int resultCode, String msg) {
				getView().onUploadFail("照片上传错误，人脸识别验证失败!",msg);
			}
		});
	}
}
