/*
 * Binds a list of SubjectTeacher records into ListView rows showing a name, an introduction and a
 * photo. Which set of getters it reads depends on the learnType passed to the constructor. getView
 * inflates a row only when no recycled view is given, caches its three views in a ViewHolder
 * stored as the view's tag, and refills them from the item at that position on every call.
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
import com.ixrorio.xuedao.identify.domain.SubjectTeacher;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class ClassCourseTeacherAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read on every getCount and getView call, so changes to this list show up the next time the
     * list redraws.
     */
    public List<SubjectTeacher> mClassTeacher;
    /**
     * Only the value 1 selects the lecturer fields; every other value, including 0, selects the
     * teacher fields.
     */
    public int learnType;

    public ClassCourseTeacherAdapter(Context context, List<SubjectTeacher> classTeacher, int learnType){

        this.mContext = context;
        this.mClassTeacher = classTeacher;
        this.learnType = learnType;
    }

    @Override
    public int getCount() {
        return mClassTeacher.size();
    }

    @Override
    public Object getItem(int position) {
        return mClassTeacher.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_course_teacher,parent,false);
            holder.teacherTitle = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.teacherImage = (ImageView) convertView.findViewById(R.id.teacher_image);
            holder.teacherIntro = (TextView) convertView.findViewById(R.id.teacher_intro);
            convertView.setTag(holder);
        }else {
            // A recycled row already carries its ViewHolder in the tag, so the findViewById
            // lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectTeacher teacher= mClassTeacher.get(position);
         if (learnType == 1) {
            holder.teacherTitle.setText(teacher.getLecturer_name());
            holder.teacherIntro.setText(teacher.getLecturer_introduction());
            // The shared ImageLoader instance loads the photo asynchronously with the user-image
            // display options. Each bind issues a new request, so a recycled ImageView gets the
            // current row's picture.
            ImageLoader.getInstance().displayImage(teacher.getLecturer_photo_url_cos(), holder.teacherImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
        }else {
             holder.teacherTitle.setText(teacher.getTeacher_name());
             holder.teacherIntro.setText(teacher.getTeacher_introduction());
             ImageLoader.getInstance().displayImage(teacher.getTeacher_photo_url_cos(), holder.teacherImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
         }

        return convertView;
    }

    class ViewHolder {
        private TextView teacherTitle;
        private ImageView teacherImage;
        private TextView teacherIntro;
    }

}
