/*
 * An OkHttp interceptor that forwards each request unchanged and returns whatever the rest of the
 * chain returns.
 */
package com.ixrorio.libmvp.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共请求参数：本平台的参数（user_id、project_type…）都由各接口自己传，这里不再追加
 */
public class BaseParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
