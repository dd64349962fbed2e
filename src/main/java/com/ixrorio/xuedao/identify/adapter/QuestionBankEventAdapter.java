/*
 * Shows a fixed set of entries, pairing each title with the background drawable id at the same
 * index in a parallel list. The titles list sets the row count. A text type of 1, given through
 * the second constructor, shrinks every title to 13sp.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

import java.util.List;

/**
 * 功能：智能题库类型列表适配器 
 */
public class QuestionBankEventAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<String> eventTitle;
	private List<Integer> eventIcon;
	private List<Integer> eventBg;
	/**
	 * Stays 0 when the first constructor is used, so titles keep the layout's own text size.
	 */
	private int wordType;

	public QuestionBankEventAdapter(Context context, List<String> events, List<Integer> icons, List<Integer> bgs) {
		mContext = context;
		eventTitle = events;
		eventIcon = icons;
		eventBg = bgs;
	}
	
	/**
	 * This constructor also takes a text type; a value of 1 makes the titles smaller.
	 */
	public QuestionBankEventAdapter(Context context, List<String> events, List<Integer> bgs, int textType) {
		mContext = context;
		eventTitle = events;
		eventIcon = eventIcon;
		eventBg = bgs;
		wordType = textType;
	}

	@Override
	public int getCount() {
		return eventTitle.size();
	}

	@Override
	public Object getItem(int position) {
		return eventTitle.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_learning_center_event, parent, false);
			holder.eventTitle = (TextView) convertView.findViewById(R.id.event_title);
			holder.eventImage = (ImageView) convertView.findViewById(R.id.event_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.eventTitle.setText(eventTitle.get(position));
		// The drawable id at this position becomes the image background, so eventBg needs an entry
		// for each title, or get throws IndexOutOfBoundsException.
		holder.eventImage.setBackgroundResource(eventBg.get(position));
		// wordType is the same for every row, so either every title is resized or none is.
		if (wordType == 1) {
			holder.eventTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView eventTitle;
		private ImageView eventImage;
	}
}
