/*
 * Binds subject list entries to question bank rows, each showing a subject title, the number of
 * papers and questions, and how many students are studying it. Only the list passed to the
 * constructor is read. Rows are reused through a ViewHolder stored as the view tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ClassSubject;
import com.ixrorio.xuedao.identify.domain.SubjectList.SubjectListInfo;

import java.util.List;

/**
 * 功能：题库列表适配器 
 */
public class QuestionBankAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<SubjectListInfo> mSubjectListInfo;
	private List<ClassSubject> mQuestionBank;
	private int subjectClassify;

	public QuestionBankAdapter(Context context, List<SubjectListInfo> subjectListInfo) {
		mContext = context;
		mSubjectListInfo = subjectListInfo;
	}
	
	@Override
	public int getCount() {
		return mSubjectListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mSubjectListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
		// Views are inflated and looked up only for a new row; recycled rows take the cached
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_bank, parent,
					false);
			holder.questionBankTitle = (TextView) convertView.findViewById(R.id.question_bank_title);
			holder.questionNum = (TextView) convertView.findViewById(R.id.question_num);
			holder.learningNum = (TextView) convertView.findViewById(R.id.learning_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SubjectListInfo subjectListInfo = mSubjectListInfo.get(position);
		
		holder.questionBankTitle.setText(subjectListInfo.getSubject_title());
		// Joins the two totals into one line; for example, 5 papers and 120 questions give
		// "共5套试卷，120道题".
		holder.questionNum.setText("共" + subjectListInfo.getExam_total() + "套试卷，" + subjectListInfo.getQuestion_total() + "道题");
		// Shows the student total between a fixed prefix and suffix; for example, 36 gives
		// "已有36人学习".
		holder.learningNum.setText("已有" + subjectListInfo.getSubject_student_total() + "人学习");
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView questionBankTitle;
		private TextView questionNum;
		private TextView learningNum;
		private TextView examPaperNum;        // 暂时未用
	}
}
