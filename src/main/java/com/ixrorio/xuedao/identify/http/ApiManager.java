/*
 * Builds a Retrofit-backed ApiService. The constructor makes an OkHttp client with header,
 * base-URL, error and parameter interceptors and fixed timeouts, wraps it in Retrofit rooted at
 * BaseUrl_2 with Gson and RxJava 2 support, and then creates the service. Callers reach the
 * service through a static accessor followed by getApiService. The builder methods can also be
 * called directly, and each call overwrites mOkHttpClient or mRetrofit on this instance.
 */
package com.ixrorio.xuedao.identify.http;

import com.ixrorio.libmvp.http.BaseParamsInterceptor;
import com.ixrorio.libmvp.http.BaseUrlInterceptor;
import com.ixrorio.libmvp.http.HandleErrorInterceptor;
import com.ixrorio.libmvp.http.HeaderInterceptor;
import com.ixrorio.xuedao.identify.app.AppConfig;
import com.ixrorio.xuedao.identify.app.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared ApiManager; getInstance and getInstanceDownload both return it with an ApiService.
 */
public class ApiManager {
    private OkHttpClient.Builder mOkHttpClient;
    private Retrofit mRetrofit;
    private ApiService mApiService;
    /**
     * Filled lazily by either accessor. The second null check inside the class lock stops two
     * threads that both saw null from creating two instances.
     */
    private static ApiManager mApiManager;

    //获得ApiManager实例
    public static ApiManager getInstance() {
        if (mApiManager == null) {
            synchronized (ApiManager.class) {
                if (mApiManager == null) {
                    mApiManager = new ApiManager(true);
                }
            }
        }
        return mApiManager;
    }

    //获得ApiManager实例，用于下载
    public static ApiManager getInstanceDownload() {
        // Shares the same field as getInstance, so the shared manager always carries an ApiService
        // whichever of the two runs first.
        if (mApiManager == null) {
            synchronized (ApiManager.class) {
                if (mApiManager == null) {
                    mApiManager = new ApiManager(true);
                }
            }
        }
        return mApiManager;
    }

    //创建请求的OkHttpClient
    public OkHttpClient getOkHttpClient(boolean isNetworkInterceptor, Interceptor networkInterceptor) {
        // Debug builds also log full request and response bodies and use MyBaseUrlInterceptor;
        // other builds use the library BaseUrlInterceptor. Application interceptors run in the
        // order they are added, so the logger sees each request after the header interceptor and
        // before the ones listed after it.
        if (AppConfig.isDebug) {
            mOkHttpClient = new OkHttpClient().newBuilder();
            mOkHttpClient.addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .addInterceptor(new MyBaseUrlInterceptor())
                    .addInterceptor(new HandleErrorInterceptor())
                    .addInterceptor(new BaseParamsInterceptor())
                    .connectTimeout(AppConstants.timeOut, TimeUnit.SECONDS)
                    .readTimeout(AppConstants.timeOut, TimeUnit.SECONDS)
                    .writeTimeout(AppConstants.timeOut, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build();
            // The network interceptor is added only when the flag is set, so the constructor's
            // (false, null) call adds none. The client returned below is built after this step and
            // so includes it.
            if (isNetworkInterceptor) {
                mOkHttpClient.addNetworkInterceptor(networkInterceptor);
            }
        } else {
            mOkHttpClient = new OkHttpClient().newBuilder();
            mOkHttpClient.addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new BaseUrlInterceptor())
                    .addInterceptor(new HandleErrorInterceptor())
                    .addInterceptor(new BaseParamsInterceptor())
                    .connectTimeout(AppConstants.timeOut, TimeUnit.SECONDS)
                    .readTimeout(AppConstants.timeOut, TimeUnit.SECONDS)
                    .writeTimeout(AppConstants.timeOut, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build();
            if (isNetworkInterceptor) {
                mOkHttpClient.addNetworkInterceptor(networkInterceptor);
            }
        }
        return mOkHttpClient.build();
    }


    //创建文件下载回调的OkhttpClient对象
    public OkHttpClient getOkHttpClientDownload(boolean isNetworkInterceptor, Interceptor networkInterceptor) {
        // Download clients get the same interceptors and timeouts as ordinary requests.
        return getOkHttpClient(isNetworkInterceptor, networkInterceptor);
    }

    /**
     * The Retrofit base URL is BaseUrl_2, responses are parsed with Gson and calls can be returned
     * as RxJava 2 types. The result also replaces mRetrofit.
     */
    public Retrofit getRetrofit(OkHttpClient tokenClient) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BaseUrl_2)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(tokenClient).build();
        return mRetrofit;
    }

    /**
     * With isService false, neither Retrofit nor the service is created, so getApiService returns
     * null. Both static accessors pass true.
     */
    public ApiManager(boolean isService) {
        if (isService) {
            mRetrofit = getRetrofit(getOkHttpClient(false, null));
            mApiService = mRetrofit.create(ApiService.class);
        }
    }

    public ApiService getApiService() {
        return mApiService;
    }

}
