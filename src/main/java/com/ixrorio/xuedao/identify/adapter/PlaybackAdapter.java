/*
 * Supplies a list widget with one row per past live-broadcast recording. Each row shows the course
 * title, the play length in minutes, a cover image and a free tag. The cover image is loaded by
 * Universal Image Loader into the row's ImageView, using display options from ImageLoaderProperty
 * and an AnimateFirstDisplayListener. Rows are recycled through a holder kept in the view tag.
 * Because a recycled row keeps its earlier state, every bind sets the text, the image and the free
 * tag's visibility again.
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
import com.ixrorio.xuedao.identify.domain.PlaybackList.PlaybackListInfo;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
* @Description: 过往直播Adapter
 */
public class PlaybackAdapter extends BaseAdapter{

	private Context mContext;
	private List<PlaybackListInfo> mPlaybackListInfo;
	
	public PlaybackAdapter(Context mContext,
			List<PlaybackListInfo> mPlaybackListInfo) {
		this.mContext = mContext;
		this.mPlaybackListInfo = mPlaybackListInfo;
	}
	
	@Override
	public int getCount() {
		return mPlaybackListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlaybackListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Six views are looked up and cached on first inflation. Recycled rows fetch the same holder
	 * from their tag instead of searching the layout again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_playback, parent, false);
			holder.playbackTitle = (TextView) convertView.findViewById(R.id.playback_title);
			holder.playbackImage = (ImageView) convertView.findViewById(R.id.playback_image);
			holder.lecturerName = (TextView) convertView.findViewById(R.id.lecturer_name);
			holder.playbackTimeLength = (TextView) convertView.findViewById(R.id.playback_timelength);
			holder.playbackTag = (TextView) convertView.findViewById(R.id.live_time);
			holder.freeTag = (TextView) convertView.findViewById(R.id.free_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PlaybackListInfo playbackListInfo = mPlaybackListInfo.get(position);
		holder.playbackTitle.setText(playbackListInfo.getCourse_title());
		// The play time is inserted between 时长: and 分钟, so 45 reads 时长:45分钟.
		holder.playbackTimeLength.setText("时长:" + playbackListInfo.getCourse_play_time() + "分钟");
		// The image load is requested on every bind, including binds of recycled rows, so the
		// ImageView always receives this item's cover address.
		ImageLoader.getInstance().displayImage(playbackListInfo.getCourse_image_cos(),
				holder.playbackImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
		// Only cost_type 1 shows the free tag, and any other value hides it. Both branches are
		// needed because a recycled row may still carry VISIBLE from an earlier item.
		if (playbackListInfo.getCost_type() == 1) {
			holder.freeTag.setVisibility(View.VISIBLE);
		} else {
			holder.freeTag.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private TextView playbackTitle;  //回放标题
		private ImageView playbackImage; // 回放图片
		private TextView lecturerName; //讲师
		private TextView playbackTimeLength; //时长
		private TextView playbackTag; // 直播时间
		private TextView freeTag;
	}
}
