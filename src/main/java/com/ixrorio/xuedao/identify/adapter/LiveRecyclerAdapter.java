/*
 * Drives a RecyclerView of live lessons: each row shows a course title, teacher name and photo,
 * and either a live indicator with an enter label or the scheduled start time, depending on
 * whether the current moment falls inside the lesson's window. When showMore is set, one extra row
 * past the data shows a more button instead of lesson details. Clicks on any row, including that
 * extra row, are forwarded with the row's position to the listener registered through
 * setOnItemClickLitener.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class LiveRecyclerAdapter extends RecyclerView.Adapter<LiveRecyclerAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private List<LivingList.LivingListInfo> mLivingListInfo;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Adds one trailing footer row to getItemCount; onBindViewHolder recognizes it because its
     * position equals the list size.
     */
    private boolean showMore;

    public LiveRecyclerAdapter(Context context, List<LivingList.LivingListInfo> livingListInfo, boolean showMore) {
        mContext = context;
        mLivingListInfo = livingListInfo;
        this.showMore = showMore;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView subjectTitle;
        private ImageView teacherImage;
        private TextView teacherName;
        private TextView liveState;
        private TextView liveTime;
        private TextView liveEnter;

        private TextView moreBtn;

        private RelativeLayout courseLayout;
        private LinearLayout liveIndicatorLayout;

        public ViewHolder(View view) {
            super(view);
            subjectTitle = view.findViewById(R.id.subject_title);
            teacherImage = view.findViewById(R.id.teacher_image);
            teacherName = view.findViewById(R.id.teacher_name);
            liveState = view.findViewById(R.id.learning_state);
            liveEnter = view.findViewById(R.id.live_enter);
            moreBtn = view.findViewById(R.id.live_more_btn);
            courseLayout = view.findViewById(R.id.live_course_layout);
            liveTime = view.findViewById(R.id.live_time);
            liveIndicatorLayout = view.findViewById(R.id.live_indicator_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_recycle, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself handles every row's click; the position comes from the tag set in
        // onBindViewHolder, so each row must be bound before its clicks carry a valid position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions below the list size are lessons; with showMore, the position equal to the size
        // (3 for a three-item list) is the footer row.
        if (position < mLivingListInfo.size()) {
            // Both branches set the course layout and the more button, because a holder recycled
            // from the other kind of row would otherwise keep the wrong one visible.
            LivingList.LivingListInfo livingListInfo = mLivingListInfo.get(position);
            // 显示课节信息
            holder.courseLayout.setVisibility(View.VISIBLE);
            // 隐藏更多课节
            holder.moreBtn.setVisibility(View.GONE);

            holder.subjectTitle.setText(mLivingListInfo.get(position).getCourse_title());

            // Begin and end are strings of seconds, multiplied by 1000 to compare with
            // milliseconds: begin "60" and end "120" count as live from 60000 ms inclusive up to
            // 120000 ms exclusive. A non-numeric string makes parseLong throw.
            if (System.currentTimeMillis() >= Long.parseLong(livingListInfo.getCourse_begin_time()) * 1000 &&
                    System.currentTimeMillis() < Long.parseLong(livingListInfo.getCourse_end_time()) * 1000) {
                holder.liveIndicatorLayout.setVisibility(View.VISIBLE);
                holder.liveTime.setVisibility(View.GONE);
                holder.liveEnter.setVisibility(View.VISIBLE);
            } else {
                // 显示直播时间
                holder.liveIndicatorLayout.setVisibility(View.GONE);
                holder.liveTime.setVisibility(View.VISIBLE);
                holder.liveTime.setText(TimeUtil.getTime14(Long.parseLong(mLivingListInfo.get(position).getCourse_begin_time()) * 1000));
                holder.liveEnter.setVisibility(View.GONE);
            }

            holder.teacherName.setText(mLivingListInfo.get(position).getTeacher_name());

            ImageLoader.getInstance().displayImage(mLivingListInfo.get(position).getTeacher_photo_url_cos(),
                    holder.teacherImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
        } else {
            // 隐藏课节信息
            holder.courseLayout.setVisibility(View.GONE);
            // 显示更多课节
            holder.moreBtn.setVisibility(View.VISIBLE);
        }
        // Stored as an Integer so onClick can cast and unbox it; the footer row gets the list size
        // as its tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (showMore) {
            return mLivingListInfo.size() + 1;
        } else {
            return mLivingListInfo.size();
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is registered.
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemClick(v, (int) v.getTag());
        }
    }
}
