/*
 * Lists scheduled live lessons. Each row shows the time range, the title, the teacher name with an
 * honorific suffix, and the teacher photo, plus a dotted connector line and a live indicator.
 * Begin and end times arrive as strings of seconds and are turned into milliseconds, both for
 * formatting and for comparing against the current clock. Rows are recycled through a
 * ChildViewHolder stored in the view's tag. Each bind sets the divider, dotted line and indicator
 * visibility again.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class MyLearningCenterLiveAdapter extends BaseAdapter {
    private Context mContext;
    private  List<LivingList.LivingListInfo> mLivingListInfo;

    public MyLearningCenterLiveAdapter(Context context, List<LivingList.LivingListInfo> livingListInfo) {
        mContext = context;
        mLivingListInfo = livingListInfo;
    }

    @Override
    public int getCount() {
        return mLivingListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mLivingListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // A new row caches its seven child views in a ChildViewHolder. A recycled row's tag must
        // be that same holder type, or the cast fails.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_child_living, parent, false);
            viewHolder.livingTime = convertView
                    .findViewById(R.id.living_time);
            viewHolder.livingTitle = convertView
                    .findViewById(R.id.living_title);
            viewHolder.lecturerImage = convertView
                    .findViewById(R.id.teacher_image);
            viewHolder.lecturerName = convertView
                    .findViewById(R.id.teacher_name);
            viewHolder.divider = convertView
                    .findViewById(R.id.divider1);
            viewHolder.dottedLine = convertView
                    .findViewById(R.id.dotted_line);
            viewHolder.livingIndicator = convertView
                    .findViewById(R.id.live_indicator_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        //获取各组件对应的数据集合
        LivingList.LivingListInfo livingListInfo = mLivingListInfo.get(position);
        // The divider is hidden for every row, whatever its position or data.
        viewHolder.divider.setVisibility(View.GONE);
        // Both ends use the same TimeUtil.getTime5 pattern. Non-numeric timestamps make
        // Long.parseLong throw NumberFormatException.
        viewHolder.livingTime.setText(TimeUtil.getTime5(Long.parseLong(livingListInfo.getCourse_begin_time()) * 1000) + "-" + TimeUtil.getTime5(Long.parseLong(livingListInfo.getCourse_end_time()) * 1000));
        viewHolder.livingTitle.setText(livingListInfo.getCourse_title());
        // The fixed suffix is appended directly after the teacher name with no separator.
        viewHolder.lecturerName.setText(livingListInfo.getTeacher_name() + "老师");
        ImageLoader.getInstance().displayImage(livingListInfo.getTeacher_photo_url_cos(), viewHolder.lecturerImage,
                ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
        // The last row uses INVISIBLE rather than GONE, so the line still takes its layout space
        // and the row height stays the same. Example: with 3 lessons, only position 2 hides it.
        if (position == mLivingListInfo.size() - 1) {
            viewHolder.dottedLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dottedLine.setVisibility(View.VISIBLE);
        }
        // The indicator uses a half-open window, so it shows from the begin instant up to but not
        // including the end instant. Example: with begin 100 and end 200 seconds, a clock of
        // 150000 ms shows it and 200000 ms hides it.
        if (System.currentTimeMillis() >= Long.parseLong(livingListInfo.getCourse_begin_time()) * 1000 && System.currentTimeMillis() < Long.parseLong(livingListInfo.getCourse_end_time()) * 1000) {
            viewHolder.livingIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.livingIndicator.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ChildViewHolder {
        private TextView livingTime; // 直播时间
        private TextView livingTitle; // 直播标题
        private ImageView lecturerImage; // 讲师图片
        private TextView lecturerName; // 讲师姓名
        private View divider; // 分隔符
        private View dottedLine; // 虚线
        private LinearLayout livingIndicator; // 正在直播指示器

    }
}
