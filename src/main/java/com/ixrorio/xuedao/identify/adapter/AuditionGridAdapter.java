/*
 * Turns PlaybackListInfo entries into item_audition_grid cells. Each cell shows the title with any
 * bracketed prefix removed, the first lecturer or a fixed fallback, the watch count and the COS
 * cover image. getView reuses recycled cells through a ViewHolder kept in the view tag. Images
 * load through the shared ImageLoader with options built from the context.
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
 *说明：试听公开课列表适配器
 */

public class AuditionGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;

    public AuditionGridAdapter(Context context, List<PlaybackList.PlaybackListInfo> playbackListInfo) {
        mContext = context;
        mPlaybackListInfo = playbackListInfo;
    }

    @Override
    public int getCount() {
        // Cell count follows the held list, which is kept by reference from the caller.
        return mPlaybackListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaybackListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A cell is inflated only when no recycled view is offered; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_audition_grid, parent, false);
            mViewHolder.courseTitle = (TextView) convertView.findViewById(R.id.audition_title);
            mViewHolder.courseImage = (ImageView) convertView.findViewById(R.id.audition_image);
            mViewHolder.lecturerName = (TextView) convertView.findViewById(R.id.lecturer_name);
            mViewHolder.lecturerNum = (TextView) convertView.findViewById(R.id.audition_num);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        PlaybackList.PlaybackListInfo mPlaybackListInfos = mPlaybackListInfo.get(position);

        String title = mPlaybackListInfos.getCourse_title();//获取标题
        // Drops everything up to and including the first "]"; for example "[Free]Intro" shows
        // "Intro", and a title without "]" is shown whole.
        if (title.contains("]")) {//判断字符串是否含有关键字
            mViewHolder.courseTitle.setText(title.substring(title.indexOf("]") + 1));//获取"]"之后字符串
        } else {
            mViewHolder.courseTitle.setText(title);//设置标题
        }

        // With no lecturers the name falls back to a fixed site-teacher label instead of being
        // left blank.
        if (mPlaybackListInfos.getLecturer().size() == 0) {
            mViewHolder.lecturerName.setText("老师：本站教师");
        } else {
            mViewHolder.lecturerName.setText("老师：" + mPlaybackListInfos.getLecturer().get(0).getLecturer_name());
        }

        // For example a watch count of 7 reads 7人试听.
        mViewHolder.lecturerNum.setText(mPlaybackListInfos.getCourse_watch_num() + "人试听");
        //加载图片
        ImageLoader.getInstance().displayImage(mPlaybackListInfos.getCourse_image_cos(), mViewHolder.courseImage,
                ImageLoaderProperty.setCourseImageProperty3(mContext), new AnimateFirstDisplayListener());

        return convertView;
    }

    /**
     * Caches the four child views of one cell.
     */
    class ViewHolder {
        private TextView courseTitle;//课程标题
        private ImageView courseImage;//课程图片
        private TextView lecturerName;//老师姓名
        private TextView lecturerNum;//试听人数
    }
}
