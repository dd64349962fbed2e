/*
 * Value object for one video download. It records where the file goes, its names, its chapter and
 * section placement and its state, plus, for a download still in progress, one thread's range and
 * progress. Both constructors copy every argument into a field, and the class has no setters, so
 * nothing in it changes a field after construction. The two constructors differ only in the five
 * leading ints.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * A video download as kept in downloading_tab (with the thread positions) and in
 * download_finished_tab.
 */
public class DownloadInfo implements Serializable {

    private static final long serialVersionUID = 5066104641951626230L;

    /**
     * The five ints from threadId to fileSize belong to the in-progress record. Being int, they
     * hold values only up to Integer.MAX_VALUE.
     */
    private int threadId;
    private int startPos;
    private int endPos;
    private int compeleteSize;
    private int fileSize;
    private String downloadPath;
    private String fileName;
    /**
     * fileName and md5FileName are stored exactly as passed; this class derives neither one from
     * the other.
     */
    private String md5FileName;
    private String imagePath;
    /**
     * downloadState, chapterId, sectionId and courseType are plain ints; nothing here checks their
     * values or names them.
     */
    private int downloadState;
    private String videoId;
    private int chapterId;
    private String chapterTitle;
    private int sectionId;
    private String sectionTitle;
    private String fatherTitle;
    private String videoTimeLenght;
    private int courseType;

    /**
     * Constructor for a record without thread data: threadId, startPos, endPos, compeleteSize and
     * fileSize stay 0, so their getters return 0. The parameters follow the longer constructor's
     * order minus its first five.
     */
    public DownloadInfo(String downloadPath, String fileName, String md5FileName, String imagePath,
            int downloadState, String videoId, int chapterId, String chapterTitle, int sectionId,
            String sectionTitle, String fatherTitle, String videoTimeLenght, int courseType) {
        this.downloadPath = downloadPath;
        this.fileName = fileName;
        this.md5FileName = md5FileName;
        this.imagePath = imagePath;
        this.downloadState = downloadState;
        this.videoId = videoId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.fatherTitle = fatherTitle;
        this.videoTimeLenght = videoTimeLenght;
        this.courseType = courseType;
    }

    /**
     * Full constructor: the first five ints carry thread position and progress, and the other
     * thirteen parameters repeat the shorter constructor's order exactly. With so many same-typed
     * parameters in a row, a call that swaps two Strings or two ints still compiles, so check
     * every call against this signature.
     */
    public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, int fileSize,
            String downloadPath, String fileName, String md5FileName, String imagePath, int downloadState,
            String videoId, int chapterId, String chapterTitle, int sectionId, String sectionTitle,
            String fatherTitle, String videoTimeLenght, int courseType) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.fileSize = fileSize;
        this.downloadPath = downloadPath;
        this.fileName = fileName;
        this.md5FileName = md5FileName;
        this.imagePath = imagePath;
        this.downloadState = downloadState;
        this.videoId = videoId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.fatherTitle = fatherTitle;
        this.videoTimeLenght = videoTimeLenght;
        this.courseType = courseType;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5FileName() {
        return md5FileName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getFatherTitle() {
        return fatherTitle;
    }

    public String getVideoTimeLenght() {
        return videoTimeLenght;
    }

    public int getCourseType() {
        return courseType;
    }
}
