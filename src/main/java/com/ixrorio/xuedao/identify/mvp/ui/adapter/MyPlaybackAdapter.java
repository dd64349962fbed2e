/*
 * Fills a ListView with the user's playback courses, one item_my_playback row per entry of a list
 * shared with the caller. getView inflates a row only when no recycled view is offered, caches its
 * child views in a ViewHolder kept as the row's tag, then binds the title, time text, an optional
 * donut progress ring and a coloured status label. Two constructor flags steer the binding: the
 * course type decides whether a live-time line is shown, and showProgress decides whether the ring
 * is filled.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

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

public class MyPlaybackAdapter  extends BaseAdapter {

    private Context mContext;
    private List<MyPlayback.MyPlaybackList> mMyPlaybackList;
    /**
     * Only the value 2 switches rows to the live-time form with start and end times; every other
     * value hides that line.
     */
    private int courseType;
    /**
     * When false, the progress ring is neither shown nor updated, so it keeps whatever state the
     * layout or a recycled row gave it.
     */
    private boolean showProgress;

    /**
     * Stores the list by reference, so the caller must call notifyDataSetChanged after changing it
     * for the count and rows to follow.
     */
    public MyPlaybackAdapter(Context context, List<MyPlayback.MyPlaybackList> myPlaybackLists,int type,boolean show){
        mContext = context;
        mMyPlaybackList = myPlaybackLists;
        courseType = type;
        showProgress = show;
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
        // Ids are the row position, so they follow the slot rather than the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A null convertView means no row is available for reuse; otherwise the holder saved in
        // the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_playback, parent, false);
            //初始化组件
            mViewHolder.playbackTitle = (TextView) convertView.findViewById(R.id.playback_title);
            mViewHolder.liveTime = (TextView) convertView.findViewById(R.id.live_time);
            mViewHolder.timeLength = (TextView) convertView.findViewById(R.id.video_time_length);
            mViewHolder.learningStatus = (TextView) convertView.findViewById(R.id.learning_status);
            mViewHolder.videoProgress = (TextView) convertView.findViewById(R.id.video_progress);
            mViewHolder.videoImage = (ImageView) convertView.findViewById(R.id.playback_image);
            mViewHolder.mDonutProgress = (DonutProgress) convertView.findViewById(R.id.learning_progress);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //绑定视图组件
        MyPlayback.MyPlaybackList myPlayback = mMyPlaybackList.get(position);

        mViewHolder.playbackTitle.setText(myPlayback.getCourse_title());
        if (courseType == 2){
            // An empty start time shows unknown for both lines; any other value must parse as a
            // long or parseLong throws NumberFormatException, and the end time is then parsed too.
            if (myPlayback.getLive_start_time().equals("")){
                mViewHolder.liveTime.setVisibility(View.VISIBLE);
                mViewHolder.liveTime.setText("未知");
                mViewHolder.timeLength.setText("未知");
            }else {
                // Both stamps are multiplied by 1000 before formatting, e.g. 1500 becomes 1500000.
                mViewHolder.liveTime.setText("直播时间:"+ TimeUtil.getTime3(Long.parseLong(myPlayback.getLive_start_time()) * 1000)+"-"+TimeUtil.getTime5(Long.parseLong(myPlayback.getLive_end_time()) * 1000));
                mViewHolder.timeLength.setText("时长:" + myPlayback.getLive_time() +"分钟");
            }
        }else {
            mViewHolder.liveTime.setVisibility(View.GONE);
            mViewHolder.timeLength.setText("时长:" + myPlayback.getLive_time() +"分钟");
        }

        if (showProgress){
            mViewHolder.mDonutProgress.setVisibility(View.VISIBLE);
            // Progress arrives as a string: a value with a dot is parsed as a float and shown with
            // two decimals, e.g. "45.678" puts the ring at 45.678 with the text "45.68%".
            if (myPlayback.getProgress().contains(".")){
                mViewHolder.mDonutProgress.setProgress(Float.parseFloat(myPlayback.getProgress()));
                mViewHolder.mDonutProgress.setText(String.format("%.2f", Float.parseFloat(myPlayback.getProgress())) + "%");
            }else if (myPlayback.getProgress().equals("100")){
                mViewHolder.mDonutProgress.setProgress(Integer.parseInt(myPlayback.getProgress()));
                mViewHolder.mDonutProgress.setText("100%");
            }else{
                // Any other whole number gets a ".0%" suffix, e.g. "30" shows "30.0%"; a
                // non-numeric string makes parseInt throw.
                mViewHolder.mDonutProgress.setProgress(Integer.parseInt(myPlayback.getProgress()));
                mViewHolder.mDonutProgress.setText(Integer.parseInt(myPlayback.getProgress())+".0%");
            }
        }

        // Status 1, 2 and 3 map to completed, in progress and not started, each with its own
        // stroke background and text colour; any other value leaves the label untouched.
        if (myPlayback.getIs_status() == 1){
            mViewHolder.learningStatus.setText("已完成");
            mViewHolder.learningStatus.setBackgroundResource(R.drawable.stroke_dim);
            mViewHolder.learningStatus.setTextColor(mContext.getResources().getColor(R.color.common_dim));
        }else if (myPlayback.getIs_status() == 2){
            mViewHolder.learningStatus.setText("进行中");
            mViewHolder.learningStatus.setBackgroundResource(R.drawable.stroke_green);
            mViewHolder.learningStatus.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else if (myPlayback.getIs_status() == 3){
            mViewHolder.learningStatus.setText("未开始");
            mViewHolder.learningStatus.setBackgroundResource(R.drawable.stroke_orange);
            mViewHolder.learningStatus.setTextColor(mContext.getResources().getColor(R.color.common_orange));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView playbackTitle;
        private TextView liveTime;
        private TextView timeLength;
        private TextView learningStatus;
        private TextView videoProgress;
        private ImageView videoImage;
        private DonutProgress mDonutProgress;
    }

}
