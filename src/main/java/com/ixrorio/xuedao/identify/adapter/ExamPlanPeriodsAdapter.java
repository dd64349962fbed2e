/*
 * Lists scheduled exams, one row per course, showing the course name with its code in full-width
 * brackets and the exam date followed by the exam time.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamPlan.ExamPlanList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class ExamPlanPeriodsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ExamPlanList> mExamPlanList;

	public ExamPlanPeriodsAdapter(Context context, List<ExamPlanList> examPlanList) {
		mContext = context;
		mExamPlanList = examPlanList;
	}

	@Override
	public int getCount() {
		return mExamPlanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mExamPlanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only on first inflation; recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_plan_periods, parent, false);
			holder.examTitle = (TextView) convertView.findViewById(R.id.exam_title);
			holder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
			holder.examLevel = (TextView) convertView.findViewById(R.id.exam_level);
			holder.unitNum = (TextView) convertView.findViewById(R.id.unit_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExamPlanList examPlanPeriod = mExamPlanList.get(position);
		holder.examTitle.setText(examPlanPeriod.getCurNameA() + "（" + examPlanPeriod.getCurCodeA() + "）");
		// The date field must be a string of digits, which is parsed to a long and formatted by
		// TimeUtil.getTime1; a null or non-numeric date makes Long.parseLong throw
		// NumberFormatException, so the row is not rendered. The time text follows after one
		// space.
		holder.examTime.setText("考试时间：" + TimeUtil.getTime1(Long.parseLong(examPlanPeriod.getKsDate())) + " " + examPlanPeriod.getKsTime());
		return convertView;
	}

	class ViewHolder {
		private TextView examTitle;
		private TextView examTime;
		private TextView examLevel;
		private TextView unitNum;
	}
}
