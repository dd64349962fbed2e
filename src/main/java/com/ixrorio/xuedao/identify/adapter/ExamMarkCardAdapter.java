/*
 * Builds an exam answer card as a list with one row per paper module, showing the module title
 * above a grid of that module's questions. Each bind creates a new ExamMarkCardGvAdapter over the
 * module's questions. Every grid adapter gets the same chooseHashMap passed to the constructor, so
 * the grids show the answers recorded in it when the row was bound.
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
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.util.HashMap;
import java.util.List;

/**
 * 考试答题卡的adapter
 */

public class ExamMarkCardAdapter extends BaseAdapter {

    private Context mContext;
    ChoiceQuestionCardGvAdapter gvAdapter;
    private List<ExamPaper.ExamPaperModule> mExamPaperModule;
    /**
     * Question id to chosen answer, held by reference and passed on to every grid adapter.
     */
    private HashMap<Integer, String> chooseHashMap;

    /**
     * Holds the module title view and the question grid, stored as the row's tag.
     */
    class ViewHolder {
        private TextView questionType;
        private GridViewForScrollView gridView;
        ChoiceQuestionCardGvAdapter gvAdapter;
    }

    public ExamMarkCardAdapter(Context context,
                               List<ExamPaper.ExamPaperModule> obj, HashMap<Integer, String> chooseHashMap) {
        mContext = context;
        mExamPaperModule = obj;
        this.chooseHashMap = chooseHashMap;
    }

    @Override
    public int getCount() {
        return mExamPaperModule.size();
    }

    @Override
    public Object getItem(int position) {
        return mExamPaperModule.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated only when none is offered for reuse; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_mark_card, parent, false);
            viewHolder.questionType = (TextView) convertView.findViewById(R.id.choice_question_type);
            viewHolder.gridView = (GridViewForScrollView) convertView.findViewById(R.id.choice_question_card_gv);

            final ExamPaper.ExamPaperModule examPaperModule = mExamPaperModule.get(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title and grid adapter are set on every bind, for new and reused rows alike, so a
        // recycled row never keeps the previous module's questions.
        final ExamPaper.ExamPaperModule examPaperModule = mExamPaperModule.get(position);
        viewHolder.questionType.setText(examPaperModule.getModule_title());
        //绑定值
        ExamMarkCardGvAdapter gvAdapter = new ExamMarkCardGvAdapter(mContext, examPaperModule.getQuestion(), chooseHashMap);
        viewHolder.gridView.setAdapter(gvAdapter);


        return convertView;
    }


}
