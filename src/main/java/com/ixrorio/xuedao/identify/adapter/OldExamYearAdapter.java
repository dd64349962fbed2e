/*
 * Supplies a year picker from a list of year strings, with each row showing the year followed by
 * the 年 suffix. Position 0 is treated differently: it shows the all-years label, and the list's
 * first element is never displayed.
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

public class OldExamYearAdapter extends BaseAdapter{

	private Context mContext;
	private List<String> year;
	
	public OldExamYearAdapter(Context mContext, List<String> year) {
		this.mContext = mContext;
		this.year = year;
	}


	@Override
	public int getCount() {
		return year.size();
	}

	@Override
	public Object getItem(int position) {
		return year.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_old_exam_year, parent, false);
			holder.year = (TextView) convertView.findViewById(R.id.year);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For the list {"x", "2019", "2018"}, row 0 reads 全部年份, row 1 reads 2019年 and row 2 reads
		// 2018年.
		if (position == 0) {
			holder.year.setText("全部年份");
		} else {
			holder.year.setText(year.get(position) + "年");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView year; //年份
	}
}
