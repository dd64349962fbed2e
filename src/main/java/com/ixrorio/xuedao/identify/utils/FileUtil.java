package com.ixrorio.xuedao.identify.utils;

import com.ixrorio.xuedao.identify.app.MyApplication;

import java.io.File;

public class FileUtil {

    /**
     * The part of a path or url after the last "/", without any query string.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Where a file of this name is kept in the app's cache folder.
     */
    public static String getCacheFilePath(String fileName) {
        return new File(MyApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }
}
