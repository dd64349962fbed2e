/*
 * Supplies a list widget with one row per notice entry, showing the notice title and a formatted
 * update time. The list given to the constructor is kept by reference, so getCount and getView
 * read whatever that list holds when the widget asks. Rows are recycled: a holder stored in each
 * row's tag caches its text views.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.NoticeList.NoticeListInfo;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter{

	private Context mContext;
	private List<NoticeListInfo> mNoticeListInfo;
	
	public NoticeListAdapter(Context mContext,
			List<NoticeListInfo> mNoticeListInfo) {
		this.mContext = mContext;
		this.mNoticeListInfo = mNoticeListInfo;
	}

	@Override
	public int getCount() {
		return mNoticeListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mNoticeListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated only when no recycled view is passed in. The two text views are looked
	 * up once and cached in a holder set as the row's tag, and a recycled row reads them back from
	 * that tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_list, parent, false);
			holder.notificationTitle = (TextView) convertView.findViewById(R.id.notification_title);
			holder.notificationTime = (TextView) convertView.findViewById(R.id.notification_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NoticeListInfo NoticeListInfo = mNoticeListInfo.get(position);
		holder.notificationTitle.setText(NoticeListInfo.getTitle());
		// The update date string is parsed as a long and passed to TimeUtil.getTime4 without
		// scaling. A null or non-numeric value makes parseLong throw, and the row is not drawn.
		holder.notificationTime.setText(TimeUtil.getTime4(Long.parseLong(NoticeListInfo.getUpdateDate())));
		return convertView;
	}
	
	 class ViewHolder {
		    private TextView notificationTitle; //公告标题
		    private TextView notificationTime; //公告时间
		}
}
