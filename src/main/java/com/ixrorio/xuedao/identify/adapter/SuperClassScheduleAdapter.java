/*
 * Lists CurriculumList timetable entries in item_super_classschedule rows, each showing the course
 * name, a time line and the class address. Rows are recycled through a ViewHolder kept as the
 * view's tag, and the time line joins a formatted date with the class start and weekday fields.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.Curriculum.CurriculumList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

/**
 * 课表适配器
 * 
 */

public class SuperClassScheduleAdapter extends BaseAdapter {
	private Context mContext;

	private List<CurriculumList> mCurriculumList;

	/**
	 * 课表适配器构造函数
	 * 
	 * @param context
	 *            : 上下文
	 * @param curriculumList
	 *            : 课程列表
	 */
	public SuperClassScheduleAdapter(Context context,List<CurriculumList> curriculumList) {
		mContext = context;
		mCurriculumList = curriculumList;
	}

	@Override
	public int getCount() {
		return mCurriculumList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCurriculumList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is the position itself.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder mViewHolder;
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_super_classschedule, parent, false);
			mViewHolder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
			mViewHolder.classTime = (TextView) convertView.findViewById(R.id.class_time);
			mViewHolder.classSite = (TextView) convertView.findViewById(R.id.class_site);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The entry is read fresh for every bind, so a recycled row never keeps data from its
		// previous position.
		CurriculumList mCurriculum = mCurriculumList.get(position);
		mViewHolder.subjectTitle.setText(mCurriculum.getCurriculumName());
		// getArrangeDate must be a decimal string that fits in a long, or parseLong throws
		// NumberFormatException; the value goes to TimeUtil.getTime9 unscaled, and the formatted
		// date, class start and week are joined by single spaces, as in "date begin week".
		mViewHolder.classTime.setText(TimeUtil.getTime9(Long.parseLong(mCurriculum.getArrangeDate()))
				+ " " +mCurriculum.getClassBegin() + " " +mCurriculum.getArrangeWeek());
		mViewHolder.classSite.setText(mCurriculum.getClassAddress());

		return convertView;
	}

	/**
	 * Caches the three TextViews of an inflated row.
	 */
	class ViewHolder {
		private TextView subjectTitle;
		private TextView classTime;
		private TextView classSite;
	}

}
