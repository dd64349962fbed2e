/*
 * Declares the essay question page contract. Its View extends the shared question page View with
 * hooks for rich-text answers, the reference answer, the soft keyboard, copying and image upload.
 * Its Presenter builds one question, loads the right answer into a TextView and copies text. The
 * Model adds nothing to IBaseModel.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.widget.TextView;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

/**
 * 问答题
 */
public interface ExamPaperEssayContract {
    interface View extends ExamPaperPageContract.View {
        /**
         * 问答题 富文本
         */
        void setAnswerRichText();

        void setAnswerEdit(String answer);

        void setReferTip(String referenceTip);

        void setBackgroundColor(int color);

        void showReferenceAnswerLayout();

        void hideRightAnswer();

        /**
         * This View variant takes only the question, while Presenter.loadRightAnswer also takes
         * the TextView to fill.
         */
        void loadRightAnswer(ExamPaper.ExamPaperModule.ExamPaperList question);

        /**
         * 是否有我的答案
         */
        void showNoUserAnswer();

        /**
         * 显示分数
         */
        void showQuestionScore();

        /**
         * 隐藏键盘
         */
        void hideSoftInput();

        /**
         * 显示键盘
         */
        void showSoftInput();

        /**
         * Flips the keyboard state, unlike hideSoftInput and showSoftInput, which each set one
         * state.
         */
        void toggleSoftInput();

        /**
         * 显示操作作界面
         */
        void showExamOperate();

        void hideExamOperate();

        /**
         * 答题上传图片任务
         */
        void showAddUploadTask();

        /**
         * 显示复制框
         */
        void showCopyDialog();

        /**
         * 隐藏查看答案按钮
         */
        void hideCheckAnswer();

        /**
         * 显示查看答案按钮
         */
        void showCheckAnswer();

        void showAnswerTip();

    }
    interface Presenter{
        /**
         * 构建问答题
         * @param courseId
         * @param examId
         * @param position
         * @param question
         */
        void bulidQuestion(int courseId, int examId, int position, ExamPaper.ExamPaperModule.ExamPaperList question);

        /**
         * 显示正确答案
         * @param question
         * @param materialTv
         */
        void loadRightAnswer(ExamPaper.ExamPaperModule.ExamPaperList question, TextView materialTv);

        void copyText(String answer);
    }
    /**
     * Empty: the essay page declares no data access of its own.
     */
    interface Model extends IBaseModel{}
}
