/*
 * Binds the options of one single-choice exam question to list rows. Each row pairs a RadioButton
 * showing the option key with a TextView that renders the option's HTML through RichText. The
 * constructor seeds two maps keyed by option key: one holds a selected flag and the other a result
 * string. getView only reads these maps to decide how each row looks, so any change to a row's
 * state must be written into them before the list is redrawn. Before rendering, relative image
 * paths in the HTML are made absolute. Loaded images are enlarged, with their width capped to fit
 * the screen.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 单选题适配器
 */

public class SingleChoiceQuestionAdapter extends BaseAdapter {
    private Context mContext;
    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaperList;
    private int paperModel;//试卷模式
    private int practiceMode;//练习模式

    /**
     * Keyed by option key, and every key starts false. getView unboxes the value for setChecked,
     * so looking up a key that is missing from the map would throw a NullPointerException.
     */
    public HashMap<String, Boolean> statusHashMap;//记录选项是否被选中
    /**
     * Keyed by option key, and every key starts as the empty string. getView compares the value
     * with "right" and "error". Any other value, including the initial empty string, draws the
     * neutral style. A missing key would throw when equals is called.
     */
    public HashMap<String, String> statusAnalysisHashMap;//记录选项正误

    public SingleChoiceQuestionAdapter(Context context, ExamPaper.ExamPaperModule.ExamPaperList examPaperList,
                                       int paperModel, int practiceMode) {
        this.mContext = context;
        this.mExamPaperList = examPaperList;
        this.paperModel = paperModel;
        this.practiceMode = practiceMode;

        statusHashMap = new HashMap<>();
        statusAnalysisHashMap = new HashMap<>();
        // Seeds both maps with one entry per option so getView can always find its key. Options
        // that share a key share one entry.
        for (int i = 0; i < mExamPaperList.getOption().size(); i++) {
            statusHashMap.put(((ExamPaper.ExamPaperModule.ExamPaperList.ExamPaperOption) mExamPaperList.getOption().get(i)).getKey(), false);
            statusAnalysisHashMap.put(((ExamPaper.ExamPaperModule.ExamPaperList.ExamPaperOption) mExamPaperList.getOption().get(i)).getKey(), "");
        }
    }

    @Override
    public int getCount() {
        return mExamPaperList.getOption().size();
    }

    @Override
    public Object getItem(int position) {
        return mExamPaperList.getOption();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_question, parent, false);
            viewHolder.choiceSequence = (RadioButton) view.findViewById(R.id.single_choice_sequence);
            viewHolder.choiceContent = (TextView) view.findViewById(R.id.single_choice_content);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        final ExamPaper.ExamPaperModule.ExamPaperList.ExamPaperOption mChoiceOptionInfo =
                (ExamPaper.ExamPaperModule.ExamPaperList.ExamPaperOption) mExamPaperList.getOption().get(position);

        //解析富文本内容，补全图片的相对地址
        Document choiceDocument = Jsoup.parse(mChoiceOptionInfo.getValue());
        // Only img elements with a src attribute are visited. A src that starts with "/" after
        // trimming gets the site base prepended. Absolute paths and other relative paths are left
        // unchanged.
        Elements elements = choiceDocument.select("img[src]");
        for (Element element : elements) {
            String elementSrc = element.attr("src");
            if (elementSrc.trim().startsWith("/")) {
                element.attr("src", "https://www.learning-site.example/" + elementSrc);
            }
        }
        // Paragraph tags are stripped from the serialized document so the option text renders
        // inline in the row rather than as a separate block with paragraph spacing. Loaded images
        // are sized in the fix callback below.
        RichText.from(choiceDocument.toString().replace("<p>", "").replace("</p>", ""))
                .autoFix(false)
                .clickable(false)
                .scaleType(3)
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
                        // Doubles the loaded width and caps it at the screen width minus
                        // DensityUtil.dip2px(mContext, 30). For example, with a cap of 990, a
                        // 200x100 image becomes 400x200. A 600x300 image becomes 990 wide and 600
                        // high, because the height is doubled without the cap.
                        int width = imageWidth * 2;
                        holder.setWidth(width > ScreenUtil.getScreenwidth(mContext) - DensityUtil.dip2px(mContext, 30) ?
                                ScreenUtil.getScreenwidth(mContext) - DensityUtil.dip2px(mContext, 30) : width);
                        holder.setHeight(imageHeight * 2);
                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {

                    }
                })
                .into(viewHolder.choiceContent);

        // When either condition holds, the row shows only its selected state and key. Otherwise
        // the row is styled from statusAnalysisHashMap, and its checked state is left as it was.
        if ((paperModel == 1 && practiceMode == 2) || mExamPaperList.getHave_answer() == 0) {//不显示答案时只显示选中状态
            viewHolder.choiceSequence.setChecked(statusHashMap.get(mChoiceOptionInfo.getKey()));
            viewHolder.choiceSequence.setText(mChoiceOptionInfo.getKey());
        } else {
            // The right and error styles clear the key text so only the background drawable shows.
            // The neutral style restores the key and the grey text, which matters because a
            // recycled row may still carry a previous style.
            if(statusAnalysisHashMap.get(mChoiceOptionInfo.getKey()).equals("right")) {//选项为对
                viewHolder.choiceSequence.setTextColor(Color.WHITE);
                viewHolder.choiceSequence.setBackgroundResource(R.drawable.single_choice_sequence_bg_right);
                viewHolder.choiceSequence.setText("");
            } else if (statusAnalysisHashMap.get(mChoiceOptionInfo.getKey()).equals("error")) {//选项错误
                viewHolder.choiceSequence.setTextColor(Color.WHITE);
                viewHolder.choiceSequence.setBackgroundResource(R.drawable.single_choice_sequence_bg_error2);
                viewHolder.choiceSequence.setText("");
            } else {//选项未选中
                viewHolder.choiceSequence.setTextColor(0xff999999);
                viewHolder.choiceSequence.setBackgroundResource(R.drawable.single_choice_sequence_bg_normal);
                viewHolder.choiceSequence.setText(mChoiceOptionInfo.getKey());
            }
        }

        return view;
    }

    /**
     * Caches the two child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        private RadioButton choiceSequence;  // 选项序列
        private TextView choiceContent;  // 选项内容
    }

}
