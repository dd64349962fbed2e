/*
 * Declares the fill-in-the-blank page contract. The View extends the shared question page View: it
 * reads, writes and enables the blank input and returns the user's answers as a raw List. The
 * Presenter builds the question into a given index TextView and EditText, returns the same raw
 * List, and handles taps on a ReplaceSpan blank. The Model adds nothing to IBaseModel.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.widget.ReplaceSpan;

import java.util.List;

/**
 * 填空接口
 */
public interface ExamPaperFillBlankContract {
    interface View extends ExamPaperPageContract.View {
        void showReferenceAnswerLayout();

        void hideRightAnswer();

        void setRightAnswer();

        void showCheckAnswer();

        void hideCheckAnswer();

        void setAnswerState();

        void setBackgroundColor(int color);

        /**
         * 获取用户答案
         * @return
         */
        List getMyAnswer();

        /**
         * 设置填空题答案 EditText
         * @param contents
         */
        void setInputContent(String contents);

        /**
         * EditText 是否有效 多空
         * @return
         */
        boolean getInputEnable();

        /**
         * 设置控件是否有效
         * @param flag
         */
        void setInputEnabled(boolean flag);

        /**
         * Reads back the text that setInputContent wrote or the user typed.
         */
        String getInputContent();

        /**
         * showDialog 需要传递当前fragment
         * @return
         */
        Fragment getFragment();

        /**
         *  是否显示分数
         */
        void showQuestionScore();

        void showExamOperate();

        void hideExamOperate();
    }

    interface Presenter{
        void bulidQuestion(int courseId,int examId,int position,boolean isExported,ExamPaper.ExamPaperModule.ExamPaperList question,TextView indexTv,EditText editPfill);

        List getMyAnswer();

        /**
         * Called for a tap on a blank, with the TextView, the selected tag and that blank's
         * ReplaceSpan.
         */
        void OnClick(TextView tv, final int currentSelectTag, ReplaceSpan sp);


    }
    interface Model extends IBaseModel{}
}
