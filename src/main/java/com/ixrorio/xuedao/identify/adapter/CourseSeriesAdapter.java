/*
 * Binds a list of course series to rows showing a cover image, title, lecturer, lesson count and
 * learner count. Rows are recycled through a ViewHolder stored as the view's tag. Images load
 * asynchronously through the shared ImageLoader, which MyApplication initialises in onCreate.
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
import com.ixrorio.xuedao.identify.domain.CourseSeries;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * 系列课程列表
 */
public class CourseSeriesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read live by getCount and getView, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    private List<CourseSeries.CourseSeriesList> mCourseSeriesList;

    public CourseSeriesAdapter(Context context, List<CourseSeries.CourseSeriesList> courseSeriesList) {
        this.mContext = context;
        this.mCourseSeriesList = courseSeriesList;
    }

    @Override
    public int getCount() {
        return mCourseSeriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourseSeriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed; otherwise its holder is reused
        // and every field is overwritten below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_series, parent, false);
            holder.seriesImage = (ImageView) convertView.findViewById(R.id.series_item_image);
            holder.seriesTitle = (TextView) convertView.findViewById(R.id.series_item_title);
            holder.lecturerName = (TextView) convertView.findViewById(R.id.series_item_lecturer);
            holder.courseTotal = (TextView) convertView.findViewById(R.id.series_item_total);
            holder.studentTotal = (TextView) convertView.findViewById(R.id.series_item_student_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseSeries.CourseSeriesList courseSeries = mCourseSeriesList.get(position);
        holder.seriesTitle.setText(courseSeries.getCourse_type_title());
        holder.lecturerName.setText(courseSeries.getCct_lecturer_name());
        // Counts are joined into text, e.g. a total of 12 shows "共12节" and 30 learners show
        // "30人学习".
        holder.courseTotal.setText("共" + courseSeries.getCourse_total() + "节");
        holder.studentTotal.setText(courseSeries.getStudent_total() + "人学习");
        // Every bind sets all texts and requests the image again, so a recycled row keeps nothing
        // from its earlier position; ImageLoaderProperty supplies the display options and the
        // listener animates the first display.
        ImageLoader.getInstance().displayImage(courseSeries.getCourse_type_image_cos(), holder.seriesImage,
                ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());

        return convertView;
    }

    /**
     * Views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        private ImageView seriesImage;
        private TextView seriesTitle;
        private TextView lecturerName;
        private TextView courseTotal;
        private TextView studentTotal;
    }
}
