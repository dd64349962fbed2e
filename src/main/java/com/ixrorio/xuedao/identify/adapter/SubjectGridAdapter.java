/*
 * Binds a list of SubjectListInfo items to grid cells from item_subject_grid, each showing the
 * title, the student count followed by 人学, a price prefixed with ¥ and an icon fetched through the
 * Universal Image Loader singleton. Cells are reused: the first getView for a cell inflates it and
 * caches its four child views in a ViewHolder tag, and later calls only rebind the data of the
 * requested position.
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

public class SubjectGridAdapter extends BaseAdapter {
	private Context mContext;

	private List<SubjectListInfo> mSubjectListInfo;

	/**
	 * 专业列表适配器构造函数
	 * 
	 * @param context
	 *            ：上下文
	 * @param subjectListInfo
	 *            ：专业列表
	 */
	public SubjectGridAdapter(Context context,List<SubjectListInfo> subjectListInfo) {
		mContext = context;
		mSubjectListInfo = subjectListInfo;
	}

	@Override
	public int getCount() {
		return mSubjectListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mSubjectListInfo.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is the position itself, so an item that moves in the list gets a different id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder mViewHolder;
		// A null convertView means no recycled cell is available; the new one is inflated with
		// attachToRoot false so the parent only supplies layout params.
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_grid, parent, false);
			mViewHolder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
			mViewHolder.subjectImage = (ImageView) convertView.findViewById(R.id.subject_image);
			mViewHolder.subjectPrice = (TextView) convertView.findViewById(R.id.subject_price);
			mViewHolder.learningNum = (TextView) convertView.findViewById(R.id.learning_num);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		SubjectListInfo mSubject = mSubjectListInfo.get(position);
		mViewHolder.subjectTitle.setText(mSubject.getSubject_title());
		mViewHolder.learningNum.setText(mSubject.getSubject_student_total()+"人学");
		// The price is concatenated as-is, e.g. 99 shows as "¥99"; the icon below uses the course
		// image options from ImageLoaderProperty.
		mViewHolder.subjectPrice.setText("¥"+mSubject.getSubject_price());
		// 专业图标
		ImageLoader.getInstance().displayImage(mSubject.getSubject_image_cos(),
				mViewHolder.subjectImage,ImageLoaderProperty.setCourseImageProperty(), 
				new AnimateFirstDisplayListener());
		return convertView;
	}

	/**
	 * Holds the four child views found once per inflated cell, so rebinding a recycled cell needs
	 * no findViewById.
	 */
	class ViewHolder {
		private TextView subjectTitle; // 专业名称
		private ImageView subjectImage; // 专业图标
		private TextView subjectPrice; // 价格
		private TextView learningNum; // 学习人数
	}

}
