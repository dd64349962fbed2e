/*
 * Backs the version-update contract's Model: one method returns the version-check response from
 * the shared API service as an Observable, the other hands a Version's file URL to the update
 * library's DownloadManager.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.Version;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.VerupContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class VerupModel implements VerupContract.Model {
    @Override
    public Observable<ResponseBody> requestVersion() {
        return ApiManager.getInstance().getApiService().getVersion();
    }

    @Override
    public void dowanloadApk(Context context, Version version, UpdateConfiguration configuration) {
        // The APK name is fixed, so every download uses the same file name; only the URL taken
        // from the Version and the caller's configuration change between calls.
        DownloadManager.getInstance(context)
                .setApkName("android_college.apk")
                .setApkUrl(version.getFile_url())
                .setSmallIcon(R.mipmap.app_logo)
                .setConfiguration(configuration)
                .download();
    }
}
