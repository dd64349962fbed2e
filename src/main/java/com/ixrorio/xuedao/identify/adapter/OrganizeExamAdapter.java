/*
 * Supplies a list widget with one row per assembled exam paper, showing the paper title and the
 * assembly time. The paper list passed to the constructor is read on each call. Rows are recycled
 * through a holder that is stored in the view tag on first inflation and read back for recycled
 * rows. The time is produced by parsing the item's addtime string, scaling it and formatting it
 * through TimeUtil.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.OrganizeExam.OrganizeExamList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class OrganizeExamAdapter extends BaseAdapter{

	private Context mContext;
	private List<OrganizeExamList> mOrganizeExamList;
	
	public OrganizeExamAdapter(Context mContext,
			List<OrganizeExamList> mOrganizeExamList) {
		this.mContext = mContext;
		this.mOrganizeExamList = mOrganizeExamList;
	}

	@Override
	public int getCount() {
		return mOrganizeExamList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrganizeExamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The three text views are looked up only when a row is first inflated, and later binds reuse
	 * them through the tag. Only the title and time are filled in here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_organize_exam, parent, false);
			holder.organizeExamtTitle = (TextView) convertView.findViewById(R.id.organize_exam_title);
			holder.organizeTime = (TextView) convertView.findViewById(R.id.organize_time);
			holder.averageScore = (TextView) convertView.findViewById(R.id.average_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrganizeExamList OrganizeExamList = mOrganizeExamList.get(position);
		holder.organizeExamtTitle.setText(OrganizeExamList.getExam_title());
		// The addtime string is parsed and multiplied by 1000, then formatted by TimeUtil.getTime1
		// after the 组卷时间： prefix. For example, "1500000000" is formatted from 1500000000000.
		// Non-numeric input makes parseLong throw.
		holder.organizeTime.setText("组卷时间："+TimeUtil.getTime1(Long.parseLong(OrganizeExamList.getAddtime())*1000));
		
		return convertView;
	}

	class ViewHolder {
		private TextView organizeExamtTitle; // 组卷标题
		private TextView averageScore; //平均分
		private TextView organizeTime; //组卷时间
	}
}
