/*
 * Binds a list of MyLive.MyLiveList entries to ListView rows, and picks each row's state by
 * comparing the device clock with the entry's start and end times. Those times arrive as strings
 * of seconds and are multiplied by 1000 into milliseconds before they are formatted or compared.
 * Rows are recycled through a ViewHolder kept in the view's tag, so each of the three state
 * branches sets the visibility of both the enter button and the learning label. A row whose time
 * window contains the current moment gets a click listener that opens LiveCourseOnlinePlayActivity
 * for that live.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.domain.MyLive;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class MyLiveAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is held by reference, so changes the caller makes to it show up once the
     * adapter is told to refresh.
     */
    private List<MyLive.MyLiveList> mMyLiveList;

    public MyLiveAdapter(Context context, List<MyLive.MyLiveList> myLiveList) {
        mContext = context;
        mMyLiveList = myLiveList;
    }

    @Override
    public int getCount() {
        return mMyLiveList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyLiveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its child views are cached in a holder attached as the tag.
        if(convertView == null){
            holder = new ViewHolder();
            // attachToRoot is false because the ListView adds the returned row to itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_live, parent,false);
            holder.liveTitle = (TextView) convertView.findViewById(R.id.live_title);
            holder.liveTime = (TextView) convertView.findViewById(R.id.live_time);
            holder.liveState = (TextView) convertView.findViewById(R.id.live_state);
            holder.LearningState = (TextView) convertView.findViewById(R.id.learning_state);
            holder.liveEnterBtn = (TextView) convertView.findViewById(R.id.live_enter_btn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final MyLive.MyLiveList myLiveList = mMyLiveList.get(position);
        holder.liveTitle.setText(myLiveList.getLive_title());
        // Seconds become milliseconds before formatting, e.g. "1500000000" becomes 1500000000000;
        // a value that is not numeric makes parseLong throw NumberFormatException.
        holder.liveTime.setText("直播时间："+ TimeUtil.getTime3(Long.parseLong(myLiveList.getLive_start_time())*1000) + "-" + TimeUtil.getTime5(Long.parseLong(myLiveList.getLive_end_time())*1000));
        // Both comparisons are strict, so a clock reading exactly at the start or the end falls
        // through to the live branch and the window counts as inclusive at both ends.
        if(System.currentTimeMillis() > (Long.parseLong(myLiveList.getLive_end_time())*1000)){
            holder.liveState.setText("直播状态：已结束");
            holder.liveEnterBtn.setVisibility(View.GONE);
            holder.LearningState.setVisibility(View.VISIBLE);
            // An is_study_live of 0 gives the not-attended text in orange; any other value gives
            // the attended text in green.
            if(myLiveList.getIs_study_live() == 0){
                holder.LearningState.setText("未参加");
                holder.LearningState.setTextColor(mContext.getResources().getColor(R.color.common_orange));
            }else{
                holder.LearningState.setText("已参加");
                holder.LearningState.setTextColor(mContext.getResources().getColor(R.color.common_green));
            }
        }else if(System.currentTimeMillis() < (Long.parseLong(myLiveList.getLive_start_time())*1000)){
            holder.liveState.setText("直播状态：未开始");
            holder.liveEnterBtn.setVisibility(View.GONE);
            holder.LearningState.setVisibility(View.GONE);
        }else{
            holder.liveState.setText("直播状态：正在直播");
            holder.liveEnterBtn.setVisibility(View.VISIBLE);
            holder.LearningState.setVisibility(View.GONE);
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows; the item is captured through the final local.
            holder.liveEnterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(mContext,LiveCourseOnlinePlayActivity.class);
                    intent.putExtra("course_title", myLiveList.getLive_title());
                    // The title goes in as a plain extra and the live id through a Bundle, and
                    // putExtras merges both into the same intent extras.
                    bundle.putInt("live_id", myLiveList.getLive_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder{
        private TextView liveTitle;
        private TextView liveTime;
        private TextView liveState;
        private TextView LearningState;
        private TextView liveEnterBtn;
    }
}
