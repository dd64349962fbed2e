/*
 * Shows ThesisAsk questions in item_thesis_ask rows with the asker's name, the time and the
 * content, plus a teacher tag whose visibility depends on the item's type. Rows are recycled
 * through a ViewHolder kept as the view's tag, so only the first getView for a row inflates it and
 * looks up its views.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ThesisAsk;

import java.util.List;

/**
 * 我要提问适配器
 */

public class ThesisAskAdapter extends BaseAdapter {
	private Context mContext;
	private List<ThesisAsk> mThesisAsk; // 问题列表

	/**
	 * 我要提问适配器构造函数
	 * 
	 * @param context
	 *            ：上下文
	 * @param thesisAsk
	 *            ：问题列表
	 */
	public ThesisAskAdapter(Context context, List<ThesisAsk> thesisAsk) {
		mContext = context;
		mThesisAsk = thesisAsk;
	}

	@Override
	public int getCount() {
		return mThesisAsk.size();
	}

	@Override
	public Object getItem(int position) {
		return mThesisAsk.get(position);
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
			// Inflated with attachToRoot false so the parent supplies layout params without adding
			// the view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_thesis_ask,parent, false);
			mViewHolder.messagenName = (TextView) convertView.findViewById(R.id.message_name);
			mViewHolder.messagenTime = (TextView) convertView.findViewById(R.id.message_time);
			mViewHolder.messagenTime = (TextView) convertView.findViewById(R.id.message_time);
			mViewHolder.messageContent = (TextView) convertView.findViewById(R.id.message_content);
			mViewHolder.teacherTag = (TextView) convertView.findViewById(R.id.teacher_tag);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The question list is kept by reference from the constructor and read at the requested
		// position.
		ThesisAsk mAsk = mThesisAsk.get(position);
		mViewHolder.messagenName.setText(mAsk.getName());
		mViewHolder.messagenTime.setText(mAsk.getTime());
		mViewHolder.messageContent.setText(mAsk.getContent());
		// Type 1 hides the tag and any other value, 0 included, shows it; both branches set
		// visibility because a recycled row may still carry the previous item's setting.
		if (mAsk.getType() == 1) {
			mViewHolder.teacherTag.setVisibility(View.GONE);
		} else {
			mViewHolder.teacherTag.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView messagenName;// 提问者姓名
		private TextView messagenTime;// 提问时间
		private TextView messageContent;// 提问内容
		private TextView teacherTag; // 老师身份
	}

}
