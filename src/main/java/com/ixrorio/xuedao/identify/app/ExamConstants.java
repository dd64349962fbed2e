/*
 * Static holder that lets one page store the current exam paper and its question list and another
 * page read them, plus a count of face-check failures. The values last until they are overwritten
 * or the process ends.
 */
package com.ixrorio.xuedao.identify.app;

import com.ixrorio.xuedao.identify.domain.ExamPaper;

import java.util.List;

/**
 * 在页面之间共享的当前试卷，以及人脸识别失败次数
 */
public class ExamConstants {
    private static ExamPaper mExamPaper;
    private static List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    /**
     * Public as well as settable through setmFailTimes; starts at 0.
     */
    public static int mFailTimes = 0;

    public static void setmExamPaper(ExamPaper examPaper) {
        mExamPaper = examPaper;
    }

    /**
     * Stored apart from the paper; getmExamPaperList returns exactly what was last set, which may
     * be null.
     */
    public static void setmExamPaperList(List<ExamPaper.ExamPaperModule.ExamPaperList> examPaperList) {
        mExamPaperList = examPaperList;
    }

    public static List<ExamPaper.ExamPaperModule.ExamPaperList> getmExamPaperList() {
        return mExamPaperList;
    }

    /**
     * The modules of the paper set by setmExamPaper, or null when none was set.
     */
    public static List<ExamPaper.ExamPaperModule> getmExamPaperModule() {
        return mExamPaper == null ? null : mExamPaper.getModule();
    }

    public static void setmFailTimes(int failTimes) {
        mFailTimes = failTimes;
    }
}
