/*
 * Downloads a new APK described by a Version extra, shows its progress in a notification, and
 * opens the package installer when it finishes. onHandleIntent starts a DownloadFile AsyncTask and
 * blocks on get(). The background thread writes the file and adds to total, while the handler
 * polls once a second to update the notification and, for forced updates, broadcast the byte
 * counts. The installer is opened by the handler when total reaches max, or by onPostExecute when
 * the loop ends with the counts unequal. MyApplication.isUpdatting stays true from the start until
 * install or failure.
 */
package com.ixrorio.xuedao.identify.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {
    private Version version;
    private static String TAG = "com.services.UpdateService";
    private NotificationManager manager;
    private Notification updateNotification;
    private File file;
    /**
     * max is the server's content length (-1 if unknown), total the bytes written so far, and
     * progress only feeds the notification builders.
     */
    private int max;
    private int total;
    private int progress;

    public UpdateService() {
        super(TAG);
    }

    /**
     * Polling handler for message 0, which reschedules itself every second until the counts match.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updateNotification.contentView.setProgressBar(R.id.notification_progress, max, total, false);
                manager.notify(120, updateNotification);
                // Forced updates also broadcast the byte counts so an on-screen progress view can
                // follow.
                if (version.getForced_update() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("file_size", max);
                    intent.putExtra("current_size", total);
                    intent.setAction("forced_update");
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    sendBroadcast(intent);
                }
                // For example, max 5000000 with total 2000000 schedules another check in 1000 ms;
                // equal counts open the installer.
                if (max == total) {
                    update();
                } else {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }

    };

    @Override
    protected void onHandleIntent(Intent intent) {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The start intent must carry a serializable "version" extra; the target file name
        // includes its version code.
        version = (Version) intent.getSerializableExtra("version");
        file = new File(DownloadMember.savePath2 + "/xuedao_identify" + "(" + version.getVersion_code() + ")" + ".apk");
        MyApplication.isUpdatting = true;
        DownloadFile task = new DownloadFile();
        task.execute();
        try {
            // get() blocks the worker thread until the download ends, so onHandleIntent does not
            // return and stop the service mid-download.
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void update() {
        MyApplication.isUpdatting = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.ixrorio.xuedao.identify.fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Removes the progress notification, which shares id 120.
        manager.cancel(120);
    }

    private class DownloadFile extends AsyncTask<Void, Integer, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection conn = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                File fileFirst = new File(DownloadMember.savePath2);
                if (!fileFirst.exists()) {
                    fileFirst.mkdirs();
                }
                // Deletes the file named for the version code minus one. The subtraction is done
                // in float, so the number is written in float form, for example 4.0.
                File beforeFile = new File(DownloadMember.savePath2 + "/xuedao_identify" + "(" + (version.getVersion_code() - 1.0f) + ")" + ".apk");
                if (beforeFile.exists()) {
                    beforeFile.delete();
                }
                // The notification appears at 0 before connecting, while max is still 0.
                updateNotification(0);
                file.createNewFile();
                URL url = new URL(version.getFile_url());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // -1 when the server sends no length, in which case total never equals max.
                max = conn.getContentLength();
                in = conn.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Starts the polling loop once, before the read loop begins.
                handler.sendEmptyMessage(0);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // total is written on this background thread and read by the handler on its
                    // looper.
                    total = total + len;
                }
                out.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A return inside finally replaces the earlier true whenever closing a stream
                    // fails.
                    return false;
                }
            }
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // When the counts match, the handler has already opened the installer. This branch
            // covers a finished loop with unequal counts, such as an unknown length of -1, and
            // stops the polling first.
            if (aBoolean && max != total) {
                handler.removeMessages(0);
                update();
            }
            // On failure, polling stops, the failure notification replaces the progress one, and
            // forced updates get a failure broadcast.
            if (!aBoolean) {
                handler.removeMessages(0);
                failNotification();
                MyApplication.isUpdatting = false;
                if (version.getForced_update() == 1) {
                    Intent intent = new Intent();
                    intent.setAction("update_failure");
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Builds the progress notification, creating its channel on Android O and later, with the bar
     * drawn in a custom RemoteViews layout.
     */
    private void updateNotification(int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android8.0及以上


            //重要性
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(
                    "identify_update",
                    "\u7248\u672c\u5347\u7ea7",
                    importance
            );
            manager.createNotificationChannel(notificationChannel);
            updateNotification = new Notification.Builder(UpdateService.this,"identify_update")
                    .setContentText("\u793a\u4f8b\u8bfe\u5802")
                    .setSmallIcon(R.mipmap.app_logo)
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            updateNotification = new Notification.Builder(UpdateService.this)
                    .setContentText("\u793a\u4f8b\u8bfe\u5802")
                    .setSmallIcon(R.mipmap.app_logo)
                    .build();
        } else {
            // Before Jelly Bean, the Notification constructor is used because
            // Notification.Builder.build is unavailable.
            updateNotification = new Notification(R.mipmap.app_logo, "\u793a\u4f8b\u8bfe\u5802", System.currentTimeMillis());
        }

        updateNotification.flags |= Notification.FLAG_INSISTENT;
        updateNotification.flags = Notification.FLAG_NO_CLEAR;
        updateNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // The request code is the R.string.app_name resource id, and the target intent points at
        // this service class.
        PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name,
                new Intent(this, getClass()), 0);
        updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.update_notification);
        updateNotification.contentView.setProgressBar(R.id.notification_progress, max, progress, false);
        updateNotification.contentIntent = contentIntent;
        // Id 120 is shared with the handler updates and failNotification, so each call replaces
        // the shown notification.
        manager.notify(120, updateNotification);
    }

    /**
     * Failure notification with its own layout; its progress bar shows max and the progress field.
     */
    private void failNotification() {
        Notification mNotification;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            //重要性
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(
                    "identify_update",
                    "\u7248\u672c\u5347\u7ea7",
                    importance
            );
            manager.createNotificationChannel(notificationChannel);
            mNotification = new Notification.Builder(UpdateService.this,"identify_update")
                    .setContentText("\u793a\u4f8b\u8bfe\u5802")
                    .setSmallIcon(R.mipmap.app_logo)
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification = new Notification.Builder(UpdateService.this)
                    .setContentText("\u793a\u4f8b\u8bfe\u5802")
                    .setSmallIcon(R.mipmap.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo))
                    .build();
        } else {
            mNotification = new Notification(R.mipmap.app_logo, "\u793a\u4f8b\u8bfe\u5802", System.currentTimeMillis());
        }
        mNotification.flags |= Notification.FLAG_INSISTENT;
        // Here the flags become FLAG_AUTO_CANCEL, where the progress notification uses
        // FLAG_NO_CLEAR.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name,
                new Intent(this, getClass()), 0);
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.update_fail_notification);
        mNotification.contentView.setProgressBar(R.id.notification_progress, max, progress, false);
        mNotification.contentIntent = contentIntent;
        manager.notify(120, mNotification);
    }
}
