/*
 * Shows the teachers of a course series in a RecyclerView, one item per entry of the list given to
 * the constructor. Each item shows a name label and a photo fetched through the shared ImageLoader
 * instance. A name gets a suffix appended, and an absent or empty name falls back to a fixed
 * label.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.CourseSeriesDetails;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class CourseTeacherRecyclerAdapter extends RecyclerView.Adapter<CourseTeacherRecyclerAdapter.ViewHolder> {
    /**
     * Used only to get a LayoutInflater for item rows.
     */
    private Context mContext;
    /**
     * Held by reference, so caller changes to this list appear after a notify call; its size is
     * the item count.
     */
    private List<CourseSeriesDetails.CourseSeriesTeacher> mCourseSeriesTeacher;

    /**
     * Caches an item's name and photo views so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView teacherName;
        ImageView teacherImage;

        public ViewHolder(View view) {
            super(view);
            teacherName = view.findViewById(R.id.teacher_name);
            teacherImage = view.findViewById(R.id.teacher_image);
        }
    }

    public CourseTeacherRecyclerAdapter(Context context, List<CourseSeriesDetails.CourseSeriesTeacher> list) {
        mContext = context;
        mCourseSeriesTeacher = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false applies the parent's layout params but leaves attaching the row to the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_teacher_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CourseSeriesDetails.CourseSeriesTeacher courseSeriesTeacher = mCourseSeriesTeacher.get(position);
        // Null and zero-length names both take the fallback branch, so "" shows the fixed label
        // rather than a bare suffix.
        if (courseSeriesTeacher.getLecturer_name() != null && courseSeriesTeacher.getLecturer_name().length() != 0) {
            holder.teacherName.setText(courseSeriesTeacher.getLecturer_name() + "老师");
        } else {
            holder.teacherName.setText("学到教师");
        }
        // Passes the photo URL, the image options from ImageLoaderProperty and a first-display
        // listener to the loader, which fills the ImageView.
        ImageLoader.getInstance().displayImage(courseSeriesTeacher.getLecturer_photo_url_cos(), holder.teacherImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
        // Stores the position on the item view so code holding only the view can recover which
        // teacher it shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCourseSeriesTeacher.size();
    }
}
