/*
 * Supplies a list widget with one row per finished online exam record, showing the exam title,
 * evaluation time and score. The record list passed to the constructor is read on every call, so
 * changes to it show after the widget refreshes. Rows are recycled through a holder kept in each
 * view's tag, which avoids repeated findViewById lookups.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.OnlineExamRecord.OnlineExamRecordList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class OnlineExamRecordAdapter extends BaseAdapter{

	private Context mContext;
	private List<OnlineExamRecordList> mOnlineExamRecordList;
	

	public OnlineExamRecordAdapter(Context mContext,
			List<OnlineExamRecordList> mOnlineExamRecordList) {
		this.mContext = mContext;
		this.mOnlineExamRecordList = mOnlineExamRecordList;
	}

	@Override
	public int getCount() {
		return mOnlineExamRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOnlineExamRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflating and looking up views happens only for a fresh row. A recycled row's holder comes
	 * from its tag, so every freshly inflated row must get its tag set.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finish_exam, parent, false);
			holder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
			holder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
			holder.examScore = (TextView) convertView.findViewById(R.id.exam_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OnlineExamRecordList OnlineExamRecordList = mOnlineExamRecordList.get(position);
		holder.subjectTitle.setText(OnlineExamRecordList.getExam_title());
		// The result time string is parsed and multiplied by 1000 before formatting, so
		// "1600000000" becomes 1600000000000. A null or non-numeric value makes parseLong throw.
		holder.examTime.setText("测评时间："+TimeUtil.getTime3(Long.parseLong(OnlineExamRecordList.getExam_result_time())*1000));
		// The score is placed between the 成绩： prefix and the 分 suffix, so a score of 85 reads
		// 成绩：85分.
		holder.examScore.setText("成绩：" + OnlineExamRecordList.getExam_result_score() + "分");
		
		return convertView;
	}

	 class ViewHolder {
		 private TextView subjectTitle; //科目标题
		 private TextView learnStart;
		 private TextView examTime;
		 private TextView examScore;
	}
}
