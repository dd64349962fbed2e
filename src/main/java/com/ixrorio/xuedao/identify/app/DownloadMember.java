/*
 * Download state shared through static fields: the save folders, a pause flag and three maps
 * holding progress and state.
 */
package com.ixrorio.xuedao.identify.app;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载相关的公共状态
 */
public class DownloadMember {
    /**
     * 课程、资料、证书文件的保存目录，以 "/" 结尾
     */
    public static String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xuedao_identify/download/";
    /**
     * 安装包的保存目录，不以 "/" 结尾
     */
    public static String savePath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xuedao_identify/apk";

    /**
     * Global pause flag; starts false.
     */
    public static boolean isPause = false;

    /**
     * 以下载地址为键：已下载大小、文件总大小、下载状态
     */
    public static Map<String, Integer> completeSizes = new HashMap<>();
    /**
     * Plain HashMaps, so a missing key returns null, which callers must check before unboxing.
     */
    public static Map<String, Integer> fileSizes = new HashMap<>();
    public static Map<String, Integer> state = new HashMap<>();
}
