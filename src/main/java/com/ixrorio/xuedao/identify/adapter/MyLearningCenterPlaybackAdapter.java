/*
 * Feeds a RecyclerView with recorded lessons, where each item shows a title, a learned-percentage
 * label and a progress bar. onCreateViewHolder makes the adapter itself the click listener of
 * every item view. onBindViewHolder stores the bound position in the item view's tag. onClick
 * reads that tag back and passes it to the listener registered through setOnItemClickLitener, so a
 * click reports the position from the latest bind.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.CourseSeriesDetails;

import java.util.List;

// 1、定义我们自己的Adapter，继承RecyclerView的Adapter
public class MyLearningCenterPlaybackAdapter extends RecyclerView.Adapter<MyLearningCenterPlaybackAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<CourseSeriesDetails.CourseDetails> mCourseDetails;
    //第一步：声明接口
    public interface OnItemClickLitener {
        /**
         * The callback receives the clicked item view and the adapter position taken from that
         * view's tag.
         */
        void onItemClick(View view, int position);
    }

    //第二步：声明接口对象
    private OnItemClickLitener mOnItemClickLitener;


    // 3、为我们的Adapter添加构造方法
    public MyLearningCenterPlaybackAdapter(Context context, List<CourseSeriesDetails.CourseDetails> courseDetails) {
        mContext = context;
        mCourseDetails = courseDetails;
    }

    // 4、重写三个重要的方法
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_learning_center_playback, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // One listener object serves all items. The position is not known when the holder is
        // created, so it is supplied later through the tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //绑定数据
        CourseSeriesDetails.CourseDetails courseDetails = mCourseDetails.get(position);
        holder.playbackTitle.setText(courseDetails.getCourse_title());
        holder.learningProgress.setText("已学" + courseDetails.getProgress() + "%");
        // Progress may come as a decimal string, and Integer.parseInt would reject it. Example:
        // "42.7" is parsed as a float and truncated to 42, while "42" is parsed directly. A null
        // progress fails on contains().
        if (courseDetails.getProgress().contains(".")) {
            holder.progressBar.setProgress((int) Float.parseFloat(courseDetails.getProgress()));
        } else {
            holder.progressBar.setProgress(Integer.parseInt(courseDetails.getProgress()));
        }
        //将位置信息保存在列表子项的view中
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCourseDetails.size();
    }

    //第三步：添加方法
    public void setOnItemClickLitener(OnItemClickLitener mr){
        this.mOnItemClickLitener = mr;
    }

    @Override
    public void onClick(View view) {
        // Clicks that happen before any listener is registered are ignored.
        if (mOnItemClickLitener != null) {
            // The tag holds a boxed Integer, which the cast unboxes back to the bound position.
            mOnItemClickLitener.onItemClick(view, (int) view.getTag());
        }
    }

    //@2、创建ViewHolder充当Adapter的内部类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView playbackTitle; // 回放标题
        TextView learningProgress; // 学习进度
        ProgressBar progressBar; // 学习进度条


        /**
         * Child views are looked up once per holder and reused on every later bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            //实现获取view中的组件
            playbackTitle = (TextView) itemView.findViewById(R.id.playback_title);
            learningProgress = (TextView) itemView.findViewById(R.id.learning_progress);
            progressBar = (ProgressBar) itemView.findViewById(R.id.learning_progress_bar);
        }
    }
}
