/*
 * Turns PlaybackListInfo entries into item_audition rows showing course title, first lecturer,
 * watch count and cover image. getView reuses recycled rows through a ViewHolder kept in the view
 * tag. It then fills the text and hands the image URL to the shared ImageLoader, using the course
 * image options and a first-display listener.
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
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * 试听课堂列表适配器
 */
public class AuditionAdapter extends BaseAdapter {
    private Context mContext;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;

    public AuditionAdapter(Context context, List<PlaybackList.PlaybackListInfo> playbackListInfo) {
        mContext = context;
        mPlaybackListInfo = playbackListInfo;
    }

    @Override
    public int getCount() {
        // Row count follows the held list, which is kept by reference from the caller.
        return mPlaybackListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaybackListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_audition, parent, false);
            mViewHolder.courseTitle = (TextView) convertView.findViewById(R.id.udition_course_title);
            mViewHolder.courseImage = (ImageView) convertView.findViewById(R.id.udition_course_image);
            mViewHolder.lecturerName = (TextView) convertView.findViewById(R.id.lecturer_name);
            mViewHolder.lecturerNum = (TextView) convertView.findViewById(R.id.udition_num);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Row data is read by position from the shared list.
        PlaybackList.PlaybackListInfo mPlaybackListInfos = mPlaybackListInfo.get(position);

        mViewHolder.courseTitle.setText(mPlaybackListInfos.getCourse_title());
        // Reads the first lecturer; an empty lecturer list leaves the name blank.
        mViewHolder.lecturerName.setText("主讲:" + (mPlaybackListInfos.getLecturer().isEmpty()
                ? "" : mPlaybackListInfos.getLecturer().get(0).getLecturer_name()));
        // The watch count is placed inside fixed text; for example a count of 12 reads 已有12人试听.
        mViewHolder.lecturerNum.setText("已有" + mPlaybackListInfos.getCourse_watch_num() + "人试听");

        //加载图片
        ImageLoader.getInstance().displayImage(mPlaybackListInfos.getCourse_image(), mViewHolder.courseImage,
                ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());

        return convertView;
    }

    /**
     * Caches the four child views of one row.
     */
    class ViewHolder {
        private TextView courseTitle;
        private ImageView courseImage;
        private TextView lecturerName;
        private TextView lecturerNum;
    }
}
