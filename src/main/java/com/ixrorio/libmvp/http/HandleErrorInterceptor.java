/*
 * Logs failed requests without changing them. I/O failures are logged with the URL and rethrown.
 * Responses outside 200..299 are logged with their code and message and passed on as they are.
 */
package com.ixrorio.libmvp.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求错误记录：HTTP 错误码照常返回，由 ApiCallBack 转成 onError
 */
public class HandleErrorInterceptor implements Interceptor {
    private static final String TAG = "HandleErrorInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.e(TAG, request.url() + " : " + e);
            throw e;
        }
        if (!response.isSuccessful()) {
            Log.e(TAG, request.url() + " : " + response.code() + " " + response.message());
        }
        return response;
    }
}
