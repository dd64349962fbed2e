/*
 * Shows question-type labels from a string array and marks the positions found in a selection set.
 * Marked rows get the checked background and green text; the rest get the normal background and
 * grey text. The set starts empty and changes only when notifyData replaces it; the adapter never
 * adds or removes positions itself.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

import java.util.HashSet;
import java.util.Set;

public class CorrectErrorAdapter extends BaseAdapter {
	
	private Context mContext;
	private String[] questionType;
	/**
	 * Positions highlighted as selected; a row is drawn checked only if its position is contained
	 * here.
	 */
	private Set<Integer> tagselectPosSet;

	public CorrectErrorAdapter(Context context,String[] questionType) {
		this.mContext = context;
		this.questionType = questionType;
		tagselectPosSet=new HashSet<Integer>();
	}

	@Override
	public int getCount() {
		return questionType.length;
	}

	@Override
	public Object getItem(int arg0) {
		return questionType[arg0];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_correct_error2, parent, false);
			mViewHolder.questionType = (TextView) convertView.findViewById(R.id.question_type);
			mViewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.question_type_parent_layout);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.questionType.setText(questionType[position]);
		// Both branches set the background and the text color, so a recycled row shows the state
		// of its new position rather than its old one.
		if(tagselectPosSet.contains(position)){
			mViewHolder.parentLayout.setBackgroundResource(R.drawable.chapter_practice_filtrate_btn_bg_checked2);
			mViewHolder.questionType.setTextColor(mContext.getResources().getColor(R.color.common_green));
		}else{
			mViewHolder.questionType.setTextColor(0xff666666);
			mViewHolder.parentLayout.setBackgroundResource(R.drawable.chapter_practice_filtrate_btn_bg_normal2);
		}

		return convertView;
	}
	
	class ViewHolder {
		private TextView questionType;
		private LinearLayout parentLayout;
	}

	/**
	 * The caller's set is kept by reference, so later changes the caller makes to it show up on
	 * the next redraw.
	 */
	public void notifyData(Set<Integer> tagselectPosSet){
		this.notifyDataSetChanged();
		this.tagselectPosSet=tagselectPosSet;
	}
}
