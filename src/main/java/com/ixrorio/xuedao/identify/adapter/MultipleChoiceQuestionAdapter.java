/*
 * Backs the list of answer options for one multiple-choice question. It renders each option's HTML
 * through RichText and draws the option key on a RadioButton whose look depends on state kept per
 * key. The constructor seeds two public maps keyed by option key: statusHashMap holds a checked
 * flag and statusAnalysisHashMap holds a status string. Callers update these maps and
 * isCheckAnswer from outside and then refresh the list, while getView only reads them. With
 * paperModel 1 and practiceMode 2 a row shows a plain checked state; otherwise the status string
 * picks the background and text.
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

public class MultipleChoiceQuestionAdapter extends BaseAdapter {

    /**
     * Checked flag per option key, false for every key at first; read only on the paperModel 1 /
     * practiceMode 2 path.
     */
    public HashMap<String,Boolean> statusHashMap;

    /**
     * Status per option key, an empty string at first. getView recognises correct_options, right,
     * error and half, and draws any other value in the normal style.
     */
    public HashMap<String,String> statusAnalysisHashMap;

    /**
     * When true, an option marked right shows the right-answer background with no key text; when
     * false, it shows the checked background with its key.
     */
    public boolean isCheckAnswer;

    private Context mContext;

    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaperList;

    private int paperModel;

    private int practiceMode;

    public MultipleChoiceQuestionAdapter(Context context, ExamPaper.ExamPaperModule.ExamPaperList examPaperList,int paper_model,int practice_mode){

        this.mContext = context;

        this.mExamPaperList = examPaperList;

        this.paperModel = paper_model;

        this.practiceMode = practice_mode;

        statusHashMap = new HashMap<>();

        statusAnalysisHashMap = new HashMap<>();

        // Seeds both maps with every option key so getView finds an entry for each listed key.
        // Duplicate keys collapse into one entry and share state.
        for(int i = 0; i< examPaperList.getOption().size(); i++){
            statusHashMap.put(examPaperList.getOption().get(i).getKey(),false);
            statusAnalysisHashMap.put(examPaperList.getOption().get(i).getKey(),"");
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

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multiple_choice_question,parent,false);
            holder.choiceSequence = (RadioButton) convertView.findViewById(R.id.single_choice_sequence);
            holder.choiceContent = (TextView) convertView.findViewById(R.id.single_choice_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExamPaper.ExamPaperModule.ExamPaperList.ExamPaperOption option = mExamPaperList.getOption().get(position);

        //富文本解析，相对图片地址补全为完整地址
        Document message_length_content = Jsoup.parse(option.getValue());
        // Selects images that have a src attribute. A src that starts with / after trimming gets
        // the site base address put in front of it, and every other src is left as it is.
        Elements message_length_imgs = message_length_content.select("img[src]");

        for (Element img : message_length_imgs) {
            String sourceUrl = img.attr("src");
            if (sourceUrl.trim().startsWith("/")) {
                String sourceUrlReal = "https://www.study-site.example/" + sourceUrl;
                img.attr("src", sourceUrlReal);
            }
        }
        // Paragraph tags are removed from the serialised HTML before RichText renders it. Auto-fix
        // and clicks are off, and images are sized in onImageReady.
        RichText
                .from(message_length_content.toString().replace("<p>", "").replace("</p>", ""))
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
                    public void onImageReady(ImageHolder holder, int width, int height) {

                        // Images are shown at twice their reported size, with the width capped at
                        // screen width minus 30 dp. For example, a 600×300 image on a 1080 px
                        // screen where 30 dp is 90 px becomes 1200 wide, is capped to 990, and
                        // stays 600 high, so capping changes the aspect ratio.
                        int w = width * 2;

                        if (w > ScreenUtil.getScreenwidth(mContext) - DensityUtil.dip2px(mContext,30)) {
                            w = ScreenUtil.getScreenwidth(mContext) - DensityUtil.dip2px(mContext,30);
                        }
                        holder.setWidth(w);
                        holder.setHeight(height * 2);
                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {

                    }


                })
                .into(holder.choiceContent);

        // With paperModel 1 and practiceMode 2 the RadioButton only mirrors statusHashMap and
        // shows the key. Both modes are fixed per adapter, so either every row takes this path or
        // none does.
        if(paperModel == 1 && practiceMode == 2){
            holder.choiceSequence.setChecked(statusHashMap.get(option.getKey()));
            holder.choiceSequence.setText(option.getKey());
        }else {
            // Status checks run in the order correct_options, right, error, half. Each branch sets
            // the text colour, background and text, so a recycled row carries nothing over from
            // its previous option.
            if(statusAnalysisHashMap.get(option.getKey()).equals("correct_options")){
                holder.choiceSequence.setTextColor(Color.WHITE);
                holder.choiceSequence.setText(option.getKey());
                holder.choiceSequence.setBackgroundResource(R.drawable.multiple_choice_sequence_bg_checked);
            }else {
                if(statusAnalysisHashMap.get(option.getKey()).equals("right")){
                    holder.choiceSequence.setTextColor(Color.WHITE);
                    if(isCheckAnswer){
                        holder.choiceSequence.setText("");
                        holder.choiceSequence.setBackgroundResource(R.drawable.multiple_choice_sequence_bg_right);
                    }else {
                        holder.choiceSequence.setText(option.getKey());
                        holder.choiceSequence.setBackgroundResource(R.drawable.multiple_choice_sequence_bg_checked);
                    }
                }else {
                    // The error and half states both clear the key text; error uses the wrong2
                    // background and half uses the right background.
                    if(statusAnalysisHashMap.get(option.getKey()).equals("error")){
                        holder.choiceSequence.setTextColor(Color.WHITE);
                        holder.choiceSequence.setBackgroundResource(R.drawable.multiple_choice_sequence_bg_wrong2);
                        holder.choiceSequence.setText("");
                    }else{
                        if(statusAnalysisHashMap.get(option.getKey()).equals("half")){
                            holder.choiceSequence.setTextColor(Color.WHITE);
                            holder.choiceSequence.setBackgroundResource(R.drawable.multiple_choice_sequence_bg_right);
                            holder.choiceSequence.setText("");
                        }else {
                            // Any other status, including the initial empty string, uses grey key
                            // text on the normal background.
                            holder.choiceSequence.setTextColor(0xFF999999);
                            holder.choiceSequence.setBackgroundResource(R.drawable.multiple_choice_sequence_bg_normal);
                            holder.choiceSequence.setText(option.getKey());
                        }
                    }
                }
            }
        }

        return convertView;
    }

    class ViewHolder{

        private RadioButton choiceSequence;

        private TextView choiceContent;
    }

}
