/*
 * Lists CollegeChoose categories by their class title and highlights one of them. The row whose
 * position equals currentPosition gets a light grey background and the common_green text color;
 * all others get white with grey text. Callers move the highlight through updata, which stores the
 * new position and redraws. Since currentPosition starts at 0, the first row is highlighted before
 * any call.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.CollegeChoose;

import java.util.List;

public class CollegeClassifyAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CollegeChoose> mCollegeChoose;
	private int currentPosition;

	public CollegeClassifyAdapter(Context context,List<CollegeChoose> mCollegeChoose) {
		this.mContext = context;
		this.mCollegeChoose = mCollegeChoose;
	}

	@Override
	public int getCount() {
		return mCollegeChoose.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mCollegeChoose.get(arg0);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_college_classify, parent, false);
			mViewHolder.classifyTitle = (TextView) convertView.findViewById(R.id.certificate_title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.classifyTitle.setText(mCollegeChoose.get(position).getClass_title());
		// Both branches set the background and the text color, so a recycled row that was
		// highlighted is reset when it now shows another position.
		if(currentPosition==position){
			mViewHolder.classifyTitle.setBackgroundColor(0xfff0f0f0);
			mViewHolder.classifyTitle.setTextColor(mContext.getResources().getColor(R.color.common_green));
		}else{
			mViewHolder.classifyTitle.setBackgroundColor(0xffffffff);
			mViewHolder.classifyTitle.setTextColor(0xff666666);
		}
		return convertView;
	}
	
	class ViewHolder {
		private TextView classifyTitle;
	}
	/**
	 * For example, with row 0 selected, updata(2) redraws the list: row 0 turns white with grey
	 * text and row 2 turns grey with green text.
	 */
	public void updata(int currentPosition){
		this.currentPosition=currentPosition;
		notifyDataSetChanged();
	}

}
