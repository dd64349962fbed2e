/*
 * Lists in-progress online exams from OnlineExamListInfo in item_underway_exam rows, each with a
 * subject icon fetched by Universal Image Loader, the subject title and an exam-window line built
 * from start and end times. Rows are recycled through a ViewHolder tag holding four child views,
 * so the first getView for a row inflates and looks them up and later calls only rebind.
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
import com.ixrorio.xuedao.identify.domain.OnlineExam.OnlineExamList.OnlineExamListInfo;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

/**
 * 进行中测评适配器
 */

public class UnderwayExamAdapter extends BaseAdapter {
	private Context mContext;

	private List<OnlineExamListInfo> mOnlineExamListDetails;

	/**
	 * 进行中测评适配器构造函数
	 * 
	 * @param context
	 *            ：上下文
	 * @param onlineExamListDetail
	 *            ：进行中测评列表
	 */
	public UnderwayExamAdapter(Context context,List<OnlineExamListInfo> onlineExamListDetail) {
		mContext = context;
		mOnlineExamListDetails = onlineExamListDetail;
	}

	@Override
	public int getCount() {
		return mOnlineExamListDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mOnlineExamListDetails.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is the position itself.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_underway_exam, parent, false);
			mViewHolder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
			mViewHolder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
			mViewHolder.subjectImage = (ImageView) convertView.findViewById(R.id.subject_image);
			mViewHolder.learnStart = (TextView) convertView.findViewById(R.id.learn_start);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The item is read fresh on each bind so a recycled row shows only this position's data.
		OnlineExamListInfo mOnlineExamListDetail = mOnlineExamListDetails.get(position);
		// 专业图标
		ImageLoader.getInstance().displayImage(mOnlineExamListDetail.getSubject_img(),
				mViewHolder.subjectImage,ImageLoaderProperty.setCourseImageProperty(), 
				new AnimateFirstDisplayListener());
		
		mViewHolder.subjectTitle.setText(mOnlineExamListDetail.getSubject_title());
		// Both times are parsed from strings and multiplied by 1000 before TimeUtil.getTime3
		// formats them, e.g. a start of "1600000000" is passed on as 1600000000000; the two
		// results are joined with " 至 ". A null or non-numeric string makes parseLong throw
		// NumberFormatException, and getView fails for that row.
		mViewHolder.examTime.setText("测评时间："
				+ TimeUtil.getTime3(Long.parseLong(mOnlineExamListDetail.getGroup_start_time()) * 1000) + " 至 "
				+ TimeUtil.getTime3(Long.parseLong(mOnlineExamListDetail.getGroup_end_time()) * 1000));
		return convertView;
	}

	/**
	 * Tagged onto each row so a recycled row brings its child views along.
	 */
	class ViewHolder {
		private TextView examTime; // 考试时间
		private ImageView subjectImage; // 专业图标
		private TextView subjectTitle; // 专业名称
		private TextView learnStart; // 继续学习
	}

}
