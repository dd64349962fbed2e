/*
 * Declares the single-choice page contract. The View extends the shared question page View with
 * answer display and a next-question message. The Presenter builds a question, handles a
 * RadioButton click and can send that next-question message.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

/**
 * 单选题 契约
 */
public interface ExamPaperSingleContract {
    interface View extends ExamPaperPageContract.View {
        /**
         * 显示单选正确答案
         */
        void setAnswerContent(int rdAnswer1Check, String content);

        /**
         * 显示我的错误答案
         *
         * @param answer
         * @param answerId
         */
        void setAnswerResult(String answer, String answerId);

        void setAnswerState();

        /**
         * 判断用户是否开启有答案 单选多选有两个约束条件（1：选择项是否选，2：练习模式为：随意 顺序 模拟） 可编辑 如果相同 选择 否则判断
         *
         * @param questionId
         */
        void setWhetherAnswer(String questionId, boolean flag);

        /**
         * 获取你选的答案 必选
         *
         * @param mAnswerRgTv
         */
        void setOptionContent(String answer, TextView mAnswerRgTv);

        /**
         * Declared on both the View and the Presenter under the same name.
         */
        void sendNexQuestionMessage();

        /**
         * Redeclares the inherited method unchanged.
         */
        @Override
        void showNoReferAnswer();

        void notifyAdapter();
    }

    interface Presenter {
        /**
         * 显示下一题
         */
        void sendNexQuestionMessage();

        /**
         * 处理单选点选监听
         *
         * @param new_currentNo
         * @param rd_answer1
         */
        void dealClickListener(int new_currentNo, RadioButton rd_answer1);

        /**
         * Takes course id, exam id, position and question, the same parameters as the essay
         * builder.
         */
        void bulidQuestion(int courseId, int examId, int position, ExamPaper.ExamPaperModule.ExamPaperList question);
    }

    interface Model extends IBaseModel {
    }

}
