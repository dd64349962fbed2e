/*
 * A Retrofit callback for raw bodies that follows ApiCallBack's contract without RxJava.
 * Constructing it shows the loading view at once when the owner is an IBaseView. onResponse and
 * onFailure first move to the main thread. They then hide loading, show an error page on failure,
 * and end in exactly one call to onSuccess or onError.
 */
package com.ixrorio.libmvp.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit Call 的回调，约定与 ApiCallBack 相同：返回内容交给 onSuccess，失败交给 onError。
 * owner 是 IBaseView（Activity 或 Fragment）时，由本回调显示加载界面和失败界面。
 */
public abstract class MyRetrofitCallback<T> implements Callback<ResponseBody> {
    /**
     * Same values as ApiCallBack's server and network codes.
     */
    private static final int ERROR_HTTP = 1002;//服务器错误
    private static final int ERROR_NET = 1003;//网络错误

    private IBaseView mView;
    private Type mType;

    public MyRetrofitCallback(Object owner, Type type) {
        // Any other owner, including null, gives a callback that does no UI work.
        if (owner instanceof IBaseView) {
            mView = (IBaseView) owner;
        }
        mType = type;
        if (mView != null) {
            mView.showLoading();
        }
    }

    public abstract void onSuccess(String result, BaseModel<T> model);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Retrofit answers on the main thread only on Android's own runtime; elsewhere (a JVM
        // host) the answer is handed over here. The body is already buffered by Retrofit.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onResponse(call, response));
            return;
        }
        // A 404 gives code 1002 and a message ending in (404). A 2xx reply without a body is
        // treated the same way.
        if (!response.isSuccessful() || response.body() == null) {
            String msg = "服务器异常(" + response.code() + ")";
            if (mView != null) {
                mView.hideLoading();
                mView.showDataErrorView(msg);
            }
            onError(ERROR_HTTP, msg);
            return;
        }
        String result;
        try {
            result = response.body().string();
        } catch (IOException e) {
            // A failed read goes through onFailure, so it is reported as a network error.
            onFailure(call, e);
            return;
        }
        BaseModel<T> model = null;
        if (mType != null) {
            try {
                model = new Gson().fromJson(result, mType);
            } catch (JsonParseException | IllegalStateException e) {
                model = null;
            }
        }
        // Loading is hidden before onSuccess, just as in ApiCallBack.
        if (mView != null) {
            mView.hideLoading();
        }
        onSuccess(result, model);
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onFailure(call, t));
            return;
        }
        t.printStackTrace();
        String msg = "网络连接失败，请检查网络";
        // Unlike ApiCallBack, the network error page is shown whenever there is a view; no flag
        // suppresses it.
        if (mView != null) {
            mView.hideLoading();
            mView.showNetErrorView();
        }
        onError(ERROR_NET, msg);
    }
}
