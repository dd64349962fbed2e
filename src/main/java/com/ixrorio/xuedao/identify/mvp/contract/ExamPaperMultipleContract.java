/*
 * Declares the multiple-choice page contract. The View extends the shared question page View with
 * answer display, add/remove footer views and a per-question answered flag. The Presenter builds a
 * question, handles option clicks in a ListView and returns the selected answers as a
 * List<String>.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

import java.util.List;

/**
 * 多选契约
 */
public interface ExamPaperMultipleContract {
 interface View extends ExamPaperPageContract.View {
     /**
      * 获取用户答案
      * @return
      */
     List<String> getCurrentAnswer();

     /**
      * 显示多选正确答案
      * @param content
      */
     void setAnswerContent(int answernum, String content, String resultRightAnswer);

     /**
      * 显示错误答案 我的答案
      * @param answerResult
      */
     void setAnswerResult(String answerResult, String question_id);

     void setAnswerState(String awmer, String answerId);

     void setCheckOption(boolean answer);

     /**
      * 是否需要显示 推荐答案 试卷分析 解析
      * @return
      */
     int getCheckAnswerVisibility();

     /**
      * Footer views come in add/remove pairs, one pair for the answer area and one for the check
      * area.
      */
     void addAnswerFooterView();

     void removeAnswerFooterView();

     void addCheckFooterView();

     void removeCheckFooterView();

     /**
      * 设置是否已作答
      * @param questionId
      * @param flag
      */
     void setWhetherAnswer(String questionId, boolean flag);

     /**
      * Redeclares the inherited showNoReferAnswer with its signature unchanged.
      */
     @Override
     void showNoReferAnswer();

     /**
      * 获取你选的答案 必选
      * @param my_answer_result
      * @param my_answer
      */
     void setOptionContent(String my_answer_result, TextView my_answer);

     void notifyAdapter();
 }
 interface Presenter{
     /**
      * Unlike the single-choice and essay builders, the second int here is named userId, and an
      * isBelong flag is added.
      */
     void bulidQuestion(int courseId, int userId, int position, boolean isBelong, ExamPaper.ExamPaperModule.ExamPaperList question);

     /**
      * Receives the ListView, the clicked index and the RadioButton. This differs from the Page
      * Presenter's dealClickListener(int, RadioButton).
      */
     void dealClickListener(ListView mListView, int which, RadioButton rb);

     void dealAnswer();

     List<String> getCurrentAnswer();
}
 interface Model extends IBaseModel{}
}
