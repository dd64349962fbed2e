/*
 * Lists LivingList.LivingListInfo live sessions. Each row shows the title, a start-time label and
 * a status that compares the current clock with the session's begin and end times. Times arrive as
 * decimal strings of seconds, which are parsed and multiplied by 1000 to compare with
 * System.currentTimeMillis. The status is computed only while binding, so a visible row keeps its
 * label until it is bound again. Clicks work as in the other adapters here: the position is stored
 * in the view tag, and onClick forwards it to the listener set through setItemClickListener.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.IndicatorView;

import java.util.List;

/**
 * 直播目录类型RecyclerAdapter
 */

public class LiveCatalogueRecyclerAdapter extends RecyclerView.Adapter<LiveCatalogueRecyclerAdapter.ViewHolder> implements View.OnClickListener{
    private List<LivingList.LivingListInfo> mLivingListInfo;
    private Context mContext;

    public LiveCatalogueRecyclerAdapter(Context mContext, List<LivingList.LivingListInfo> mLivingListInfo) {
        this.mLivingListInfo = mLivingListInfo;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_recycler, parent, false);
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LivingList.LivingListInfo info = mLivingListInfo.get(position);
        holder.liveTitle.setText(info.getCourse_title());
        //在标题后设置图标
        if (info.getCost_type()!=2){
            TextUtil.setDrawableAfterTxt(mContext,info.getCourse_title() + " ",holder.liveTitle);
        }else {
            holder.liveTitle.setText(info.getCourse_title() + " ");
        }
        // getCourse_begin_time must parse as a long, or Long.parseLong throws
        // NumberFormatException. The label joins getTime2, getWeek and getTime5 of the same
        // millisecond value and ends with "开始".
        holder.liveTime.setText(TimeUtil.getTime2(Long.parseLong(info.getCourse_begin_time())*1000) + " "
                + TimeUtil.getWeek(Long.parseLong(info.getCourse_begin_time())*1000) + "  "
                + TimeUtil.getTime5(Long.parseLong(info.getCourse_begin_time())*1000) + "开始");

        // There are three ranges: now before begin shows 未开始, now after end shows 已结束, and begin
        // <= now <= end shows 直播中 in green with the indicator visible. Both ends of the last range
        // are inclusive. For begin 100 and end 200 seconds, a clock of 150000 ms falls in the
        // third case.
        if (System.currentTimeMillis() < Long.parseLong(info.getCourse_begin_time())*1000){
            holder.indicatorView.setVisibility(View.GONE);
            holder.liveState.setText("未开始");
            holder.liveState.setTextColor(0xFF999999);
        }else if (System.currentTimeMillis() > Long.parseLong(info.getCourse_end_time())*1000){
            holder.indicatorView.setVisibility(View.GONE);
            holder.liveState.setText("已结束");
            holder.liveState.setTextColor(0xFF999999);
        }else if (System.currentTimeMillis() <= Long.parseLong(info.getCourse_end_time())*1000
                && System.currentTimeMillis() >= Long.parseLong(info.getCourse_begin_time())*1000){
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.liveState.setText("直播中");
            holder.liveState.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }

        // Visibility is set in both branches because holders are reused across positions. With 3
        // sessions, only position 2 hides its divider.
        if (position == mLivingListInfo.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The tag carries the bound position to the shared onClick and is refreshed on every bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mLivingListInfo.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView liveTitle;
        private TextView liveTime;
        private TextView liveState;
        private IndicatorView indicatorView;
        private View divider;
        public ViewHolder(View itemView) {
            super(itemView);
            liveTitle = itemView.findViewById(R.id.live_title);
            liveTime = itemView.findViewById(R.id.live_time);
            liveState = itemView.findViewById(R.id.live_state);
            indicatorView = itemView.findViewById(R.id.live_indicator);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener{
        /**
         * @param position Recyclerview的位置
         */
        void onItemClick(View view,int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null){
            // The cast unboxes the Integer position set in onBindViewHolder.
            mItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
