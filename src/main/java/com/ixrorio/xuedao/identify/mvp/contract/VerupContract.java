package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.Version;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * App update contract: the presenter checks the version, then hands the download to the model
 * along with an update configuration.
 */
public interface VerupContract {
    interface Presenter {
        /**
         * 检查版本
         */
        void getVersion(int eventEntity);

        /**
         * 下载新版本apk
         * @param activity 当前上下文
         * @param version 新版本信息，如下载路径等
         */
        void dowanloadApk(Context activity, Version version);

        /**
         * Returns a boolean chosen from the flag, so callers can branch on whether background
         * download applies.
         */
        boolean backgroundDownload(boolean b);

    }

    interface View extends IBaseView{
        /**
         * 检查版本后，提示升级
         * @param entity 新版本信息，用于显示版本信息等
         */
        void showVerupDialog(Version entity);

        /**
         * 提示新版本下载进度
         * @param percent 下载百分比
         * @param max  下载文件大小
         * @param progress 下载进度
         */
        void showVerDownloading(int percent, int max, int progress);

        Context getContext();
    }

    interface Model extends IBaseModel{

        Observable<ResponseBody> requestVersion();

        /**
         * 下载新版本apk
         * @param activity 当前上下文
         * @param version 新版本信息，如下载路径等
         * @param configuration 新版本下载配置
         */
        void dowanloadApk(Context activity, Version version, UpdateConfiguration configuration);
    }
}
