/*
 * Binds purchasable subject entries to rows showing the subject code and title, either a price or
 * a purchased label, and a cover image. The shared ImageLoader singleton loads the image
 * asynchronously. A ViewHolder kept as the view tag is reused for recycled rows.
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
import com.ixrorio.xuedao.identify.domain.PurchasableSubject.PurchasableSubjectList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * 功能：可购买科目类别列表适配器 
 */
public class PurchasableSubjectAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<PurchasableSubjectList> mPurchasableSubjectList;

	public PurchasableSubjectAdapter(Context context, List<PurchasableSubjectList> purchasableSubjectList) {
		mContext = context;
		mPurchasableSubjectList = purchasableSubjectList;
	}
	
	@Override
	public int getCount() {
		return mPurchasableSubjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPurchasableSubjectList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_list, parent,
					false);
			// The holder is attached to new rows here, but its views are looked up below on every
			// call, for both new and recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
		holder.learningNum = (TextView) convertView.findViewById(R.id.learning_num);
		holder.subjectPrice = (TextView) convertView.findViewById(R.id.subject_price);
		holder.subjectImage = (ImageView) convertView.findViewById(R.id.subject_image);
		
		PurchasableSubjectList purchasableSubjectList = mPurchasableSubjectList.get(position);
		// Code and title are joined with one space; for example, code 00015 and title English give
		// "00015 English".
		holder.subjectTitle.setText(purchasableSubjectList.getSubject_code() + " " + purchasableSubjectList.getSubject_title());
		// A power of exactly 1 marks the subject as already bought and shows a green purchased
		// label; any other value shows the price after a yen sign in red.
		if(purchasableSubjectList.getPower() != 1){
			holder.subjectPrice.setText("¥" + purchasableSubjectList.getSubject_price());
			holder.subjectPrice.setTextColor(mContext.getResources().getColor(R.color.common_red));
		}else{
			holder.subjectPrice.setText("已购买");
			holder.subjectPrice.setTextColor(mContext.getResources().getColor(R.color.common_green));
		}
		
		// The cover URL is passed to the ImageLoader singleton with the course image options, and
		// it loads the image into this row's view asynchronously.
		ImageLoader.getInstance().displayImage(purchasableSubjectList.getSubject_image_cos(), holder.subjectImage,
				ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView subjectTitle;
		private TextView learningNum;
		private TextView subjectPrice;
		private ImageView subjectImage;
	}
}
