/*
 * Lists the courses of one series with the title, either a live time or a duration, and optionally
 * the learner's progress as text and as a bar. The two switches are fixed at construction:
 * courseType picks the time text and showProgress allows the progress views. Rows recycle through
 * a ViewHolder kept as the view's tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.CourseSeriesDetails;

import java.util.List;

/**
 * 系列课程下的课程；courseType 2 显示直播时间，showProgress 显示学习进度
 */
public class CourseSeriesDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseSeriesDetails.CourseDetails> mCourseDetails;
    /**
     * 2 selects the live-time text; any other value shows the duration in minutes.
     */
    private int courseType;
    /**
     * When false, the progress views are hidden on every row whatever the data holds.
     */
    private boolean showProgress;

    public CourseSeriesDetailsAdapter(Context context, List<CourseSeriesDetails.CourseDetails> courseDetails, int courseType, boolean showProgress) {
        this.mContext = context;
        this.mCourseDetails = courseDetails;
        this.courseType = courseType;
        this.showProgress = showProgress;
    }

    @Override
    public int getCount() {
        return mCourseDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourseDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_series_details, parent, false);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.course_details_title);
            holder.timeLength = (TextView) convertView.findViewById(R.id.course_details_time_length);
            holder.learningProgress = (TextView) convertView.findViewById(R.id.course_details_progress);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.course_details_progress_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseSeriesDetails.CourseDetails courseDetails = mCourseDetails.get(position);
        holder.courseTitle.setText(courseDetails.getCourse_title());
        // E.g. with type 2 the row shows "直播时间:" followed by the play time; otherwise a play time
        // of 45 shows "时长45分钟".
        if (courseType == 2) {
            holder.timeLength.setText("直播时间:" + courseDetails.getPlay_time());
        } else {
            holder.timeLength.setText("时长" + courseDetails.getCourse_play_time() + "分钟");
        }

        // Progress is a string and appears only when allowed and non-null. The text keeps the
        // string as it is, while the bar takes its float value cut down to an int, e.g. "66.7"
        // shows "已学66.7%" with the bar at 66.
        if (showProgress && courseDetails.getProgress() != null) {
            holder.learningProgress.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.learningProgress.setText("已学" + courseDetails.getProgress() + "%");
            holder.progressBar.setProgress((int) Float.parseFloat(courseDetails.getProgress()));
        } else {
            // Both views are hidden on purpose, so a recycled row does not keep an earlier row's
            // progress.
            holder.learningProgress.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView courseTitle;
        private TextView timeLength;
        private TextView learningProgress;
        private ProgressBar progressBar;
    }
}
