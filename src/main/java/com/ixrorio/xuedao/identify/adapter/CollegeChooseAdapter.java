/*
 * Binds a list of CollegeChooseInfo items to cells, inflating one of two item layouts chosen by
 * classType. With classType 1, each cell shows a title and an image. With any other value, the
 * title is hidden and only the image loads. Cells are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a fresh cell is inflated.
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
import com.ixrorio.xuedao.identify.domain.CollegeChoose;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class CollegeChooseAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CollegeChoose.CollegeChooseInfo> mCollegeChooseInfo;
	/**
	 * Set once in the constructor: 1 selects item_college_choose with a visible title, and any
	 * other value selects item_college_choose2 with the title hidden.
	 */
	private int classType;

	public CollegeChooseAdapter(Context context, List<CollegeChoose.CollegeChooseInfo> mCollegeChooseInfo,int classType) {
		this.mContext = context;
		this.mCollegeChooseInfo = mCollegeChooseInfo;
		this.classType = classType;
	}

	@Override
	public int getCount() {
		return mCollegeChooseInfo.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mCollegeChooseInfo.get(arg0);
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
			// The layout is picked only at inflation; reusing recycled cells works because
			// classType is fixed for the adapter's lifetime, so every recycled cell already has
			// the matching layout.
			if(classType==1){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_college_choose, parent, false);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_college_choose2, parent, false);
			}
			mViewHolder.certificateImage = (ImageView) convertView.findViewById(R.id.certificate_logo);
			mViewHolder.certificateTitle = (TextView) convertView.findViewById(R.id.certificate_title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		CollegeChoose.CollegeChooseInfo mCollegeChoose = mCollegeChooseInfo.get(position);
		// Visibility is set on every bind, not only at inflation, so the title state always
		// follows classType for the row being shown.
		if(classType==1){
			mViewHolder.certificateTitle.setVisibility(View.VISIBLE);
			mViewHolder.certificateTitle.setText(mCollegeChoose.getProject_title());
		}else{
			mViewHolder.certificateTitle.setVisibility(View.GONE);
		}
		// The image is loaded through the ImageLoader singleton into the holder's ImageView; it is
		// given this position's URI on each bind, including when the cell is recycled.
		ImageLoader.getInstance().displayImage(mCollegeChoose.getProject_image_cos(), mViewHolder.certificateImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView certificateImage;
		private TextView certificateTitle;
	}

}
