/*
 * Lists exam periods, one text row per period, reusing recycled rows through a ViewHolder kept in
 * the row's tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamPlan.ExamPeriodsList;

import java.util.List;

public class ExamPeriodsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ExamPeriodsList> mExamPeriodsList;

	public ExamPeriodsAdapter(Context context, List<ExamPeriodsList> examPeriodsList) {
		mContext = context;
		mExamPeriodsList = examPeriodsList;
	}

	@Override
	public int getCount() {
		return mExamPeriodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mExamPeriodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing false keeps the row unattached; the list adds it to parent itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_old_exam_year, parent, false);
			holder.examPeriod = (TextView) convertView.findViewById(R.id.year);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 显示考期
		 * 如：2017年1月考期 2016年7月考期
		 * */
		holder.examPeriod.setText(mExamPeriodsList.get(position).getKjName() + "考期");

		return convertView;
	}

	class ViewHolder {
		private TextView examPeriod;
	}
}
