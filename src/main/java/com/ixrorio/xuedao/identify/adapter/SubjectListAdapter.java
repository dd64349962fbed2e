/*
 * Binds SubjectListInfo items to item_subject_list rows, showing the title, the learner count
 * followed by 人学习, a price prefixed with ¥ and an icon fetched through the Universal Image Loader
 * singleton. Recycled rows carry a ViewHolder as their tag, and getView fills that holder's four
 * views with findViewById on each call before binding the item at the requested position. A
 * category value from the constructor is kept in a field.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.SubjectList.SubjectListInfo;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * 专业列表适配器
 */

public class SubjectListAdapter extends BaseAdapter {
	private Context mContext;

	private int subjectClassify; // 专业分类

	private List<SubjectListInfo> mSubjectListInfo;

	/**
	 * 专业列表适配器构造函数
	 * 
	 * @param context
	 *            ：上下文
	 * @param mSubjectListInfo
	 *            ：专业列表
	 * @param subjectClassify
	 *            ：专业分类
	 */
	public SubjectListAdapter(Context context,
			List<SubjectListInfo> mSubjectListInfo, int subjectClassify) {
		mContext = context;
		this.mSubjectListInfo = mSubjectListInfo;
		this.subjectClassify = subjectClassify;

	}

	@Override
	public int getCount() {
		// The list is kept by reference, so its current size is reported each time the view asks.
		return mSubjectListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mSubjectListInfo.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is simply the position.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new holder starts empty here; the lookups after this branch fill it.
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_list, parent, false);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// These lookups run for new and recycled rows alike, so the holder always points at the
		// children of the row being bound.
		mViewHolder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
		mViewHolder.learningNum = (TextView) convertView.findViewById(R.id.learning_num);
		mViewHolder.subjectPrice = (TextView) convertView.findViewById(R.id.subject_price);
		mViewHolder.subjectImage = (ImageView) convertView.findViewById(R.id.subject_image);

		SubjectListInfo mSubject = mSubjectListInfo.get(position);
		mViewHolder.subjectTitle.setText(mSubject.getSubject_title());
		// E.g. a total of 30 reads "30人学习" and a price of 99 reads "¥99".
		mViewHolder.learningNum.setText(mSubject.getSubject_student_total()+ "人学习");
		mViewHolder.subjectPrice.setText("¥" + mSubject.getSubject_price());
		// 专业图标
		ImageLoader.getInstance().displayImage(mSubject.getSubject_image_cos(),
				mViewHolder.subjectImage,ImageLoaderProperty.setCourseImageProperty(), 
				new AnimateFirstDisplayListener());
		return convertView;
	}

	/**
	 * Tagged onto each row so a recycled row brings its holder along.
	 */
	class ViewHolder {
		private TextView subjectTitle; // 专业名称
		private TextView learningNum; // 学习人数
		private TextView subjectPrice; // 价格
		private ImageView subjectImage; // 专业图标
	}

}
