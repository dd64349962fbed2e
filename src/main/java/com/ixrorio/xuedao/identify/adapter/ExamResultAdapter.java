/*
 * Lists exam results, one row per course, with course name and code, score, credit, exam date and
 * serial number. Score and credit are built as small HTML strings so that label and value get
 * different colours.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamResult.ExamResultInfo;

import java.util.List;

public class ExamResultAdapter extends BaseAdapter {
	private Context mContext;
	private List<ExamResultInfo> mExamResultInfo;

	public ExamResultAdapter(Context context, List<ExamResultInfo> examResultInfo) {
		mContext = context;
		mExamResultInfo = examResultInfo;
	}

	@Override
	public int getCount() {
		return mExamResultInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mExamResultInfo.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_result, parent, false);
			holder.courseTitle = (TextView) convertView.findViewById(R.id.course_name);
			holder.examScore = (TextView) convertView.findViewById(R.id.exam_score);
			holder.credit = (TextView) convertView.findViewById(R.id.credit);
			holder.exam_time = (TextView) convertView.findViewById(R.id.exam_time);
			holder.serial_number = (TextView) convertView.findViewById(R.id.serial_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExamResultInfo examResult = mExamResultInfo.get(position);
		holder.courseTitle.setText(examResult.getKc_mc() + "（" + examResult.getKc_dm_b() + "）");
		// Html.fromHtml turns the font tags into colour spans, so the label is grey and the score
		// value gets its own colour; the value is placed inside the markup as returned.
		holder.examScore.setText(Html.fromHtml("<font color='#999999'>成绩：</font>" + "<font color='#ff7173'>" + examResult.getBk_cj() + "</font>"));
		// Same pattern as the score, with the credit value in blue.
		holder.credit.setText(Html.fromHtml("<font color='#999999'>学分：</font>" + "<font color='#319CEE'>" + examResult.getKc_xf() + "</font>"));
		// Date and serial number are plain text, appended as returned.
		holder.exam_time.setText("考试时间：" + examResult.getKs_rq());
		holder.serial_number.setText("序号：" + examResult.getKc_qh());
		return convertView;
	}

	class ViewHolder {
		private TextView courseTitle;
		private TextView examScore;
		private TextView credit;
		private TextView exam_time;
		private TextView serial_number;
	}
}
