// Stand-in for AppUpdate (com.azhon.appupdate, not served here): downloads the apk over HttpURLConnection on a thread, with a progress notification.
package com.azhon.appupdate.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The apk is saved as apkName in the app's external cache folder (or its cache folder); it is not
 * installed. Progress reaches the listener on the main thread.
 */
public class DownloadManager {

    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;

    private static DownloadManager manager;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mApkName;
    private String mApkUrl;
    private int mSmallIcon;
    private UpdateConfiguration mConfiguration;
    private boolean mDownloading;

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        }
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        mApkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    /**
     * This stub has no done callback like AppUpdate's listener, so the listener learns of the end
     * only as downloading with progress equal to max. A call made while a download runs, or with
     * no URL, is dropped and the listener hears nothing.
     */
    public synchronized void download() {
        if (mDownloading || mApkUrl == null || mApkUrl.length() == 0) {
            return;
        }
        mDownloading = true;
        final String url = mApkUrl;
        File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        final File file = new File(dir, mApkName == null ? "update.apk" : mApkName);
        final OnDownloadListenerAdapter listener = mConfiguration == null ? null : mConfiguration.getOnDownloadListener();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file, listener);
                } catch (final Exception e) {
                    file.delete();
                    cancelNotification();
                    if (listener != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.error(e);
                            }
                        });
                    }
                } finally {
                    synchronized (DownloadManager.this) {
                        mDownloading = false;
                    }
                }
            }
        }, "apk-download").start();
    }

    private void fetch(String url, File file, OnDownloadListenerAdapter listener) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int max = Math.max(connection.getContentLength(), 0);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            int progress = 0;
            int lastPercent = -1;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress += n;
                    int percent = max > 0 ? (int) (progress * 100L / max) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(listener, max, progress);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (max == 0) {
                // The length was not known: the end is reported once with the size read.
                report(listener, progress, progress);
            } else if (progress != max) {
                throw new IOException("apk download stopped at " + progress + " of " + max);
            }
            cancelNotification();
        } finally {
            connection.disconnect();
        }
    }

    private void report(final OnDownloadListenerAdapter listener, final int max, final int progress) {
        showNotification(max, progress);
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.downloading(max, progress);
            }
        });
    }

    private void showNotification(int max, int progress) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || mSmallIcon == 0) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(mSmallIcon)
                .setContentTitle(mApkName)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, max == 0);
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
