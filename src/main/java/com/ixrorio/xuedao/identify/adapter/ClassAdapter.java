/*
 * Lists the user's course subjects, one row per subject with a title, learner count, cover image
 * and price label. The cover is loaded through the shared ImageLoader instance. The price label's
 * text and colour depend on whether the course is free and on the subject's power value.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * Description：我的-我的课程-科目列表adapter
 */

public class ClassAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    public ClassAdapter(Context context, List<SubjectList.SubjectListInfo> SubjectListInfoList) {
        mContext=context;
        mSubjectListInfo=SubjectListInfoList;
    }

    @Override
    public int getCount() {
        return mSubjectListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubjectListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class, parent,false);
            holder.classTitle = (TextView) convertView.findViewById(R.id.class_title);
            holder.LearningNum= (TextView) convertView.findViewById(R.id.learning_num);
            holder.classType=(TextView) convertView.findViewById(R.id.class_type);
            holder.classExplain=(TextView) convertView.findViewById(R.id.class_explain);
            holder.classShortLayout=(LinearLayout) convertView.findViewById(R.id.class_short_layout);
            holder.classImage=(ImageView) convertView.findViewById(R.id.class_image);
            holder.classPrice=(TextView) convertView.findViewById(R.id.class_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectList.SubjectListInfo SubjectListInfo = mSubjectListInfo.get(position);
        holder.classTitle.setText(SubjectListInfo.getSubject_title());
        // A total of 120 shows as "120人在学习".
        holder.LearningNum.setText(SubjectListInfo.getSubject_student_total()+"人在学习");
        holder.classPrice.setText("¥"+SubjectListInfo.getSubject_price());
        //加载网络图片
        ImageLoader.getInstance().displayImage(SubjectListInfo.getSubject_image_cos(), holder.classImage, ImageLoaderProperty.setSlideImageProperty(), new AnimateFirstDisplayListener());
        // The price must be non-null and is compared as text, so only exactly "0" counts as free;
        // "0.00" would be shown as a price. Each branch sets both text and colour, so a recycled
        // row never keeps the label of the subject it showed before.
        if(SubjectListInfo.getSubject_price().equals("0")){
            holder.classPrice.setText("免费学习");
            holder.classPrice.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else {
            // For a priced subject, a power of 0 shows the price in common_red, for example "¥99"
            // for a price of "99"; any other value shows "正在学习" in common_green.
            if (SubjectListInfo.getPower() == 0) {
                holder.classPrice.setText("¥"+SubjectListInfo.getSubject_price());
                holder.classPrice.setTextColor(mContext.getResources().getColor(R.color.common_red));
            } else {
                holder.classPrice.setText("正在学习");
                holder.classPrice.setTextColor(mContext.getResources().getColor(R.color.common_green));
            }
        }
        return convertView;

    }
    class ViewHolder{
        private TextView classTitle; //课程名
        private TextView LearningNum; //在学人数
        private ImageView classImage; //课程图片
        private ImageView classTypeImage; //课程logo
        private TextView classType; //课程类型（如“进阶课程”）
        private TextView classExplain; //课程介绍
        private RelativeLayout classTypeLayout; //课程类型Layout
        private LinearLayout classShortLayout; //短视频课程layout
        private TextView shortTitle; //短视频课程标题
        private TextView classBegain; //开课时间
        private TextView classPrice; //课程价格
    }
}
