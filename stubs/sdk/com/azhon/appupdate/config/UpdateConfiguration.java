// Stand-in for AppUpdate (com.azhon.appupdate, not served here): the settings of a download; here only its listener.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListenerAdapter;

public class UpdateConfiguration {

    private OnDownloadListenerAdapter mOnDownloadListener;

    public UpdateConfiguration setOnDownloadListener(OnDownloadListenerAdapter listener) {
        mOnDownloadListener = listener;
        return this;
    }

    public OnDownloadListenerAdapter getOnDownloadListener() {
        return mOnDownloadListener;
    }
}
