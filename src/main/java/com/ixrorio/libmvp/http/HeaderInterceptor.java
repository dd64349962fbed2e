/*
 * Sets Accept-Language on every request. header() replaces any value the caller already set rather
 * than adding a second one.
 */
package com.ixrorio.libmvp.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept-Language", "zh-CN,zh")
                .build();
        return chain.proceed(request);
    }
}
