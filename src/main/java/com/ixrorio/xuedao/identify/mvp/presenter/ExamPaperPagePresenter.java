/*
 * Renders a question's HTML fields into TextViews as rich text. Each setter picks or assembles the
 * HTML for its field and passes it to loadRichText. loadRichText points root-relative image paths
 * at AppConstants.BaseUrl_1 and sizes loaded images to fit the screen. Titles, material, reference
 * answers and user answers render clickable; option text does not.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.app.AppConstants;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperPageContract;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ExamPaperPagePresenter extends BasePresenter<ExamPaperPageContract.Model, ExamPaperPageContract.View> implements ExamPaperPageContract.Presenter {
    /**
     * No model is created; all content arrives as method arguments.
     */
    @Override
    protected ExamPaperPageContract.Model createModule() {
        return null;
    }

    @Override
    public void dealClickListener(int position, RadioButton checkBox) {

    }

    /**
     * Jsoup parses the text so that every img with a src can be inspected. RichText then renders
     * the rewritten document, not the original text, with automatic fixing off so that the
     * callback below sets image sizes.
     */
    @Override
    public void loadRichText(String text, TextView textView, boolean isClickable) {
        String json = text;
        Document parse1 = Jsoup.parse(json);
        Elements elements = parse1.select("img[src]");
        for (Element e : elements) {
            String src = e.attr("src");
            // relative image paths are resolved against the base url
            if (src.trim().startsWith("/")) {
                // The untrimmed src is appended after the base url, so "/img/a.png" becomes the
                // base url followed by "/img/a.png".
                e.attr("src", AppConstants.BaseUrl_1 + src);
            }
        }

        RichText
                .from(parse1.toString())
                .autoFix(false)
                .clickable(isClickable)
                .scaleType(6)
                .fix(new ImageFixCallback() {
                    @Override
                    public void onInit(ImageHolder holder) {

                    }

                    @Override
                    public void onLoading(ImageHolder holder) {

                    }

                    @Override
                    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {

                    }

                    @Override
                    public void onImageReady(ImageHolder holder, int imageWidth, int imageHeight) {
                        // Any exception while sizing is logged and not rethrown.
                        try {

                            Log.e("ffff", imageWidth + "   " + ScreenUtil.getScreenwidth(getView().getMyContext()));
                            // Images are shown at twice their reported size, with the width capped
                            // at the screen width minus 30dp. A 1080px screen at density 3 caps at
                            // 990, so a 300px image becomes 600 wide and a 600px image becomes 990
                            // wide. The height is doubled without any cap.
                            int width = imageWidth * 2;

                            if (width > ScreenUtil.getScreenwidth(getView().getMyContext()) - DensityUtil.dip2px(getView().getMyContext(), 30)) {
                                width = ScreenUtil.getScreenwidth(getView().getMyContext()) - DensityUtil.dip2px(getView().getMyContext(), 30);
                            }
                            holder.setWidth(width);
                            holder.setHeight(imageHeight * 2);

                        } catch (Exception e1) {
                            Log.e("ffff", "image size failed", e1);
                        }
                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {
                        Log.e("ffff", "image load failed", e);

                    }
                }).into(textView);
    }

    @Override
    public void setQuestionTitle(int mQuestionType, ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage, TextView textView) {
        String title = mExamPaperPage.getQuestion_title();
        // question type 7 shows its material content above the title
        if (mQuestionType == 7) {
            // Null material falls back to the bare title; otherwise the material is joined above
            // the title with a line break.
            if (mExamPaperPage.getMaterial_content() == null) {
                title = mExamPaperPage.getQuestion_title();
            } else {
                title = mExamPaperPage.getMaterial_content() + "<br/>" + mExamPaperPage.getQuestion_title();
            }
        } else {
            title = mExamPaperPage.getQuestion_title();
        }
        loadRichText(title, textView, true);
    }

    @Override
    public void setReferAnswer(ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage, TextView tvReferAnswer) {
        // A null or empty reference answer shows the view's placeholder instead of rendering.
        if (mExamPaperPage.getRefer_answer() == null || mExamPaperPage.getRefer_answer().length() == 0) {
            getView().showNoReferAnswer();
        } else {
            loadRichText(mExamPaperPage.getRefer_answer(), tvReferAnswer, true);
        }
    }


    @Override
    public void setOptionContent(String content, TextView textView) {
        // Paragraph tags are removed so the option text renders without paragraph breaks, and the
        // option is rendered non-clickable.
        loadRichText(content.replace("<p>", "").replace("</p>", ""), textView, false);


    }

    @Override
    public void setUserAnswer(ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage, TextView textView) {
        loadRichText(mExamPaperPage.getUser_answer(), textView, true);
    }

    @Override
    public void setMaterialContent(ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage, TextView textView) {
        loadRichText(mExamPaperPage.getMaterial_content()
                , textView, true);
    }


}
