/*
 * Opens a local file in another app by matching the end of its path against suffix lists kept as
 * string-array resources, then launching the intent that OpenFilesUtil builds for that category.
 * Categories are tried in a fixed order and the first match wins; a missing file or an unknown
 * suffix gets a short toast instead. Any exception while building or starting the intent, such as
 * no app being able to handle it, is caught and turned into a longer toast that treats archives
 * separately.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.utils.OpenFilesUtil;

import java.io.File;

public class OpenFilesHelp {

    /**
     * Returns true as soon as one entry is a suffix of checkItsEnd; an empty array yields false.
     * The match is case-sensitive, so "a.PDF" does not match ".pdf".
     */
    public static boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    public static void OpenFile(Context context, File file) {
        // Starts empty so the catch block can still test it when the failure happens before the
        // name is read.
        String fileName = "";
        try {
            if (file != null && file.isFile()) {
                // The whole path string is matched, so for "/docs/report.docx" only the end of
                // that string is compared with each entry.
                fileName = file.toString();
                // 获取系统资源对象
                Resources res = context.getResources();
                // A name whose ending appears in two lists opens with whichever category is
                // checked first in this chain.
                if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingImage))) {
                    context.startActivity(OpenFilesUtil
                            .getImageFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingWebText))) {
                    context.startActivity(OpenFilesUtil
                            .getHtmlFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingPackage))) {
                    context.startActivity(OpenFilesUtil
                            .getApkFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingAudio))) {
                    context.startActivity(OpenFilesUtil
                            .getAudioFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingVideo))) {
                    context.startActivity(OpenFilesUtil
                            .getVideoFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingText))) {
                    context.startActivity(OpenFilesUtil
                            .getTextFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingPdf))) {
                    context.startActivity(OpenFilesUtil
                            .getPdfFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingWord))) {
                    context.startActivity(OpenFilesUtil
                            .getWordFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingExcel))) {
                    context.startActivity(OpenFilesUtil
                            .getExcelFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingPPT))) {
                    context.startActivity(OpenFilesUtil
                            .getPPTFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingZip))){
                    context.startActivity(OpenFilesUtil
                            .getZipFileIntent(file));
                }else {
                    Toast.makeText(context, "无法打开，请安装相应的软件！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "文件已损坏或不存在！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A name in the zip category gets a hint to install an archive tool; any other name
            // gets the generic message.
            Resources res = context.getResources();
            if(checkEndsWithInStringArray(fileName, res.getStringArray(R.array.fileEndingZip))){
                Toast.makeText(context, "压缩文件，请安装解压缩工具后再打开！",
                        Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(context, "无法打开，请安装相应的软件！",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
