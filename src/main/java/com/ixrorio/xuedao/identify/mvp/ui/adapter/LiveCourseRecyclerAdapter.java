/*
 * Lists live courses from LivingList.LivingListInfo, each row showing the start time, title,
 * teacher name, teacher photo and a class status. onBindViewHolder builds the name label and the
 * status from the entry and the device clock. It loads the photo through Universal Image Loader
 * with the user-image options and records the row position in the view tag. Rows are inflated with
 * the adapter as their click listener. onClick forwards the stored position to the
 * OnItemClickLitener from setOnItemClickLitener when one is set.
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

public class LiveCourseRecyclerAdapter extends RecyclerView.Adapter<LiveCourseRecyclerAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    /**
     * Held by reference; its size is the row count, and rows index into it by position.
     */
    private List<LivingList.LivingListInfo> mMyLearningListInfo;

    public LiveCourseRecyclerAdapter(Context mContext, List<LivingList.LivingListInfo> mMyLearningListInfo) {
        this.mContext = mContext;
        this.mMyLearningListInfo = mMyLearningListInfo;
    }
    @Override
    public LiveCourseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_course_recycler,parent,false);
        LiveCourseRecyclerAdapter.ViewHolder viewHolder = new LiveCourseRecyclerAdapter.ViewHolder(inflate);
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LiveCourseRecyclerAdapter.ViewHolder holder, int position) {
        //绑定数据
        LivingList.LivingListInfo info = mMyLearningListInfo.get(position);
        // The begin time is a decimal string of seconds, so it is parsed and scaled to
        // milliseconds; a non-numeric value makes Long.parseLong throw.
        holder.livingTime.setText(TimeUtil.getTime2(Long.parseLong(info.getCourse_begin_time())*1000) + " " +
                TimeUtil.getTime5(Long.parseLong(info.getCourse_begin_time())*1000) + "开始");
        holder.livingTitle.setText(info.getCourse_title());

        // There are three name cases. An empty name shows 知名老师. A name without 老师 has it appended,
        // so 数学 becomes 数学老师. A name that already contains 老师 is shown unchanged. A null name
        // would throw on length().
        if (info.getTeacher_name().length() != 0){
            if (!info.getTeacher_name().contains("老师")){
                holder.lecturerName.setText(info.getTeacher_name() + "老师");
            }else {
                holder.lecturerName.setText(info.getTeacher_name());
            }
        }else {
            holder.lecturerName.setText("知名老师");
        }

        // The request is made on every bind with a new AnimateFirstDisplayListener, so a reused
        // row is pointed at the photo address of the entry it now shows.
        ImageLoader.getInstance().displayImage(info.getTeacher_photo_url_cos(),
                holder.lecturerImage,
                ImageLoaderProperty.setUserImageProperty(),
                new AnimateFirstDisplayListener());
        // "In class" means begin <= now < end, so at exactly the end millisecond the row already
        // shows 已结束. With begin 100 and end 200 seconds, a clock of 199999 ms shows 上课中 and 200000
        // ms shows 已结束.
        if (System.currentTimeMillis() >= Long.parseLong(info.getCourse_begin_time())*1000 && System.currentTimeMillis() < Long.parseLong(info.getCourse_end_time())*1000){
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.livingState.setText("上课中");
            holder.livingState.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else {
            // The indicator is hidden for both non-live states, which also clears it on a holder
            // reused from a live row.
            holder.indicatorView.setVisibility(View.GONE);
            // Past this point the clock is outside [begin, end), so it is either before begin (not
            // started) or at or after end (ended).
            if (System.currentTimeMillis() < Long.parseLong(info.getCourse_begin_time())*1000){
                holder.livingState.setText("未开始");
                holder.livingState.setTextColor(0xFF999999);
            }else {
                holder.livingState.setText("已结束");
                holder.livingState.setTextColor(0xFF999999);
            }
        }

        // The tag is rewritten on each bind so the shared click handler reports this row's current
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mMyLearningListInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView livingTime;
        private TextView livingTitle;
        private ImageView lecturerImage;
        private TextView lecturerName;
        private LinearLayout livingIndicatorLayout;
        private IndicatorView indicatorView;
        private TextView livingState;
        private TextView liveEnter;
        private View divider;
        private LinearLayout liveCard;
        public ViewHolder(View itemView) {
            super(itemView);
            livingTime = itemView.findViewById(R.id.living_time);
            livingTitle = itemView.findViewById(R.id.living_title);
            lecturerImage = itemView.findViewById(R.id.teacher_image);
            lecturerName = itemView.findViewById(R.id.teacher_name);
            livingIndicatorLayout = itemView.findViewById(R.id.live_indicator_layout);
            indicatorView = itemView.findViewById(R.id.live_indicator);
            livingState = itemView.findViewById(R.id.live_state);
            liveEnter = itemView.findViewById(R.id.live_enter);
            divider = itemView.findViewById(R.id.divider);
            liveCard = itemView.findViewById(R.id.live_card);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickLitener{
        /**
         * @param position Recyclerview的位置
         */
        void onItemClick(View view,int position);
    }
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickLitener != null){
            // The cast unboxes the Integer position set during binding; with no listener set,
            // nothing is called.
            mOnItemClickLitener.onItemClick(view,(int)view.getTag());
        }
    }
}
