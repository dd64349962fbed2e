/*
 * Lists the playback entries of a course as ListView rows with a title and a duration label,
 * reusing recycled rows through a ViewHolder kept in the view tag. The title is rendered through
 * TextUtil.setDrawableInTxt for every cost type except 2, which gets plain text.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.List;

public class ClassDetailsCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlaybackList.PlaybackListInfo> mPlaybackListInfo;

    public ClassDetailsCourseAdapter(Context context, List<PlaybackList.PlaybackListInfo> playbackListInfo){

        this.mContext = context;
        this.mPlaybackListInfo = playbackListInfo;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_details_course,parent,false);
            holder.playbackTitle = (TextView) convertView.findViewById(R.id.course_title);
            holder.playbackTimeLength = (TextView) convertView.findViewById(R.id.playback_timelength);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PlaybackList.PlaybackListInfo playbackinfo = mPlaybackListInfo.get(position);

        // Any cost_type other than 2, including 0 or unknown values, goes through TextUtil with a
        // space prepended to the title; only 2 sets the bare title.
        if (playbackinfo.getCost_type() != 2){
            TextUtil.setDrawableInTxt(mContext, " " + playbackinfo.getCourse_title(), holder.playbackTitle);
        }else {
            holder.playbackTitle.setText(playbackinfo.getCourse_title());
        }
        // The play time is concatenated as-is between the duration prefix and the minutes suffix,
        // so a value of 45 shows as 时长45分钟.
        holder.playbackTimeLength.setText("时长" + playbackinfo.getCourse_play_time() + "分钟");

        return convertView;
    }

    class ViewHolder {
        private TextView playbackTitle;
        private TextView playbackTimeLength;//播放时长
    }

}
