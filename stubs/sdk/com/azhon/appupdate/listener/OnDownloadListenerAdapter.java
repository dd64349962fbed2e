// Stand-in for AppUpdate (com.azhon.appupdate, not served here): told the progress of the apk download, on the main thread.
package com.azhon.appupdate.listener;

public class OnDownloadListenerAdapter {

    /**
     * max is the size in bytes (0 while unknown); progress reaches max when the download is done.
     */
    public void downloading(int max, int progress) {
    }

    /**
     * The DownloadManager in this stub never calls this.
     */
    public void cancel() {
    }

    /** The download failed; nothing more is reported for it. */
    public void error(Exception e) {
    }
}
