package com.ixrorio.xuedao.identify.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ixrorio.xuedao.identify.app.MyApplication;

import java.io.File;

/**
 * Intents that hand a local file to another app by its MIME type. From Android 7 on the file is
 * shared through the app's FileProvider with read permission granted.
 */
public class OpenFilesUtil {

    public static Intent getHtmlFileIntent(File file) {
        return getFileIntent(file, "text/html");
    }

    public static Intent getImageFileIntent(File file) {
        return getFileIntent(file, "image/*");
    }

    public static Intent getPdfFileIntent(File file) {
        return getFileIntent(file, "application/pdf");
    }

    public static Intent getTextFileIntent(File file) {
        return getFileIntent(file, "text/plain");
    }

    public static Intent getAudioFileIntent(File file) {
        Intent intent = getFileIntent(file, "audio/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getVideoFileIntent(File file) {
        Intent intent = getFileIntent(file, "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getWordFileIntent(File file) {
        return getFileIntent(file, "application/msword");
    }

    public static Intent getExcelFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getPPTFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getApkFileIntent(File file) {
        return getFileIntent(file, "application/vnd.android.package-archive");
    }

    public static Intent getZipFileIntent(File file) {
        return getFileIntent(file, "application/zip");
    }

    private static Intent getFileIntent(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApplication.getContext(), "com.ixrorio.xuedao.identify.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }
}
