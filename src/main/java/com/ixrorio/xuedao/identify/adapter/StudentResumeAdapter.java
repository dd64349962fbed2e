/*
 * Feeds a list of StudentRegisterResume entries to an AdapterView, one item_student_resume row per
 * entry showing place, position held, time and a numbered heading. Rows are recycled: the first
 * getView for a row inflates it and keeps its four TextViews in a ViewHolder stored as the view's
 * tag, and later calls only rebind the text. Both constructors also seed a public map of text
 * values that callers can read or fill.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.StudentRegister.StudentRegisterResume;

import java.util.HashMap;
import java.util.List;

public class StudentResumeAdapter extends BaseAdapter{
	private Context mContext;
	private List<StudentRegisterResume> mStudentRegisterResume;
	/**
	 * Public so callers can store text per key; both constructors start it with keys 0, 1 and 2,
	 * each mapped to an empty string.
	 */
	public HashMap<Integer, String> editHashMap;
	/**  
	 * isAsterisk = true：有星号
	 * isAsterisk =false：无星号 （默认有星号）
	 */
	private boolean isAsterisk= true;

	public StudentResumeAdapter(Context context,List<StudentRegisterResume> studentRegisterResume) {
		mContext = context;
		mStudentRegisterResume = studentRegisterResume;

		// 保存EditText的内容
		editHashMap = new HashMap<Integer, String>();
		for (int i = 0; i < 3; i++) {
			editHashMap.put(i, "");
		}
	}
	
	public StudentResumeAdapter(Context context,List<StudentRegisterResume> studentRegisterResume, boolean groupEditState) {
		mContext = context;
		mStudentRegisterResume = studentRegisterResume;

		// 保存EditText的内容
		editHashMap = new HashMap<Integer, String>();
		for (int i = 0; i < 3; i++) {
			editHashMap.put(i, "");
		}
		// Only this constructor sets the flag; the two-argument constructor leaves it at true.
		this.isAsterisk =  groupEditState;
	}

	@Override
	public int getCount() {
		// The list is kept by reference from the constructor, so the row count follows the
		// caller's list once notifyDataSetChanged is called.
		return mStudentRegisterResume.size();
	}

	@Override
	public Object getItem(int position) {
		return mStudentRegisterResume.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_student_resume, parent, false);
			mViewHolder.work_condition = (TextView) convertView
					.findViewById(R.id.work_condition);
			mViewHolder.work_date = (TextView) convertView
					.findViewById(R.id.work_date);
			mViewHolder.work_duty = (TextView) convertView
					.findViewById(R.id.work_duty);
			mViewHolder.resume_number = (TextView) convertView
					.findViewById(R.id.resume_number);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		StudentRegisterResume mResume = mStudentRegisterResume.get(position);
		// setTextKeepState replaces the text while keeping the TextView's current state, such as a
		// selection.
		mViewHolder.work_condition.setTextKeepState(mResume.getPlace());
		mViewHolder.work_duty.setText(mResume.getZw());
		mViewHolder.work_date.setText(mResume.getQzsj());
		// Numbering is 1-based: position 0 shows "（1）" and position 2 shows "（3）".
		mViewHolder.resume_number.setText("本人简历明细（" + (position + 1) + "）");

		return convertView;
	}

	class ViewHolder {
		private TextView resume_number; 
		private TextView work_condition;
		private TextView work_duty;
		private TextView work_date;
	}

}
