/*
 * Lists the available video transcodings by their specs text in item_video_clear rows, colouring
 * the current one common_green and the rest white. The current index comes from the constructor
 * and is changed through update, which redraws the visible rows.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.VideoCatalog.VideoCatalogList.VideoTranscoding;

import java.util.List;

/**
 * 清晰度适配器
 * 
 * 
 */

public class VideoClearAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted entry; a value outside 0 to size minus 1 leaves every row white.
	 */
	private int currentPosition;
	private Context mContext;
	private List<VideoTranscoding> mVideoTranscoding;

	/**
	 * 清晰度适配器构造函数
	 * 
	 * @param context
	 *            ：上下文
	 * @param videoTranscoding
	 *            ：清晰度列表
	 * @param currentPosition
	 *            : 当前清晰度的位置
	 */
	public VideoClearAdapter(Context context,List<VideoTranscoding> videoTranscoding, int currentPosition) {
		mContext = context;
		mVideoTranscoding = videoTranscoding;
		this.currentPosition = currentPosition;
	}

	@Override
	public int getCount() {
		return mVideoTranscoding.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoTranscoding.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_clear, parent, false);
			mViewHolder.clearType = (TextView) convertView.findViewById(R.id.clear_type);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.clearType.setText(mVideoTranscoding.get(position).getSpecs());
		
		// Both branches set a colour because a recycled row keeps whatever colour it last showed.
		if (position == currentPosition) {
			mViewHolder.clearType.setTextColor(mContext.getResources().getColor(R.color.common_green));

		} else {
			mViewHolder.clearType.setTextColor(Color.WHITE);

		}

		return convertView;
	}
	/**
	 * 更新当前位置清晰度
	 * 
	 * @param position:清晰度列表的位置
	 * */
	public void update(int position) {
		currentPosition = position;
		// Makes the list call getView again, so the old entry turns white and the new one green.
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView clearType; // 清晰度视频
	}

}
