/*
 * Sets up an essay question in its view and renders a reference answer as HTML with images.
 * bulidQuestion only tells the view which parts to show, judging from examType, examStatus,
 * checkTime and the question's own fields. loadRightAnswer does the HTML work on a TextView that
 * the caller supplies. copyText writes to the system clipboard through the view's context.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.app.AppConstants;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.helper.FillBlankImageGetter;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperEssayContract;
import com.ixrorio.xuedao.identify.mvp.model.ExamPaperEssayModel;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.Iterator;

public class ExamPaperEssayPresenter extends BasePresenter<ExamPaperEssayContract.Model, ExamPaperEssayContract.View>
        implements ExamPaperEssayContract.Presenter {

    @Override
    protected ExamPaperEssayContract.Model createModule() {
        return new ExamPaperEssayModel();
    }

    @Override
    public void bulidQuestion(int examType, int examStatus, int checkTime, final ExamPaper.ExamPaperModule.ExamPaperList examPaper_CTX) {

        getView().setQuestionTitle();
        // The answer tip is an extra shown only for question_type 5, and the rest of the setup
        // below still runs.
        if (examPaper_CTX.getQuestion_type() == 5) {
            //答案提示
            getView().showAnswerTip();
        }
        // A non-empty right answer uses the analysis caption and loads the answer; an empty one
        // uses the reference-answer caption and hides that area.
        if (!examPaper_CTX.getRight_answer().equals("")) {
            getView().setReferTip("解析");
            getView().loadRightAnswer(examPaper_CTX);
        } else {
            getView().setReferTip("参考答案");
            getView().hideRightAnswer();
        }

        if (examType == 10) {
            //题目得分
            getView().showQuestionScore();
        }

        // Entered when examStatus is 2, or when examStatus is 1 and the user has already answered.
        // When examStatus is 1 the answer is non-empty here, so showNoUserAnswer can only be
        // reached when examStatus is 2.
        if (examStatus == 2 || (examStatus == 1 && !examPaper_CTX.getUser_answer().equals(""))) {

            if ( (examStatus == 2) || (examStatus == 1 && checkTime == 1) ) {
                // Even where answers may be shown, a have_answer of 0 keeps the reference layout
                // hidden, and examType 10 also skips the notes.
                if (examPaper_CTX.getHave_answer() != 0 ) {
                    //呈现答案部分
                    getView().showReferenceAnswerLayout();
                    getView().setBackgroundColor(0xfff0f0f0);
                    if (examType != 10) {
                        //显示题目解析
                        getView().showQuestionNotes();
                    }
                }
            }

            getView().setAnswerEdit(examPaper_CTX.getUser_answer());

            if (examPaper_CTX.getUser_answer() != null && examPaper_CTX.getUser_answer().length() != 0) {
                getView().setAnswerRichText();
            } else {
                getView().showNoUserAnswer();
            }
        } else {
            // The check-answer control needs both checkTime 1 and a non-zero have_answer, while
            // the white background is set in every case.
            if (checkTime == 1 && examPaper_CTX.getHave_answer() != 0) {
                getView().showCheckAnswer();
            }
            getView().setBackgroundColor(0xffffffff);
        }
    }

    @Override
    public void loadRightAnswer(ExamPaper.ExamPaperModule.ExamPaperList examPaper_CTX, TextView tv_content) {

        Document doc = Jsoup.parse(examPaper_CTX.getRight_answer());
        Elements imageElements = doc.select("img[src]"); //Jsoup筛选出img标签
        for (Iterator<Element> iterator = imageElements.iterator(); iterator.hasNext(); ) {
            Element imageElement = iterator.next();
            String img_link = imageElement.attr("src");
            if (img_link.trim().startsWith("/")) {
                imageElement.attr("src", AppConstants.BaseUrl_1 + img_link);
            } else if (img_link.contains("http://")) {
                imageElement.attr("src", img_link.replaceAll("http://", "https://"));
            }

        }
        String html = doc.toString();
        // Html.fromHtml asks this getter for a drawable for each rewritten img source while it
        // builds the spanned text.
        FillBlankImageGetter imageGetter = new FillBlankImageGetter(tv_content.getContext(), tv_content);

        tv_content.setText(Html.fromHtml(html, imageGetter, null));
    }

    /**
     * Replaces the current primary clip with str as plain text, using the Context that the view
     * supplies.
     */
    @Override
    public void copyText(String str) {
        //得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getView().getMyContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", str);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
    }
}
