/*
 * Supplies a list widget with one row per help entry, showing only the entry's title. Rows are
 * recycled through a tag-stored holder that caches the single text view. Count and items come
 * straight from the list passed to the constructor, which is read on each call.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.OperateHelp.OperateHelpList;

import java.util.List;

public class OperateHelpAdapter extends BaseAdapter{

	private Context mContext;
	private List<OperateHelpList> mOperateHelpList;
	

	public OperateHelpAdapter(Context mContext,
			List<OperateHelpList> mOperateHelpList) {
		this.mContext = mContext;
		this.mOperateHelpList = mOperateHelpList;
	}

	@Override
	public int getCount() {
		return mOperateHelpList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOperateHelpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only a fresh row is inflated and has its title view looked up. A recycled row reuses the
	 * holder from its tag, and both kinds then get the title of the item at this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_operate_help, parent, false);
			holder.helpTitle = (TextView) convertView.findViewById(R.id.help_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OperateHelpList OperateHelpList = mOperateHelpList.get(position);
		holder.helpTitle.setText(OperateHelpList.getHelp_title());
		return convertView;
	}

	 class ViewHolder {
		 private TextView helpTitle; //帮助标题
	}
}
