/*
 * Shows a list of PlaybackList.PlaybackListInfo entries as rows with a course title and a course
 * image loaded through Universal Image Loader. onCreateViewHolder inflates each row and makes the
 * adapter itself that row's click listener. onBindViewHolder fills the row and stores its adapter
 * position in the row's tag. onClick reads the tag back and passes the view and position to the
 * OnItemClickLitener given to setOnItemClickLitener. The list is held by reference, so the row
 * count follows its current size.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class AuditionRecyclerAdapter extends RecyclerView.Adapter<AuditionRecyclerAdapter.ViewHolder>
        implements View.OnClickListener{
    private Context mContext;
    /**
     * Backing list shared with the caller; getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;

    public AuditionRecyclerAdapter(Context context, List<PlaybackList.PlaybackListInfo> mPlaybackListInfo) {
        this.mContext = context;
        this.mPlaybackListInfo = mPlaybackListInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_subject_recycle,parent,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Every row shares this adapter as its click listener, so a click can only be mapped to
        // its row through the position tag that onBindViewHolder writes.
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //绑定数据
        PlaybackList.PlaybackListInfo info = mPlaybackListInfo.get(position);
        holder.auditionTitle.setText(info.getCourse_title());
        ImageLoader.getInstance().displayImage(info.getCourse_image_cos(),
                holder.auditionImage,
                ImageLoaderProperty.setCourseImageProperty(),
                new AnimateFirstDisplayListener());
        // onClick reads this back, and it must stay an Integer because onClick unboxes it with an
        // int cast.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mPlaybackListInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView auditionTitle;
        private ImageView auditionImage;
        public ViewHolder(View itemView) {
            super(itemView);
            auditionTitle = itemView.findViewById(R.id.subject_title);
            auditionImage = itemView.findViewById(R.id.subject_image);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickLitener{
        /**
         * @param position Recyclerview的位置
         */
        void onItemClick(View view,int position);
    }

    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void onClick(View view) {
        // A click that comes before a listener is set, or after the listener is set to null, is
        // dropped.
        if (mOnItemClickLitener != null){
            mOnItemClickLitener.onItemClick(view,(int)view.getTag());
        }
    }
}
