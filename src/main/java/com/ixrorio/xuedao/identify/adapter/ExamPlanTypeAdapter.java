/*
 * Shows a list of plain strings, one per row, using the same single-text row layout and year view
 * that the exam-period list inflates.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

import java.util.List;

public class ExamPlanTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mExamPlan;

	public ExamPlanTypeAdapter(Context context, List<String> examPlan) {
		mContext = context;
		mExamPlan = examPlan;
	}

	@Override
	public int getCount() {
		return mExamPlan.size();
	}

	@Override
	public Object getItem(int position) {
		return mExamPlan.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is created once per inflated row and read back from the tag on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_old_exam_year, parent, false);
			holder.examPlan = (TextView) convertView.findViewById(R.id.year);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The string is shown unchanged, so the caller supplies the full label text.
		holder.examPlan.setText(mExamPlan.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView examPlan;
	}
}
