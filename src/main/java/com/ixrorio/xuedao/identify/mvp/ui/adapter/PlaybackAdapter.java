/*
 * Binds a list of playback courses to ListView rows inflated from item_playback, reusing recycled
 * rows through a ViewHolder kept in each row's tag. Each bind sets the title, a duration line, the
 * course image loaded through the shared ImageLoader, and the free tag.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class PlaybackAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;

    /**
     * Keeps the caller's list itself; the adapter reflects later changes once notifyDataSetChanged
     * is called.
     */
    public PlaybackAdapter(Context context, List<PlaybackList.PlaybackListInfo> playbackListInfo){
        mContext = context;
        mPlaybackListInfo = playbackListInfo;
    }

    @Override
    public int getCount() {
        return mPlaybackListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaybackListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not item keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Views are inflated and looked up only for a new row; a recycled row's holder is read
        // back from its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_playback, parent, false);
            //初始化组件
            mViewHolder.playbackTitle = (TextView) convertView.findViewById(R.id.playback_title);
            mViewHolder.playbackImage = (ImageView) convertView.findViewById(R.id.playback_image);
            mViewHolder.lecturerName = (TextView) convertView.findViewById(R.id.lecturer_name);
            mViewHolder.playbackTimeLength = (TextView) convertView.findViewById(R.id.playback_timelength);
            mViewHolder.playbackTag = (TextView) convertView.findViewById(R.id.live_time);
            mViewHolder.freeTag = (TextView) convertView.findViewById(R.id.free_tag);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //绑定视图组件
        PlaybackList.PlaybackListInfo playbackListInfo = mPlaybackListInfo.get(position);

        mViewHolder.playbackTitle.setText(playbackListInfo.getCourse_title());
        // The play time is shown as given, between a duration prefix and a minutes suffix.
        mViewHolder.playbackTimeLength.setText("时长:" + playbackListInfo.getCourse_play_time() +"分钟");
        // Course image options come from ImageLoaderProperty, and a new
        // AnimateFirstDisplayListener is passed on every bind.
        ImageLoader.getInstance().displayImage(playbackListInfo.getCourse_image_cos(), mViewHolder.playbackImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
        // Only cost type 1 shows the free tag; otherwise it is hidden explicitly so a recycled row
        // does not keep it.
        if (playbackListInfo.getCost_type() == 1){
            mViewHolder.freeTag.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.freeTag.setVisibility(View.GONE);;
        }
        return convertView;
    }

    class ViewHolder {
        private TextView playbackTitle;
        private ImageView playbackImage;
        private TextView lecturerName;
        private TextView playbackTimeLength;
        private TextView playbackTag;
        private TextView freeTag;
    }

}
