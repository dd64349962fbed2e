/*
 * Shows the user's own live courses in a flat RecyclerView. Each row has the start time, title,
 * teacher name and photo, and a status computed by comparing the clock with the course's begin and
 * end seconds. The status also switches the indicator's background. Row positions travel to the
 * click listener through the itemView tag: they are set at bind and read back in this adapter's
 * onClick, which is the single listener for all rows.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.IndicatorView;

import java.util.List;

/**
 * Description:
 * 我的直播RecyclerView
 */

public class MyLiveCourseRecyclerAdapter extends RecyclerView.Adapter<MyLiveCourseRecyclerAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<LivingList.LivingListInfo> mLivingListInfo;

    /**
     * Both the context and the list are kept by reference; the context is used for inflating and
     * for reading colors.
     */
    public MyLiveCourseRecyclerAdapter(Context context, List<LivingList.LivingListInfo> livingListInfo) {
        mContext = context;
        mLivingListInfo = livingListInfo;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView livingTime;
        private TextView livingTitle;
        private ImageView lecturerImage;
        private TextView lecturerName;
        private LinearLayout livingIndicatorLayout;
        private IndicatorView indicatorView;
        private TextView livingState, liveEnter;
        private View divider;
        private LinearLayout liveCard;

        public ViewHolder(View view) {
            super(view);
            livingTime = (TextView) view.findViewById(R.id.living_time);
            livingTitle = (TextView) view.findViewById(R.id.living_title);
            lecturerImage = (ImageView) view.findViewById(R.id.teacher_image);
            lecturerName = (TextView) view.findViewById(R.id.teacher_name);
            livingIndicatorLayout = (LinearLayout) view.findViewById(R.id.live_indicator_layout);
            indicatorView = (IndicatorView) view.findViewById(R.id.live_indicator);
            livingState = (TextView) view.findViewById(R.id.live_state);
            liveEnter = view.findViewById(R.id.live_enter);
            divider = view.findViewById(R.id.divider);
            liveCard = view.findViewById(R.id.live_card);
        }
    }

    @Override
    public MyLiveCourseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 得到布局管理器为相应控件填充数据
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_live_course_recycler, parent, false);
        // View lookups happen once per holder here, so onBindViewHolder only sets values.
        MyLiveCourseRecyclerAdapter.ViewHolder viewHolder = new MyLiveCourseRecyclerAdapter.ViewHolder(view);
        // Every row shares this adapter as its click listener; the tag set at bind tells which row
        // was clicked.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LivingList.LivingListInfo myLiveCourse = mLivingListInfo.get(position);
        // Begin seconds are turned into milliseconds, e.g. "100" becomes 100000, and formatted
        // into a date part and a time part followed by 开始. A non-numeric string throws
        // NumberFormatException.
        holder.livingTime.setText(TimeUtil.getTime2(Long.parseLong(myLiveCourse.getCourse_begin_time())*1000)+" "+TimeUtil.getTime5(Long.parseLong(myLiveCourse.getCourse_begin_time())*1000)+"开始");
        holder.livingTitle.setText(myLiveCourse.getCourse_title());
        // A name lacking 老师 gets it appended, a name containing it is shown unchanged, and an
        // empty name shows 知名老师; a null name throws at length().
        if(myLiveCourse.getTeacher_name().length() != 0){
            if(!myLiveCourse.getTeacher_name().contains("老师")){
                holder.lecturerName.setText(myLiveCourse.getTeacher_name()+"老师");
            }else{
                holder.lecturerName.setText(myLiveCourse.getTeacher_name());
            }
        }else{
            holder.lecturerName.setText("知名老师");
        }
        // The teacher photo loads asynchronously into the holder's ImageView, with a new listener
        // for each bind.
        ImageLoader.getInstance().displayImage(myLiveCourse.getTeacher_photo_url_cos(), holder.lecturerImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
        // The window includes begin and excludes end: with begin 100 and end 200 seconds, now =
        // 100000 ms is 上课中 and 200000 is 已结束. Each branch resets visibility, background, text and
        // color, so recycled rows show no leftover state.
        if(System.currentTimeMillis() >= Long.parseLong(myLiveCourse.getCourse_begin_time())*1000 && System.currentTimeMillis() < Long.parseLong(myLiveCourse.getCourse_end_time())*1000){
            //上课中
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.livingState.setText("上课中");
            holder.livingState.setTextColor(mContext.getResources().getColor(R.color.common_green));
            // The indicator layout uses the green-state background only while the course is live.
            holder.livingIndicatorLayout.setBackgroundResource(R.drawable.bg_live_indicator);
        }else{
            holder.indicatorView.setVisibility(View.GONE);
            // Not-started and ended courses share the grey background and the 0xff999999 text
            // color; only the label differs.
            holder.livingIndicatorLayout.setBackgroundResource(R.drawable.bg_live_indicator_grey);
            if(System.currentTimeMillis() < Long.parseLong(myLiveCourse.getCourse_begin_time())*1000){
                //未开始
                holder.livingState.setText("未开始");
                holder.livingState.setTextColor(0xff999999);
            }else{
                //已结束
                holder.livingState.setText("已结束");
                holder.livingState.setTextColor(0xff999999);
            }
        }


        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mLivingListInfo.size();
    }

    /**
     * 点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Read at click time, so a listener set after the rows exist still receives their clicks.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * 初始化
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the row's latest bind; clicks are dropped while no
        // listener is set.
        if (mOnItemClickLitener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickLitener.onItemClick(v, (int) v.getTag());
        }
    }
}
