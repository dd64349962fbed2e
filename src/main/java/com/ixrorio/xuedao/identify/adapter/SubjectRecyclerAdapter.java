/*
 * Shows ClassListInfo courses in a RecyclerView, each row from item_subject_recycle with the class
 * title and an icon fetched by Universal Image Loader, while the learner-count and state labels
 * are hidden. Clicks pass through the adapter itself: every created item view gets the adapter as
 * its OnClickListener, binding stores the row's position in the item view's tag, and onClick reads
 * that tag back and forwards the view and position to the OnItemClickLitener set through
 * setOnItemClickLitener. Until a listener is set, taps do nothing.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * 课程列表适配器
 */

public class SubjectRecyclerAdapter extends RecyclerView.Adapter<SubjectRecyclerAdapter.ViewHolder> implements OnClickListener {
	private Context mContext;
	/**
	 * Public and kept by reference, so a caller that changes it has to tell the adapter through
	 * the RecyclerView notify methods.
	 */
	public List<ClassListInfo> mClassRecommend;
	private OnItemClickLitener mOnItemClickLitener;
	/**
	 * 课程列表适配器构造函数
	 * 
	 * @param context
	 *            ：上下文
	 * @param classRecommend
	 *            ：课程列表
	 */
	public SubjectRecyclerAdapter(Context context, List<ClassListInfo> classRecommend) {
		mContext = context;
		mClassRecommend = classRecommend;
	}

	/**
	 * Item点击监听
	 */
	public interface OnItemClickLitener {
		/**
		 * Receives the tapped item view and the position taken from its tag.
		 */
		void onItemClick(View view, int position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_recycle, parent, false);
		final ViewHolder holder = new ViewHolder(view);
		// One listener serves all rows; which row was tapped is recovered from the tag written
		// during binding, not fixed here.
		view.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		ClassListInfo mClass = mClassRecommend.get(position);
		holder.subjectTitle.setText(mClass.getClass_title());
		
		// 课程图标
		ImageLoader.getInstance().displayImage(mClass.getClass_image_cos(),
				holder.subjectImage,ImageLoaderProperty.setCourseImageProperty(), 
				new AnimateFirstDisplayListener());
		
		// Both labels are hidden on every bind, so no row shows them.
		holder.learningNum.setVisibility(View.GONE);
		holder.learningState.setVisibility(View.GONE);
		// Rewritten on each bind because a holder is reused for different positions; the Integer
		// stored here is what onClick reports.
		holder.itemView.setTag(position);  
	}
	
	
	@Override
	public int getItemCount() {
		return mClassRecommend.size();
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	@Override
	public void onClick(View view) {
		if (mOnItemClickLitener != null) {
			// The tag was autoboxed to an Integer during binding and is unboxed here by the int
			// cast.
			mOnItemClickLitener.onItemClick(view, (int) view.getTag());
		}
	}
	
	/**
	 * Finds all five child views once when the holder is created, so binding only sets content.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView subjectTitle;    // 专业名称
		private ImageView subjectImage; 	// 专业图标
		private TextView learningNum;   // 学习人数
		private TextView learningState; // 报考状态
		private TextView subjectType; 	// 课程类别

		public ViewHolder(View view) {
			super(view);
			subjectTitle = (TextView) view.findViewById(R.id.subject_title);
			subjectImage = (ImageView) view.findViewById(R.id.subject_image);
			learningNum = (TextView) view.findViewById(R.id.learning_num);
			learningState = (TextView) view.findViewById(R.id.learning_state);
			subjectType = (TextView) view.findViewById(R.id.subject_type_title);
		}
	}


}
