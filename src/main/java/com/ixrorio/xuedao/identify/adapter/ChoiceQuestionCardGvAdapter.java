/*
 * Backs the grid of question numbers inside one module row of the answer card, and shows each
 * number as done or not done from the shared answer maps. It keeps three lists: the full question
 * list, the list actually displayed, and a filtered but untrimmed copy made by update. While
 * collapsed, the displayed list holds only the first defaultNumShow questions. update rebuilds it
 * from the full list and can drop answered questions; extendAndRetract switches between the
 * trimmed and the full view, and both end with notifyDataSetChanged.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description：检测练习卡Gv适配器
 */

public class ChoiceQuestionCardGvAdapter extends BaseAdapter {
    private Context mContext;
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;   // 题目总数
    private HashMap<Integer,String> chooseHashMap;                       // 单选记录用户是否做相对应的试题
    public List<HashMap<String,String>> multipleChooseHashMap;           // 多选记录用户是否做相对应的试题
    public HashMap<Integer, HashMap<String,String>> multipChooseHashMap1; //多选记录用户是否做相对应的试题
    private HashMap<Integer,String> essayQuestionHashMap;                // 问答记录用户是否做相对应的试题
    private int startIndex;                                              // 模块起始位
    private int type;
    private int defaultNumShow;                                          // 每个模块试题默认显示数量
    private int moduleNum;                                               // 题目模块数量
    public boolean isExpand;                                             // 是否展开显示
    /**
     * Full copy of the module's questions, never trimmed or filtered, so every rebuild of the
     * displayed list starts from it.
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperListIntact;
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperListFiltrate;  // 筛选后的数据
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperListDeal;      // 操作数据
    /**
     * Set by the constructor flag and by update; on expand it decides whether the full list or the
     * filtered copy is restored.
     */
    private boolean isFiltrate;

    /**
     * The grid starts expanded when the module has no more than defaultNumShow questions or the
     * paper has at most one module. Otherwise only the first defaultNumShow are kept: with 12
     * questions, a limit of 8 and 3 modules, cells 9 to 12 are removed. The flag b is only stored
     * here; no answered questions are dropped until update runs.
     */
    public ChoiceQuestionCardGvAdapter(Context context,List<ExamPaper.ExamPaperModule.ExamPaperList> examPaperList,
                                       int start_index, HashMap<Integer, String> _chooseHashMap,
                                       HashMap<Integer, HashMap<String,String>> _multipChooseHashMap1,
                                       HashMap<Integer, String> _essayQuestionHashMap,
                                       boolean b, int defaultNumShow, int moduleNum){
        this.mContext=context;
        mExamPaperList = examPaperList;
        chooseHashMap=_chooseHashMap;
        multipChooseHashMap1=_multipChooseHashMap1;

        essayQuestionHashMap=_essayQuestionHashMap;
        this.startIndex = start_index;
        this.defaultNumShow=defaultNumShow;
        this.moduleNum = moduleNum;
        mExamPaperListIntact=new ArrayList<>(mExamPaperList);
        mExamPaperListFiltrate=new ArrayList<>(mExamPaperList);
        mExamPaperListDeal = new ArrayList<>();
        isFiltrate=b;
        if(mExamPaperListFiltrate.size() <= defaultNumShow || moduleNum <= 1){
            isExpand = true;
        } else {
            isExpand = false;
            int j=0;
            Iterator<ExamPaper.ExamPaperModule.ExamPaperList> iterator=mExamPaperListFiltrate.iterator();
            while (iterator.hasNext()){
                j++;
                ExamPaper.ExamPaperModule.ExamPaperList list =iterator.next();
                if(j>defaultNumShow){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sets only the context; every list and map field stays null.
     */
    public ChoiceQuestionCardGvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mExamPaperListFiltrate.size();
    }

    @Override
    public Object getItem(int position) {
        return mExamPaperListFiltrate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String user_answer="";
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_choice_question_card_gv,parent,false);
            holder.sequenceNo= (TextView) convertView.findViewById(R.id.sequence_no);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Types 1 and 4 read chooseHashMap, type 2 reads multipChooseHashMap1, and any other type
        // reads essayQuestionHashMap, all keyed by question id. The matching map must hold a
        // non-null entry for each displayed question id, since the result reaches equals below.
        switch (mExamPaperListFiltrate.get(position).getQuestion_type()){
            case 1:
            case 4:
                user_answer=chooseHashMap.get(mExamPaperListFiltrate.get(position).getQuestion_id());
                break;
            case 2:
                // Walks the first n options, n being the size of this question's inner map, and
                // takes the first option whose stored value is non-empty; the option list needs at
                // least n entries. If every value is empty, user_answer keeps its initial empty
                // string.
                for(int i=0;i<multipChooseHashMap1.get(mExamPaperListFiltrate.get(position).getQuestion_id()).size();i++){
                    if (!multipChooseHashMap1.get(mExamPaperListFiltrate.get(position).getQuestion_id()).get(
                            mExamPaperListFiltrate.get(position).getOption().get(i).getKey()).equals("")) {
                        user_answer=multipChooseHashMap1.get(mExamPaperListFiltrate.get(position).getQuestion_id()).
                                get(mExamPaperListFiltrate.get(position).getOption().get(i).getKey());
                        break;
                    }
                }
                break;
            default:
                user_answer=essayQuestionHashMap.get(mExamPaperListFiltrate.get(position).getQuestion_id());
                break;
        }
        holder.sequenceNo.setText(mExamPaperListFiltrate.get(position).getQuestion_number()+"");
        if(user_answer.equals("")){
            holder.sequenceNo.setTextColor(0xff666666);
            holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);
        }else{
            holder.sequenceNo.setTextColor(0xff666666);
            holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_card_bg_done);
        }
        return convertView;
    }

    /**
     * Rebuilds the displayed list from the full list. With b true it keeps only questions whose
     * own user_answer field is null or empty, read from the question objects rather than from the
     * answer maps. The result is copied into mExamPaperListDeal before trimming, so a later expand
     * can restore it.
     */
    public void update(boolean b) {
        isFiltrate = b;
        mExamPaperListFiltrate.clear();
        mExamPaperListFiltrate.addAll(mExamPaperListIntact);
        if (b) {
            Iterator<ExamPaper.ExamPaperModule.ExamPaperList> iterator = mExamPaperListFiltrate.iterator();
            while (iterator.hasNext()) {
                ExamPaper.ExamPaperModule.ExamPaperList list = iterator.next();
                if (list.getUser_answer() != null && !list.getUser_answer().equals("")) {
                    iterator.remove();
                }
            }
        }
        mExamPaperListDeal = new ArrayList<>(mExamPaperListFiltrate);
        //判断是不是扩展或收缩
        if(!isExpand && mExamPaperListFiltrate.size()> defaultNumShow) {
            isExpand = false;
            int j=0;
            Iterator<ExamPaper.ExamPaperModule.ExamPaperList> iterator=mExamPaperListFiltrate.iterator();
            while (iterator.hasNext()){
                j++;
                ExamPaper.ExamPaperModule.ExamPaperList list =iterator.next();
                if(j>defaultNumShow){
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The limit comes from the argument, not the field. Collapsing trims the displayed list in
     * place to its first defaultNumShow items; expanding restores the full list, or the filtered
     * copy when isFiltrate is set. That copy is filled only by update, so in filter mode update
     * has to run before an expand can show anything.
     */
    public void extendAndRetract(int defaultNumShow) {
        if (isExpand) {
            isExpand = false;
            int j=0;
            Iterator<ExamPaper.ExamPaperModule.ExamPaperList> iterator=mExamPaperListFiltrate.iterator();
            while (iterator.hasNext()){
                j++;
                ExamPaper.ExamPaperModule.ExamPaperList list =iterator.next();
                if(j>defaultNumShow){
                    iterator.remove();
                }
            }
        } else {
            isExpand = true;
            if(!isFiltrate){
                mExamPaperListFiltrate.clear();
                mExamPaperListFiltrate.addAll(mExamPaperListIntact);
            } else {
                mExamPaperListFiltrate.clear();
                mExamPaperListFiltrate.addAll(mExamPaperListDeal);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the stored references only; the display lists and the grid stay as they were.
     */
    void setmList(List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList, HashMap<Integer, String> _chooseHashMap, List<HashMap<String,String>> _multipleChooseHashMap, HashMap<Integer,String> _essayQuestionHashMap){
        this.mExamPaperList = mExamPaperList;
        this.chooseHashMap=_chooseHashMap;
        this.multipleChooseHashMap=_multipleChooseHashMap;
        this.essayQuestionHashMap=_essayQuestionHashMap;
    }

    class ViewHolder{
        private TextView sequenceNo;
    }
}
