/*
 * Fills one module's question grid with numbered cells. Each cell shows its 1-based position and
 * is styled grey or green by looking up the question's id in the shared chooseHashMap. An empty
 * string counts as unanswered, and any other value counts as answered.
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

import java.util.HashMap;
import java.util.List;

/**
 * 试题答题Gridview的adapter
 */
public class ExamMarkCardGvAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    /**
     * Question id to chosen answer, shared with the caller; it must hold an entry for every
     * question in the grid.
     */
    private HashMap<Integer, String> chooseHashMap;

    class ViewHolder {
        private TextView sequenceNo;
    }

    public ExamMarkCardGvAdapter(Context context, List<ExamPaper.ExamPaperModule.ExamPaperList> list, HashMap<Integer, String> chooseHashMap) {
        mContext = context;
        mExamPaperList = list;
        this.chooseHashMap = chooseHashMap;
    }

    @Override
    public int getCount() {
        return mExamPaperList.size();
    }

    @Override
    public Object getItem(int position) {
        return mExamPaperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell gets a holder created; the tag read below serves both new and reused
        // cells.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_question_card_gv, parent, false);
            holder.sequenceNo = (TextView) convertView.findViewById(R.id.sequence_no);
            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final ExamPaper.ExamPaperModule.ExamPaperList examPaperList = mExamPaperList.get(position);

        //选项
        String chooseItem = chooseHashMap.get(mExamPaperList.get(position).getQuestion_id());

        // Numbering restarts in each grid, so the third question of any module shows "3".
        holder.sequenceNo.setText((position + 1) + "");//序号
        // The lookup must return a string for this id, because equals is called on the result.
        if (chooseItem.equals("")) {
            // 0xff999999 is an opaque grey in ARGB.
            holder.sequenceNo.setTextColor(0xff999999);
            holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_arrear);//未作答
        } else {
            // Both branches set text color and background, so a reused cell never keeps its
            // previous style.
            holder.sequenceNo.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.sequenceNo.setBackgroundResource(R.drawable.choice_ques_statistics_bg_correct);//已作答
        }
        return convertView;
    }
}
