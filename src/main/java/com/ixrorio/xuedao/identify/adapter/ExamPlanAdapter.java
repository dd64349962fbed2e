/*
 * Shows one row per exam-plan course: name, code, credit, course type and, for some types, the
 * months of the exam. getView maps the numeric type to fixed Chinese labels and switches the
 * exam-time line on or off, reusing recycled rows through a ViewHolder.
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

import java.util.List;

public class ExamPlanAdapter extends BaseAdapter {

	private Context mContext;
	private List<ExamPlanList> mExamPlanList;
	private int planType;   //考试计划类型

	public ExamPlanAdapter(Context context, List<ExamPlanList> examPlanList, int planTypes) {
		mContext = context;
		mExamPlanList = examPlanList;
		planType =  planTypes;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_plan, parent, false);
			holder.examTitle = (TextView) convertView.findViewById(R.id.exam_title);
			holder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
			holder.courseCode = (TextView) convertView.findViewById(R.id.course_code);
			holder.courseType = (TextView) convertView.findViewById(R.id.course_type);
			holder.credit = (TextView) convertView.findViewById(R.id.credit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fields are rewritten for each row because a recycled view still shows the previous row's
		// text.
		ExamPlanList examPlanList = mExamPlanList.get(position);
		holder.examTitle.setText(examPlanList.getCur_name());
		// Types 2, 3, 4, 5 and 11 have fixed exam months and must set the time line visible again,
		// since a recycled row may have been hidden by the else branch; types 5 and 11 share the
		// same months.
		if (examPlanList.getTypes()==2){
			holder.examTime.setText("考试时间：3月和9月");
			holder.examTime.setVisibility(View.VISIBLE);
			holder.courseType.setText("课程类型：证书课程");
		}else if (examPlanList.getTypes()==3){
			holder.examTime.setText("考试时间：6月和12月");
			holder.examTime.setVisibility(View.VISIBLE);
			holder.courseType.setText("课程类型：衔接课程");
		}else if (examPlanList.getTypes()==4){
			holder.examTime.setText("考试时间：4月和10月");
			holder.examTime.setVisibility(View.VISIBLE);
			holder.courseType.setText("课程类型：统考课程");
		}else if (examPlanList.getTypes()==5){
			holder.examTime.setText("考试时间：5月和11月");
			holder.examTime.setVisibility(View.VISIBLE);
			holder.courseType.setText("课程类型：实践课程");
		}else if (examPlanList.getTypes()==11){
			holder.examTime.setText("考试时间：5月和11月");
			holder.examTime.setVisibility(View.VISIBLE);
			holder.courseType.setText("课程类型：学位英语课程");
		}else {
			// The remaining types have no exam months, and GONE also frees the line's space. Types
			// 6 to 9 still get a course-type label.
			holder.examTime.setVisibility(View.GONE);
			if (examPlanList.getTypes()==6){
				holder.courseType.setText("课程类型：毕业论文");
			}else if (examPlanList.getTypes()==7){
				holder.courseType.setText("课程类型：学分互认课程");
			}else if (examPlanList.getTypes()==8){
				holder.courseType.setText("课程类型：选考课程");
			}else if (examPlanList.getTypes()==9){
				holder.courseType.setText("课程类型：免考课程");
			}
		}
		// Code and credit are appended as returned, so a null value shows as the text null.
		holder.courseCode.setText("课程代码：" + examPlanList.getCur_code());
		holder.credit.setText("学分：" + examPlanList.getCredit());
		return convertView;
	}

	class ViewHolder {
		private TextView examTitle;
		private TextView examTime;
		private TextView courseCode;
		private TextView courseType;
		private TextView credit;
	}
}
