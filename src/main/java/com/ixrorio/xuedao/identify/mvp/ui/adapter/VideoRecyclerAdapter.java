/*
 * Lists playback videos in a RecyclerView, one item_video_recycler row per entry, with image,
 * title, total duration, a free tag and a divider. Clicks reach the adapter, which reports the
 * position written into the row's tag during binding to the listener from setItemClickListener;
 * with no listener set, clicks do nothing.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.GlideImageLoader;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> implements View.OnClickListener{
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;
    /**
     * Holds the caller's list without copying, so edits there need a notify call to reach the
     * screen.
     */
    public VideoRecyclerAdapter(Context context,List<PlaybackList.PlaybackListInfo> playbackListInfo){
        mPlaybackListInfo = playbackListInfo;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recycler,
                parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlaybackList.PlaybackListInfo playbackList = mPlaybackListInfo.get(position);
        GlideImageLoader.displayCourseImage(mContext, playbackList.getCourse_image_cos(), holder.videoImage, 4);
        holder.videoTitle.setText(playbackList.getCourse_title());
        // The play time must be an integer string, since parseInt throws on anything else; the
        // parsed value is formatted by TimeUtil.dealPlayTime2 after a total-duration prefix.
        holder.videoTime.setText("总时长："+ TimeUtil.dealPlayTime2(Integer.parseInt(playbackList.getCourse_play_time())));
        // Here only cost type 2 hides the free tag and every other value shows it, unlike
        // PlaybackAdapter, which shows it only for type 1.
        if (playbackList.getCost_type() == 2){
            holder.freeTag.setVisibility(View.GONE);
        }else {
            holder.freeTag.setVisibility(View.VISIBLE);
        }

        // Only the final position hides the divider; other positions make it visible again for
        // reused holders.
        if (position == mPlaybackListInfo.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Updated on every bind, so a recycled view reports the position it currently shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mPlaybackListInfo.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView videoImage;
        private TextView videoTitle;
        private TextView videoTime;
        private View divider;
        private TextView freeTag;

        public ViewHolder(View itemView) {
            super(itemView);
            videoImage = (ImageView) itemView.findViewById(R.id.video_image);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            videoTime = (TextView) itemView.findViewById(R.id.video_time);
            divider = itemView.findViewById(R.id.divider);
            freeTag = (TextView) itemView.findViewById(R.id.free_tag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
