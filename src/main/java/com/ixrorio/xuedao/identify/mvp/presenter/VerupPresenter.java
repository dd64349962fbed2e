/*
 * Checks the server for a newer app version and runs the APK download with progress reporting.
 * getVersion refuses to start while the application-wide updating flag is set, fetches version
 * data through the model and either shows the upgrade dialog or reports a result code through
 * errorTips. dowanloadApk hands a configuration carrying listenerAdapter to the model and sets the
 * updating flag. The listener then throttles progress updates to the view and clears that flag on
 * completion, cancel or error. backgroundDownload(true) hides progress from the view for the rest
 * of the current download.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Version;
import com.ixrorio.xuedao.identify.mvp.contract.VerupContract;
import com.ixrorio.xuedao.identify.mvp.model.VerupModel;
import com.ixrorio.xuedao.identify.utils.VersionUtil;

public class VerupPresenter extends BasePresenter<VerupContract.Model, VerupContract.View> implements VerupContract.Presenter {
    /**
     * When true, the listener stops sending progress to the view; dowanloadApk resets it to false
     * for every new download.
     */
    boolean backgroundDownload;
    /**
     * Holds the time of the last progress update sent to the view, in milliseconds, and is used to
     * throttle updates.
     */
    long updateFrequency=0;

    @Override
    protected VerupContract.Model createModule() {
        return new VerupModel();
    }

    @Override
    public void getVersion(final int loadingType) {

        // While a download is running, only an "update in progress" tip is reported (code 3), and
        // no request is sent.
        if(MyApplication.getInstance().getIsUpdatting()){
            errorTips(3,loadingType);
            return;
        }
        addSubscribe(mModel.requestVersion(), new ApiCallBack(getView(), loadingType, new TypeToken<BaseModel<Version>>() {}.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel data) {
                // A result of "0" counts as a failed check, the same as a network error.
                if (result.equals("0")) {
                    errorTips(1, loadingType);
                    return;
                } else {

                    //检测版本更新
                    VersionUtil versionUtil = new VersionUtil(getView().getContext());
                    Gson gson = new Gson();
                    Version version = gson.fromJson(result, Version.class);
                    // Only a strictly higher server version code shows the dialog; an equal or
                    // lower code reports "already latest" (code 2).
                    if (versionUtil.getVersionCode() < version.getVersion_code()) {
                        getView().showVerupDialog(version);
                    } else {
                        errorTips(2, loadingType);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                errorTips(1, loadingType);
            }
        });
    }

    /**
     * Messages reach the view only when loadingType is 2; any other loading type fails silently.
     * Code 1 is shown as error kind 1, and codes 2 and 3 as kind 2.
     */
    private void errorTips(int resultCode, int loadingType){
        if(loadingType == 2) {
            if (resultCode == 1) {
                getView().showError(1, "检查更新失败,请稍后重试！");
            } else if (resultCode == 2) {
                getView().showError(2, "当前已是最新版本~");
            }else {
                getView().showError(2, "正在更新最新版本!");
            }

        }
    }

    @Override
    public void dowanloadApk(Context context, Version version) {

        backgroundDownload=false;

        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration.setOnDownloadListener(listenerAdapter);
        mModel.dowanloadApk(context, version, configuration);
        // The updating flag is set after the download is handed to the model and is cleared by
        // the listener once progress reaches max or the download fails or is cancelled.
        MyApplication.getInstance().setIsUpdatting(true);
    }

    @Override
    public boolean backgroundDownload(boolean enable) {
        backgroundDownload=enable;
        return enable;
    }

    private OnDownloadListenerAdapter listenerAdapter = new OnDownloadListenerAdapter() {
        @Override
        public void downloading(int max, int progress) {

            if(!backgroundDownload) {
                long currentTime = System.currentTimeMillis();
                // Sends at most one update per 50 ms, but always sends the final one where
                // progress equals max. The percentage is, for example, 37 of 200 → 0.185 → 18;
                // with max 0 and progress 0 the division gives NaN, which casts to 0.
                if (currentTime - updateFrequency > 50 || max == progress) {
                    updateFrequency = currentTime;
                    getView().showVerDownloading(max, progress, (int) (((double) progress / (double) max) * 100));
                }
            }
            //下载完成后清除正在更新的标记
            if(max==progress && max!= 0){
                MyApplication.getInstance().setIsUpdatting(false);
            }
        }

        @Override
        public void cancel() {
            MyApplication.getInstance().setIsUpdatting(false);
        }

        @Override
        public void error(Exception e) {
            MyApplication.getInstance().setIsUpdatting(false);
        }
    };
}
