/*
 * Lists the lecturers of a single ClassListInfo in a RecyclerView, each item showing a name and a
 * photo. The item count and every bind call getLecturer on the stored object, so the list it
 * returns defines both. Clicks work as in the class list: the adapter listens on every item view,
 * the bound position is kept in the view tag, and onClick forwards it to the registered
 * OnItemClickLitener if one is set.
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
import com.ixrorio.xuedao.identify.domain.SubjectTeacher;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

public class ClassTeacherRecyclerAdapter extends RecyclerView.Adapter<ClassTeacherRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ClassListInfo mClassListInfo;

    private OnItemClickLitener mOnItemClickLitener;

    public ClassTeacherRecyclerAdapter(Context context, ClassListInfo classListInfo){
        this.mContext = context;
        this.mClassListInfo = classListInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_class_teacher, parent, false);
        ViewHolder vh = new ViewHolder(v);
        v.setOnClickListener(this);// 为 view设置监听事件
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes the lecturer list at bind time, so that list must still hold at least
        // getItemCount entries when the RecyclerView binds.
        SubjectTeacher stachr = mClassListInfo.getLecturer().get(position);
        holder.teacherName.setText(stachr.getLecturer_name());
        // Loads getLecturer_photo_url, not a _cos variant, through the shared ImageLoader with the
        // user-image options.
        ImageLoader.getInstance().displayImage(stachr.getLecturer_photo_url(), holder.teacherImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());

        holder.itemView.setTag(position);// 将position保存在itemView的Tag中，以便点击时进行获取
    }

    @Override
    public int getItemCount() {
        // Calls getLecturer on each count request and returns that list's size.
        return mClassListInfo.getLecturer().size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView teacherName;
        ImageView teacherImage;

        public ViewHolder(View itemView) {
            super(itemView);
            teacherName = (TextView) itemView.findViewById(R.id.teacher_name);
            teacherImage = (ImageView) itemView.findViewById(R.id.teacher_image);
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
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemClick(v, (int) v.getTag());
        }

    }
}
