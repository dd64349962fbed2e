/*
 * Lists interactive live courses, binding each ILiveListInfo to a row with its title, lecturer,
 * time span and cover image. Rows are recycled through a ViewHolder in the view tag. The cover is
 * requested from Universal Image Loader's shared instance with the course image options and a
 * first-display animation listener.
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
import com.ixrorio.xuedao.identify.domain.ILiveList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

/**
 * 互动直播列表适配器
 *
 */
public class ILiveListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ILiveList.ILiveListInfo> mILiveListInfo;
	
	public ILiveListAdapter(Context mContext, List<ILiveList.ILiveListInfo> mILiveListInfo) {
		this.mContext = mContext;
		this.mILiveListInfo = mILiveListInfo;
	}
	@Override
	public int getCount() {
		return mILiveListInfo.size();
	}

	@Override
	public Object getItem(int i) {
		return mILiveListInfo.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ilive_list, viewGroup, false);
			viewHolder.iliveTitle = (TextView) convertView.findViewById(R.id.ilive_course_title);
			viewHolder.iliveImage = (ImageView) convertView.findViewById(R.id.ilive_course_image);
			viewHolder.lecturerName = (TextView) convertView.findViewById(R.id.lecturer_name);
			viewHolder.livingTips = (TextView) convertView.findViewById(R.id.living_tips);
			viewHolder.livingTime = (TextView) convertView.findViewById(R.id.ilive_course_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ILiveList.ILiveListInfo iLiveListInfo = mILiveListInfo.get(i);
		viewHolder.iliveTitle.setText(iLiveListInfo.getInteractive_live_title());
		// The lecturer name is prefixed with "主讲:".
		viewHolder.lecturerName.setText("主讲:" + iLiveListInfo.getLecturer_name());
		// Begin and end times arrive as numeric strings and are multiplied by 1000 before
		// formatting, so "1600000000" becomes 1600000000000. Begin goes through TimeUtil.getTime3
		// and end through getTime5, joined by "-". A null or non-numeric string makes
		// Long.parseLong throw while binding.
		viewHolder.livingTime.setText(TimeUtil.getTime3(Long.parseLong(iLiveListInfo.getInteractive_live_begin_time()) * 1000) + "-" +
				TimeUtil.getTime5(Long.parseLong(iLiveListInfo.getInteractive_live_end_time()) * 1000));
		// displayImage is called on every bind, recycled rows included, so the ImageView is
		// pointed at this row's image URL.
		ImageLoader.getInstance().displayImage(iLiveListInfo.getInteractive_live_image_cos(), viewHolder.iliveImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
		return convertView;
	}
	
	class ViewHolder {
		private ImageView iliveImage;
		private TextView iliveTitle, lecturerName, livingTips, livingTime;
	}

}
