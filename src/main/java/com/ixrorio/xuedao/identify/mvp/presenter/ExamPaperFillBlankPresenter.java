/*
 * Builds a fill-in-the-blank question whose blanks are spans in a TextView, edited through one
 * EditText that SpansManager moves over the selected blank. bulidQuestion must run first, because
 * it creates mSpansManager, which getMyAnswer and OnClick use. Before switching blanks or
 * collecting answers, the EditText content is saved into the span at mOldSpan. bulidQuestion also
 * uses examStatus and checkTime to decide whether input is disabled and which answer parts are
 * shown.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.helper.SpansManager;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperFillBlankContract;
import com.ixrorio.xuedao.identify.widget.ReplaceSpan;

import java.util.List;

public class ExamPaperFillBlankPresenter extends BasePresenter<ExamPaperFillBlankContract.Model, ExamPaperFillBlankContract.View>
        implements ExamPaperFillBlankContract.Presenter {

    /**
     * Replaced on every bulidQuestion call and null before the first call; its mOldSpan holds the
     * index of the blank being edited.
     */
    private SpansManager mSpansManager;

    @Override
    protected ExamPaperFillBlankContract.Model createModule() {
        return null;
    }

    @Override
    public void bulidQuestion(int examType, int examStatus, int checkTime, boolean isNotes, final ExamPaper.ExamPaperModule.ExamPaperList examPaper_CTX, TextView mTvContent, EditText mEtSpanContent) {

        mSpansManager = new SpansManager(getView().getFragment(), mTvContent, mEtSpanContent);
        mSpansManager.doFillBlank(examPaper_CTX.getQuestion_title(), examPaper_CTX.getUser_answer());
        mSpansManager.setLastCheckedSpanText(mEtSpanContent.getText().toString());

        if (isNotes) {
            // When isNotes is set, the blanks are rebuilt from the same question data after 2000
            // ms. new Handler() binds to the calling thread's Looper, so the caller's thread must
            // have one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSpansManager.doFillBlank(examPaper_CTX.getQuestion_title(), examPaper_CTX.getUser_answer());
                    mSpansManager.setLastCheckedSpanText(mEtSpanContent.getText().toString());
                }
            }, 2000);
        }

        if (!examPaper_CTX.getRight_answer().equals("")) {
            getView().setRightAnswer();
        } else {
            getView().hideRightAnswer();
        }


        if (examType == 10) {
            //题目得分
            getView().showQuestionScore();
        }

        getView().setAnswerState();

        // When examStatus is 1, both user_answer and user_answer_original must be non-empty to
        // enter; otherwise only checkTime 1 changes the view.
        if (examStatus == 2 || (examStatus == 1 && (!examPaper_CTX.getUser_answer().equals("") && !examPaper_CTX.getUser_answer_original().equals("")))) {
            if (examStatus == 2) {
                //考试已结束
                getView().setInputEnabled(false);
            }
            if (examStatus == 2 || (examStatus == 1 && checkTime == 1) ) {
                //1.考试已结束；2.考试中，需要立刻查看答案
                //呈现答案部分
                getView().showReferenceAnswerLayout();
                getView().showQuestionNotes();
                getView().setBackgroundColor(0xfff0f0f0);
            }
        } else {
            if (checkTime == 1) {
                getView().showCheckAnswer();
                getView().setBackgroundColor(0xffffffff);
            }
        }
    }

    @Override
    public List getMyAnswer() {
        // Flushes the open input into the current span first, so the blank still being edited is
        // included in the returned answers.
        mSpansManager.setLastCheckedSpanText2(mSpansManager.mOldSpan, getView().getInputContent());
        return mSpansManager.getMyAnswer();
    }

    @Override
    public void OnClick(TextView mTvContent, final int position, ReplaceSpan replaceSpan) {
        // Returns before touching any span while the view reports input as disabled, which is set
        // when examStatus is 2.
        if (!getView().getInputEnable()) {
            return;
        }
        getView().hideExamOperate();

        //存储上一个span的内容
        mSpansManager.setData(getView().getInputContent(), null, mSpansManager.mOldSpan);

        // Updated only after the previous blank was saved above; if the order were swapped, the
        // input would be stored into the newly tapped blank.
        mSpansManager.mOldSpan = position;
        //设置edittext的内容为当前span的内容
        getView().setInputContent(TextUtils.isEmpty(replaceSpan.mText) ? "" : replaceSpan.mText);
        //清空当前span的内容
        replaceSpan.mText = "";
        //绘制span
        RectF rectF = mSpansManager.drawSpanRect(replaceSpan);
        //设置edittext位置
        mSpansManager.setEtXY(rectF);

        //选中当前span
        mSpansManager.setSpanChecked(position);
    }
}
