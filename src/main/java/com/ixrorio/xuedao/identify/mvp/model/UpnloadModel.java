/*
 * Uploads one local file as a multipart request. It wraps the file at the given path in a body
 * with a wildcard media type, names it as the form field file, and sends it along with the
 * caller's extra RequestBody parts.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.UploadContract;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UpnloadModel implements UploadContract.Model {

    @Override
    public Observable<ResponseBody> uploadFile(String filePath, Map<String, RequestBody> params) {
        //根据转换成服务器对应的参数
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        //添加到请求里面
        MultipartBody.Part body = null;
        try {
            // The file name is URL-encoded as UTF-8 before it goes into the form part. For
            // example, my notes.txt is sent as my+notes.txt, because URLEncoder turns spaces into
            // plus signs.
            body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ApiManager.getInstance().getApiService().uploadFile(body, params);
    }
}
