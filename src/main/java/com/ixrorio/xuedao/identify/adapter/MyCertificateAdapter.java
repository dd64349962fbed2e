/*
 * Lists certificate entries from a MyMajorList list. Each row shows the certificate image through
 * the shared ImageLoader, a title, and the college name passed to the constructor. The title
 * leaves out the subject code when the entry's FzdwId equals the string 89 and puts the code first
 * otherwise. Every row shows the same source text.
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
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class MyCertificateAdapter extends BaseAdapter {

    private Context mContext;

    private List<MyMajor.MyMajorList> mMajorList;

    /**
     * Set once in the constructor and shown as the source line on every row.
     */
    private String collegeTitle;

    public String studyTypeName;

    public MyCertificateAdapter(Context context, List<MyMajor.MyMajorList> majorLists,String college,String study_type_name){

        this.mContext = context;

        this.mMajorList = majorLists;

        this.collegeTitle = college;

        this.studyTypeName = study_type_name;

    }

    @Override
    public int getCount() {
        return mMajorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMajorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are inflated once per new row and cached in the tag; recycled rows reuse the
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_certificate,parent,false);
            holder.certificateImage = (ImageView) convertView.findViewById(R.id.certificate_image);
            holder.certificateTitle = (TextView) convertView.findViewById(R.id.certificate_title);
            holder.certificateSource = (TextView) convertView.findViewById(R.id.certificate_source);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyMajor.MyMajorList myMajorList = mMajorList.get(position);

        // Loads the image with the course image options and an AnimateFirstDisplayListener.
        ImageLoader.getInstance().displayImage(myMajorList.getCertificate_image(),holder.certificateImage, ImageLoaderProperty.setCourseImageProperty(),new AnimateFirstDisplayListener());

        // When FzdwId equals 89 the title is the subject name alone; otherwise it is the code and
        // name joined by a space, for example code 00015 and name English give 00015 English.
        if(myMajorList.getFzdwId().equals("89")){
            holder.certificateTitle.setText(myMajorList.getSubjectName());
        }else {
            holder.certificateTitle.setText(myMajorList.getSubjectCode()+" "+myMajorList.getSubjectName());
        }
        holder.certificateSource.setText(collegeTitle);

        return convertView;
    }

    class ViewHolder{

        private ImageView certificateImage;

        private TextView certificateTitle;

        private TextView certificateSource;
    }

}
