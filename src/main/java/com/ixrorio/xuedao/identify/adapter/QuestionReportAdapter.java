/*
 * Draws one numbered cell per exam question for a question-card grid. It can also collapse the
 * grid to its first few cells and expand it again. The constructor copies the given questions into
 * two lists: a complete backup and the list that is actually shown. If the module should start
 * collapsed, it trims the shown list. getCount, getItem and getView read only the shown list.
 * extendAndRetract trims the shown list or refills it from the backup, then asks the grid to
 * redraw. Each cell's background marks the question as unanswered, answered, correct or wrong,
 * depending on the module type and the answer fields.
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
import java.util.Iterator;
import java.util.List;

public class QuestionReportAdapter extends BaseAdapter{

    private Context mContext;
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    /**
     * Complete copy of the constructor's list, never trimmed; expanding refills the shown list
     * from it so that removed cells come back.
     */
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperListIntact;
    /**
     * The list the grid displays. It is the only list the adapter's item methods read, and it is
     * public so callers can read it too.
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperListFiltrate;
    private ExamPaper.ExamPaperModule mExamPaperModule;
    /**
     * True while the shown list holds every question, false after it has been trimmed; callers can
     * read it to label an expand or collapse control.
     */
    public boolean isExpand;
    private int defaultNumShow,moduleNum,objectType;

    public QuestionReportAdapter(Context mContext, List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList, ExamPaper.ExamPaperModule mExamPaperModule, int defaultNumShow, int moduleNum, int objectType) {
        super();
        this.mContext = mContext;
        this.mExamPaperList = mExamPaperList;
        this.mExamPaperModule = mExamPaperModule;
        this.defaultNumShow = defaultNumShow;
        this.moduleNum = moduleNum;
        this.objectType = objectType;
        mExamPaperListIntact = new ArrayList<ExamPaper.ExamPaperModule.ExamPaperList>(mExamPaperList);
        mExamPaperListFiltrate = new ArrayList<ExamPaper.ExamPaperModule.ExamPaperList>(mExamPaperList);
        // Starts collapsed only when there are more questions than the default count and more than
        // one module. For example, 12 questions, defaultNumShow 10 and moduleNum 2 keep the first
        // 10 and set isExpand false. With moduleNum 1, all 12 stay.
        if (mExamPaperListFiltrate.size() > defaultNumShow && moduleNum>1) {
            isExpand = false;
            int i = 0;
            Iterator<ExamPaper.ExamPaperModule.ExamPaperList> iterator = mExamPaperListFiltrate.iterator();
            while(iterator.hasNext()){
                i++;
                // Removal must go through the iterator; removing from the list directly while
                // iterating would throw ConcurrentModificationException.
                iterator.next();//这里不能使用arrayList的remove方法
                if (i>defaultNumShow) {
                    iterator.remove();
                }
            }

        }else{
            isExpand = true;
        }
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
    class ViewHolder {
        private TextView sequenceNo;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_question_card_gv,parent,false);
            holder.sequenceNo = (TextView) convertView.findViewById(R.id.sequence_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExamPaper.ExamPaperModule.ExamPaperList examPaperList = mExamPaperListFiltrate.get(position);
        // The number shown is offset by the module's start index. For example, with start_index
        // 20, position 0 shows "21".
        holder.sequenceNo.setText(""+(position+1+mExamPaperModule.getStart_index()));
        // Resets the text colour and background first because convertView may be a recycled cell
        // still styled for another question. Every branch below then sets both again.
        holder.sequenceNo.setTextColor(0xff999999);
        holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);
        // Only the right answer has its spaces removed; the user answer is compared as given. For
        // example, "A B" becomes "AB", which matches a user answer of "AB" but not "A B".
        String right_answer = examPaperList.getRight_answer().replaceAll(" ", "");//正确答案字符串
        String user_answer = examPaperList.getUser_answer();
        // Module types 1, 4 and 7 always take this branch, and types 3 and 5 take it only when
        // objectType is 10. Every other case uses the plain answered/unanswered styling at the
        // bottom.
        if (mExamPaperModule.getModule_type()==1||mExamPaperModule.getModule_type()==4
                ||mExamPaperModule.getModule_type()==7||(mExamPaperModule.getModule_type()==3&&objectType==10)
                ||(mExamPaperModule.getModule_type()==5&&objectType==10)) {//有答案解析的题
            if (examPaperList.getHave_answer()==1&&examPaperList.getShow_answer()==1) {//有答案解析

                if (user_answer!=null&&!user_answer.equals("")) {//用户已经做题
                    // A user_do_status of 1 or 2 decides the background before any answer
                    // comparison. The right and user answers are compared only when the status is
                    // neither.
                    if (examPaperList.getUser_do_status()==1) {
                        holder.sequenceNo.setTextColor(0xff666666);
                        holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);
                    }else if (examPaperList.getUser_do_status()==2) {
                        holder.sequenceNo.setTextColor(0xff666666);
                        holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_correct);
                    }else if (right_answer.equals(user_answer)) {//正确答案等于用户答案
                        holder.sequenceNo.setTextColor(0xff666666);
                        holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_correct);
                    }else{//用户答案非空且不等于正确答案
                        holder.sequenceNo.setTextColor(0xff666666);
                        holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_error);
                    }
                }else{//用户未做题,不论答案正确与否都将作为欠题题号
                    holder.sequenceNo.setTextColor(0xff666666);
                    holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);
                }
            }else{//无答案解析
                if (user_answer!=null&&!user_answer.equals("")) {//用户已经做题
                    holder.sequenceNo.setTextColor(0xff666666);
                    holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_done);
                }else{//用户未做题,不论答案正确与否都将作为欠题题号
                    holder.sequenceNo.setTextColor(0xff666666);
                    holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);
                }
            }
        }else{//无答案解析的题
            if (user_answer!=null&&!user_answer.equals("")) {//用户已经做题
                holder.sequenceNo.setTextColor(0xff666666);
                holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_done);
            }else{//用户未做题,不论答案正确与否都将作为欠题题号
                holder.sequenceNo.setTextColor(0xff666666);
                holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);
            }
        }
        return convertView;
    }

    /**
     * 展开或收起
     */
    public void extendAndRetract(int num) {
        // Collapsing keeps the first num cells of the shown list. For example, 15 cells with num
        // 10 leave 10. Expanding ignores num.
        if (isExpand) {//当前为展开状态，收起到num之前
            isExpand = false;//标识当前收起到n以前
            int i = 0;
            Iterator<ExamPaper.ExamPaperModule.ExamPaperList> iterator = mExamPaperListFiltrate.iterator();
            while(iterator.hasNext()){
                ExamPaper.ExamPaperModule.ExamPaperList item = iterator.next();
                i++;
                if (i>num) {
                    iterator.remove();
                }
            }
        }else{//当前为收起状态
            isExpand = true;
            // Refills from the untouched copy rather than the trimmed list, so every question
            // returns in its original order.
            mExamPaperListFiltrate.clear();
            mExamPaperListFiltrate.addAll(mExamPaperListIntact);
        }
        // Needed so the grid re-queries getCount and redraws after the shown list changes size.
        notifyDataSetChanged();
    }

}
