/*
 * Binds playback entries to rows showing a title, timing, a learning status label and, optionally,
 * a donut progress ring. With courseType 2 a row shows a live time window and a length in minutes.
 * Any other type hides the time window and formats the length with TimeUtil.dealPlayTime2.
 * showProgress switches the ring on, and the ring reads a progress string that is parsed as a
 * float or an int depending on whether it contains a dot. An is_status value of 1, 2 or 3 picks
 * the label text, its stroke background and its text colour.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyPlayback;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class MyPlaybackAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyPlayback.MyPlaybackList> mMyPlaybackList;
    /**
     * Set only in the constructor, so every row from one adapter takes the same timing branch.
     */
    private int courseType;
    /**
     * Set only in the constructor; when it is false, getView never changes the ring's visibility,
     * so the layout's default applies.
     */
    private boolean showProgress;

    public MyPlaybackAdapter(Context context, List<MyPlayback.MyPlaybackList> myPlaybackList, int courseType, boolean showProgress) {
        mContext = context;
        mMyPlaybackList = myPlaybackList;
        this.courseType = courseType;
        this.showProgress = showProgress;
    }

    @Override
    public int getCount() {
        return mMyPlaybackList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyPlaybackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_playback, parent,false);
            holder.playbackTitle = (TextView) convertView.findViewById(R.id.playback_title);
            holder.liveTime = (TextView) convertView.findViewById(R.id.live_time);
            holder.timeLength = (TextView) convertView.findViewById(R.id.video_time_length);
            holder.learningStatus = (TextView) convertView.findViewById(R.id.learning_status);
            holder.videoProgress = (TextView) convertView.findViewById(R.id.video_progress);
            holder.videoImage = (ImageView) convertView.findViewById(R.id.playback_image);
            holder.mDonutProgress = (DonutProgress) convertView.findViewById(R.id.learning_progress);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        MyPlayback.MyPlaybackList myPlaybackList = mMyPlaybackList.get(position);

        holder.playbackTitle.setText(myPlaybackList.getCourse_title());
        if(courseType == 2){
            // An empty start time shows the unknown text in both the time and length fields;
            // getLive_start_time must not be null, since equals is called on it.
            if(myPlaybackList.getLive_start_time().equals("")){
                holder.liveTime.setVisibility(View.VISIBLE);
                holder.liveTime.setText("未知");
                holder.timeLength.setText("未知");
            }else{
                // Seconds become milliseconds before formatting, e.g. "1500000000" becomes
                // 1500000000000. The end time is parsed only here, after a non-empty start time
                // has been seen.
                holder.liveTime.setText("直播时间:"+ TimeUtil.getTime3(Long.parseLong(myPlaybackList.getLive_start_time())*1000) + "-" + TimeUtil.getTime5(Long.parseLong(myPlaybackList.getLive_end_time())*1000));
                holder.timeLength.setText("时长:"+myPlaybackList.getLive_time()+"分钟");
            }
        }else{
            holder.liveTime.setVisibility(View.GONE);
            // The raw live_time value is passed to TimeUtil.dealPlayTime2 for formatting and is
            // not parsed here.
            holder.timeLength.setText("时长："+ TimeUtil.dealPlayTime2(myPlaybackList.getLive_time()));
        }

        if(showProgress){
            holder.mDonutProgress.setVisibility(View.VISIBLE);
            // A dotted value is used as a float and shown to two decimals, so "37.5" fills the
            // ring to 37.5 and shows "37.50%". A value that is not numeric throws
            // NumberFormatException.
            if(myPlaybackList.getProgress().contains(".")){
                holder.mDonutProgress.setProgress(Float.parseFloat(myPlaybackList.getProgress()));
                holder.mDonutProgress.setText(String.format("%.2f", Float.parseFloat(myPlaybackList.getProgress())) + "%");
            }else if(myPlaybackList.getProgress().equals("100")){
                holder.mDonutProgress.setProgress(Integer.parseInt(myPlaybackList.getProgress()));
                holder.mDonutProgress.setText("100%");
            }else{
                holder.mDonutProgress.setProgress(Integer.parseInt(myPlaybackList.getProgress()));
                holder.mDonutProgress.setText(Integer.parseInt(myPlaybackList.getProgress())+".0%");
            }

        }

        // A value other than 1, 2 or 3 leaves the label's text, background and colour untouched.
        if(myPlaybackList.getIs_status() == 1){
            holder.learningStatus.setText("已完成");
            holder.learningStatus.setBackgroundResource(R.drawable.stroke_dim);
            holder.learningStatus.setTextColor(mContext.getResources().getColor(R.color.common_dim));
        }else if(myPlaybackList.getIs_status() == 2){
            holder.learningStatus.setText("进行中");
            holder.learningStatus.setBackgroundResource(R.drawable.stroke_green);
            holder.learningStatus.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else if(myPlaybackList.getIs_status() == 3){
            holder.learningStatus.setText("未开始");
            holder.learningStatus.setBackgroundResource(R.drawable.stroke_orange);
            holder.learningStatus.setTextColor(mContext.getResources().getColor(R.color.common_orange));
        }

        return convertView;
    }

    class ViewHolder{
        private TextView playbackTitle;
        private TextView liveTime;
        private TextView timeLength;
        private TextView learningStatus;
        private TextView videoProgress;
        private ImageView videoImage;
        private DonutProgress mDonutProgress;
    }
}
