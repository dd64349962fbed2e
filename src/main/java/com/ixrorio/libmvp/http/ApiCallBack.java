/*
 * An RxJava observer for a raw response body that drives an IBaseView's loading UI and passes
 * outcomes to two abstract callbacks. onStart shows a loading view or dialog according to the load
 * type. onNext reads the body as text, optionally parses it into a BaseModel with Gson, and calls
 * onSuccess. onError maps the throwable to one of four codes and a message, optionally shows an
 * error page, and calls onError(int, String). Both paths first hide the loading UI, but only when
 * isHideLoading was set.
 */
package com.ixrorio.libmvp.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixrorio.libcommon.app.AppConstants;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 网络请求回调：按加载方式显示/隐藏加载提示，把返回内容交给 onSuccess，失败交给 onError
 */
public abstract class ApiCallBack<T> extends DisposableObserver<ResponseBody> {
    /**
     * Codes passed to onError(int, String), chosen from the throwable's class in
     * onError(Throwable).
     */
    private static final int ERROR_UNKNOWN = 1000;//未知错误
    private static final int ERROR_PARSE = 1001;//数据解析错误
    private static final int ERROR_HTTP = 1002;//服务器错误
    private static final int ERROR_NET = 1003;//网络错误

    public int DEFAULT_STATE = 0;

    private IBaseView mView;
    private int mLoadType;
    private Type mType;
    private boolean isHideLoading;
    /**
     * Loading is shown by default; only the constructors that take a show flag can turn it off.
     * isShowErrorView stays false unless the six-argument constructor sets it.
     */
    private boolean isShowLoading = true;
    private boolean isShowErrorView;
    private String mLoadingMsg;

    /**
     * @param loadType      加载方式，见 AppConstants.LoadType
     * @param type          BaseModel<T> 的类型，为 null 时不解析
     * @param isHideLoading 收到结果时（在 onSuccess/onError 之前）是否隐藏加载提示
     */
    public ApiCallBack(IBaseView view, int loadType, Type type, boolean isHideLoading) {
        this.mView = view;
        this.mLoadType = loadType;
        this.mType = type;
        this.isHideLoading = isHideLoading;
    }

    public ApiCallBack(IBaseView view, int loadType, Type type, boolean isHideLoading, String loadingMsg) {
        this(view, loadType, type, isHideLoading);
        this.mLoadingMsg = loadingMsg;
    }

    /**
     * @param isShowLoading 请求开始时是否显示加载提示
     */
    public ApiCallBack(IBaseView view, int loadType, Type type, boolean isHideLoading, boolean isShowLoading) {
        this(view, loadType, type, isHideLoading);
        this.isShowLoading = isShowLoading;
    }

    /**
     * Note the order: here the show flag comes before the hide flag.
     *
     * @param isShowErrorView 失败时是否显示网络异常/数据异常界面
     */
    public ApiCallBack(IBaseView view, int loadType, Type type, boolean isShowLoading, boolean isHideLoading, boolean isShowErrorView) {
        this(view, loadType, type, isHideLoading);
        this.isShowLoading = isShowLoading;
        this.isShowErrorView = isShowErrorView;
    }

    public abstract void onSuccess(String result, BaseModel<T> model);

    public abstract void onError(int code, String msg);

    @Override
    protected void onStart() {
        super.onStart();
        // Nothing is shown when there is no view or showing is off. LOADING_REFRESH and unknown
        // types also show nothing here.
        if (mView == null || !isShowLoading) {
            return;
        }
        switch (mLoadType) {
            case AppConstants.LoadType.LOADING_VIEW:
                mView.showLoading();
                break;
            case AppConstants.LoadType.LOADING_DIALOG:
                mView.showLoadingDialog(mLoadingMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        String result;
        try {
            // string() reads the whole body into memory. A read failure is reported through
            // onError(Throwable) as a network error, and onSuccess is not called.
            result = responseBody.string();
        } catch (IOException e) {
            onError(e);
            return;
        }
        // The body is parsed only when a type was given; a body that is not a BaseModel (for
        // example "0") leaves the model null and the raw text still goes to onSuccess.
        BaseModel<T> model = null;
        if (mType != null) {
            try {
                // A new Gson is made for each response. A JSON syntax error is a
                // JsonParseException subclass, so it leaves model null.
                model = new Gson().fromJson(result, mType);
            } catch (JsonParseException | IllegalStateException e) {
                model = null;
            }
        }
        // Loading is hidden before the callback runs, so anything the callback shows is not undone
        // here.
        hideLoading();
        onSuccess(result, model);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        int code;
        String msg;
        // A Retrofit HttpException with status 500 gives code 1002 and a message ending in (500).
        // Timeouts and unreachable hosts are IOExceptions and give 1003. fromJson failures in
        // onNext are caught there and do not reach the parse branch.
        if (e instanceof HttpException) {
            code = ERROR_HTTP;
            msg = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            code = ERROR_NET;
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            code = ERROR_PARSE;
            msg = "数据解析错误";
        } else {
            code = ERROR_UNKNOWN;
            msg = "请求失败，请稍后重试";
        }
        // Network failures get the network error page; everything else gets the data error page
        // with the message. This happens only when the six-argument constructor asked for error
        // views.
        if (mView != null && isShowErrorView) {
            if (code == ERROR_NET) {
                mView.showNetErrorView();
            } else {
                mView.showDataErrorView(msg);
            }
        }
        onError(code, msg);
    }

    /**
     * Nothing to do here: onNext or onError has already hidden the loading UI.
     */
    @Override
    public void onComplete() {
    }

    private void hideLoading() {
        if (mView == null || !isHideLoading) {
            return;
        }
        // LOADING_REFRESH shares hideLoading with LOADING_VIEW, even though onStart shows nothing
        // for it.
        switch (mLoadType) {
            case AppConstants.LoadType.LOADING_VIEW:
            case AppConstants.LoadType.LOADING_REFRESH:
                mView.hideLoading();
                break;
            case AppConstants.LoadType.LOADING_DIALOG:
                mView.hideLoadingDialog();
                break;
            default:
                break;
        }
    }
}
