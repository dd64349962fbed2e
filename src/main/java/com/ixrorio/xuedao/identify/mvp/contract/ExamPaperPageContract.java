/*
 * Declares the base contract for one question page. The single-choice, multiple-choice,
 * fill-in-blank and essay View interfaces all extend this View. Each question type therefore
 * inherits the question, title, reference-answer and notes hooks, plus getCurrentPage and
 * getQuestionTotal. The Presenter holds helpers that write material, title, option, user answer
 * and reference answer text into TextViews; none of the type-specific Presenter interfaces shown
 * extends it.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

/**
 * 试题页面父契约
 */
public interface ExamPaperPageContract {
    interface View extends IBaseView {
        /**
         * 展示问题
         */
        void showQuestion();

        /**
         * Returns an Activity rather than a plain Context, for callers that need one.
         */
        Activity getMyContext();

        /**
         * 设置问题 标题
         */
        void setQuestionTitle();

        /**
         * 设置参考答案
         */
        void setReferAnswer();

        void setDoSomething();

        void navigatetoQuestionNotes();

        void showQuestionNotes();

        /**
         * 是否有解析
         */
        void showNoReferAnswer();

        void showAddExamRedisTask();

        void bulidQuestion();

        /**
         * Reports whether the current question carries material; setMaterialContent on the
         * Presenter writes that material.
         */
        boolean hasMaterial();

        int getCurrentPage();

        int getQuestionTotal();
    }

    interface Presenter {
        /**
         * 设置材料内容
         *
         * @param question
         * @param contentTv
         */
        void setMaterialContent(ExamPaper.ExamPaperModule.ExamPaperList question, TextView contentTv);

        /**
         * 设置题目标题
         *
         * @param position
         * @param question
         * @param contentTv
         */
        void setQuestionTitle(int position, ExamPaper.ExamPaperModule.ExamPaperList question, TextView contentTv);

        /**
         * 设置选项内容
         *
         * @param rd_answer_result
         * @param rd_answer1
         */
        void setOptionContent(String rd_answer_result, TextView rd_answer1);

        /**
         * Same signature as ExamPaperSingleContract.Presenter.dealClickListener.
         */
        void dealClickListener(int new_currentNo, RadioButton rd_answer1);

        /**
         * 我的答案 为空不显示
         *
         * @param question
         * @param answer
         */
        void setUserAnswer(ExamPaper.ExamPaperModule.ExamPaperList question, TextView answer);

        /**
         * 正确答案 富文本
         */
        void setReferAnswer(ExamPaper.ExamPaperModule.ExamPaperList data, TextView issue_content);

        /**
         * Renders the given string as rich text into the TextView. The meaning of the boolean is
         * left to the implementation.
         */
        void loadRichText(String replace, TextView issue_content, boolean flag);
    }

    /**
     * Empty: question pages load no data through this contract.
     */
    interface Model extends IBaseModel {
    }

}
