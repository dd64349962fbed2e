/*
 * Feeds class entries into a RecyclerView; each card shows the class title and cover image, with
 * the learning count and state views hidden. The adapter itself is the click listener, attached to
 * every item view when it is created. onBindViewHolder stores the bound position in the view's
 * tag, and onClick reads that tag back and forwards the view and position to the registered
 * OnItemClickLitener.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

public class ClassRecyclerAdapter extends RecyclerView.Adapter<ClassRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ClassListInfo> mClassListInfo;

    private OnItemClickLitener mOnItemClickLitener;

    public ClassRecyclerAdapter(Context context, List<ClassListInfo> classListInfo){
        this.mContext = context;
        this.mClassListInfo = classListInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_subject_recycle, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Attached once per created view rather than per bind, so the position has to come from
        // the tag that each bind refreshes.
        v.setOnClickListener(this);// 为 view设置监听事件
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassListInfo list = mClassListInfo.get(position);
        holder.subjectTitle.setText(list.getClass_title());
        ImageLoader.getInstance().displayImage(list.getClass_image_cos(), holder.subjectImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
        // These two views belong to the shared item layout but have no data here, so they are
        // hidden on every bind.
        holder.learningNum.setVisibility(View.GONE);
        holder.learningState.setVisibility(View.GONE);

        // Stored as a boxed Integer, which onClick unboxes with an int cast, so the tag must keep
        // holding an Integer.
        holder.itemView.setTag(position);// 将position保存在itemView的Tag中，以便点击时进行获取
    }

    @Override
    public int getItemCount() {
        return mClassListInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView subjectTitle;
        private ImageView subjectImage;//课程图片
        private TextView learningNum;
        private TextView learningState;
        private TextView subjectType;//课程类型

        public ViewHolder(View itemView) {
            super(itemView);
            subjectTitle = (TextView) itemView.findViewById(R.id.subject_title);
            subjectImage = (ImageView) itemView.findViewById(R.id.subject_image);
            learningNum = (TextView) itemView.findViewById(R.id.learning_num);
            learningState = (TextView) itemView.findViewById(R.id.learning_state);
            subjectType = (TextView) itemView.findViewById(R.id.subject_type_title);
        }
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public void onClick(View v) {
        // With no listener registered, clicks are ignored. The listener is read on each click, so
        // it can be set or replaced at any time.
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemClick(v, (int) v.getTag());
        }

    }
}
