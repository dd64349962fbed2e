/*
 * Lists live courses in an AdapterView, one row per course, showing the title, first lecturer, a
 * start–end time text, a course image loaded through the shared ImageLoader, and a tip that is
 * visible only while the course is live. Rows reuse inflated views through a holder saved in the
 * view tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class LivingAdapter extends BaseAdapter {

    private Context mContext;
    private List<LivingList.LivingListInfo> mLivingListInfo;
    private String classType = "";

    public LivingAdapter(Context context, List<LivingList.LivingListInfo> livingListInfo, String classType) {
        mContext = context;
        mLivingListInfo = livingListInfo;
        this.classType = classType;
    }

    @Override
    public int getCount() {
        return mLivingListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the course object itself, while getItemId returns just the index.
        return mLivingListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 子项视图不存在，需要创建
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_living, parent, false);
            holder.livingTitle = convertView.findViewById(R.id.living_course_title);
            holder.livingImage = convertView.findViewById(R.id.living_course_image);
            holder.lecturerName = convertView.findViewById(R.id.lecturer_name);
            holder.livingTime = convertView.findViewById(R.id.living_time);
            holder.livingTag = convertView.findViewById(R.id.living_tag);
            holder.aa = convertView.findViewById(R.id.aa);
            // 正在直播提示
            holder.livingTips = convertView.findViewById(R.id.living_tips);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将数据显示到子项视图的控件上
        LivingList.LivingListInfo livingListInfo = mLivingListInfo.get(position);
        holder.livingTitle.setText(livingListInfo.getCourse_title());
        // Only the first lecturer is shown; an empty lecturer list leaves the name blank.
        holder.lecturerName.setText("主讲:" + (livingListInfo.getLecturer().isEmpty()
                ? "" : livingListInfo.getLecturer().get(0).getLecturer_name()));
        // Both times arrive as seconds strings and are scaled to milliseconds before formatting;
        // the begin time goes through getTime3 and the end through getTime5, joined by a hyphen.
        holder.livingTime.setText(TimeUtil.getTime3(Long.parseLong(livingListInfo.getCourse_begin_time()) * 1000) + "-" +
                TimeUtil.getTime5(Long.parseLong(livingListInfo.getCourse_end_time()) * 1000));
        // Loading goes through the ImageLoader singleton, which must be initialised before any row
        // is bound; display options come from setCourseImageProperty.
        ImageLoader.getInstance().displayImage(livingListInfo.getCourse_img(), holder.livingImage, ImageLoaderProperty.
                        setCourseImageProperty(),
                new AnimateFirstDisplayListener());

        // The window is half-open: a course with begin 60 and end 120 seconds shows the tip from
        // 60000 ms inclusive to 120000 ms exclusive, so the tip hides exactly at the end time.
        if (System.currentTimeMillis() >= Long.parseLong(livingListInfo.getCourse_begin_time()) * 1000 &&
                System.currentTimeMillis() < Long.parseLong(livingListInfo.getCourse_end_time()) * 1000) {
            holder.livingTips.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled row may have shown a live course before.
            holder.livingTips.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a row's widgets between getView calls; the fields are filled once, when the view is
     * inflated.
     */
    class ViewHolder {
        private RelativeLayout aa;
        private TextView livingTips;
        private TextView livingTitle;
        private TextView livingTime;
        private TextView lecturerName;
        private TextView livingTag;
        private ImageView livingImage;
    }
}
