/*
 * Shows an answer card for an exam paper: one row per paper module, each with its title and a grid
 * of that module's question numbers. The constructor numbers every question across the whole paper
 * by storing, in each module, the global index of its first question. Each grid's click listener
 * adds that offset to the tapped cell's position. The three answer maps are passed by reference to
 * every grid adapter, so its cells can show whether a question has been answered. A tap hands the
 * global question index back to the hosting activity and closes it.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChoiceQuestionCardActivity;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.util.HashMap;
import java.util.List;

public class ChoiceQuestionCardAdapter extends BaseAdapter {
    private Context mContext;
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    ChoiceQuestionCardGvAdapter gvAdapter;
    public List<HashMap<String,String>> multipleChooseHashMap;
    /**
     * Multiple-choice answers keyed by question id; each inner map is keyed by option key, and the
     * grid adapter treats an empty string there as not chosen.
     */
    public HashMap<Integer, HashMap<String, String>> multipChooseHashMap1;
    // 用于记录单选题每个item的用户选择答案
    private HashMap<Integer,String> chooseHashMap;
    // 用于记录问答题每个item的用户选择答案
    private HashMap<Integer,String> essayQuestionHashMap;
    private List<ExamPaper.ExamPaperModule> mExamPaperModule;

    /**
     * Start indices are running sums of question counts: modules with 5, 3 and 4 questions get 0,
     * 5 and 8. They are written into the module objects the caller passed, so those objects change
     * as well.
     */
    public ChoiceQuestionCardAdapter(Context context,List<ExamPaper.ExamPaperModule> examPaperModule,
                                     HashMap<Integer, String> chooseHashMap, HashMap<Integer, HashMap<String,String>> _multipleChooseHashMap,
                                     HashMap<Integer, String> essayQuestionHashMap){
        mContext=context;
        this.mExamPaperList = mExamPaperList;
        mExamPaperModule=examPaperModule;
        this.chooseHashMap=chooseHashMap;
        this.multipChooseHashMap1=_multipleChooseHashMap;
        this.essayQuestionHashMap=essayQuestionHashMap;
        int start_index = 0;
        for (int i = 0; i < mExamPaperModule.size(); i++) {
            mExamPaperModule.get(i).setStart_index(start_index);
            start_index += mExamPaperModule.get(i).getQuestion().size();
        }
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
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_question_card, parent,false);
            holder.questionType = (TextView) convertView.findViewById(R.id.choice_question_type);
            holder.gridView = (GridViewForScrollView) convertView.findViewById(R.id.choice_question_card_gv);
            ExamPaper.ExamPaperModule module = mExamPaperModule.get(position);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The module is looked up for this position on every bind, because a recycled row may have
        // been built for another module.
        ExamPaper.ExamPaperModule module = mExamPaperModule.get(position);
        holder.questionType.setText(module.getModule_title());
        // A new grid adapter is built on every bind, so the grid's expand state is not kept across
        // scrolling. The card has no expand control, so each grid shows all of its module's
        // question numbers.
        ChoiceQuestionCardGvAdapter adapter = new ChoiceQuestionCardGvAdapter(mContext,module.getQuestion(),module.getStart_index(), chooseHashMap,multipChooseHashMap1,essayQuestionHashMap,
                false,module.getQuestion().size(),mExamPaperModule.size());
        holder.gridView.setAdapter(adapter);
        // A fresh listener on each bind ties the grid to this module's start index; keeping the
        // old one would report positions offset for the module the recycled row showed before.
        holder.gridView.setOnItemClickListener(new MyItemClickListener(module.getStart_index()));
        return convertView;
    }

    public class MyItemClickListener implements AdapterView.OnItemClickListener {
        int startIndex;
        public MyItemClickListener(int start_index) {
            this.startIndex = start_index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The grid lists every question of its module, so the cell position is the offset
            // within the module: tapping the third cell of a module starting at 5 gives 2 + 5 = 7.
            intent.putExtra("current_no", position+ startIndex);
            ((ChoiceQuestionCardActivity)mContext).setResult(2,intent);
            ((ChoiceQuestionCardActivity)mContext).finish();
        }
    }

    class ViewHolder{
        private TextView questionType;
        private GridViewForScrollView gridView;
        ChoiceQuestionCardGvAdapter gvAdapter;
    }
}
