/*
 * Feeds an ExpandableListView with live courses grouped by day: each group is a LivingList, and
 * its getList() supplies that group's child rows. Group rows show a heading picked from the group
 * title. Child rows show start time, title, teacher name and photo, and a live status computed by
 * comparing the current clock with the course's begin and end times, which are stored as seconds
 * and multiplied by 1000. Both row types reuse convertView and keep their view lookups in a holder
 * stored as the view's tag, so a recycled view must have been inflated from the same row layout.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.IndicatorView;

import java.util.List;

public class LivingExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<LivingList.LivingListInfo> mLivingListInfo;
    /**
     * Every count, group lookup and child lookup reads this list by reference, so the rows reflect
     * whatever the caller's list holds at the time the list view asks.
     */
    private List<LivingList> mLivingList;
    public LivingExpandableAdapter(Context mContext, List<LivingList> mLivingList, List<LivingList.LivingListInfo> mLivingListInfo) {
        this.mContext = mContext;
        this.mLivingListInfo = mLivingListInfo;
        this.mLivingList = mLivingList;
    }

    /**
     * 定义二级条目的viewHolder，内部持有控件的引用
     */
    class ChildViewHolder {
        private TextView livingTime;
        private RelativeLayout livingContainer;
        private TextView livingTag;
        private TextView livingTitle;
        private ImageView lecturerImage;
        private TextView lecturerName;
        private TextView livingState;
        private TextView livingTips;
        private IndicatorView indicatorView;
    }

    /**
     * 定义一级条目的viewHolder，内部持有控件的引用
     */
    class GroupViewHolder {
        private TextView livingData;
        private TextView livingNum;
    }

    @Override
    public int getGroupCount() {
        return mLivingList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's inner list directly; if getList() returns null, the size() call throws
        // NullPointerException.
        return mLivingList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLivingList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLivingList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so an id follows a slot in the list rather than a particular
        // item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group; BaseExpandableListAdapter's combined id pairs
        // each one with its group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        /**
         * 定义一级条目的viewHolder
         */
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view, which the list view does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_living, parent,false);
            groupViewHolder.livingData = (TextView)convertView.findViewById(R.id.living_data);
            groupViewHolder.livingNum = (TextView)convertView.findViewById(R.id.living_num);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        LivingList livingList = mLivingList.get(groupPosition);
        // The text set here is always replaced by one of the three branches below. "今天" is checked
        // first, so a title holding both words shows 今日直播; a title with 明天 shows 明日直播; any other
        // title shows 更多直播.
        groupViewHolder.livingData.setText(livingList.getTitle());
        if(livingList.getTitle().contains("今天")){
            groupViewHolder.livingData.setText("今日直播");
        }else if(livingList.getTitle().contains("明天")){
            groupViewHolder.livingData.setText("明日直播");
        }else{
            groupViewHolder.livingData.setText("更多直播");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_course_recycler, parent,false);
            childViewHolder.livingTime = (TextView)convertView.findViewById(R.id.living_time);
            childViewHolder.livingTitle = (TextView)convertView.findViewById(R.id.living_title);
            childViewHolder.lecturerImage = (ImageView) convertView.findViewById(R.id.teacher_image);
            childViewHolder.lecturerName = (TextView)convertView.findViewById(R.id.teacher_name);
            childViewHolder.indicatorView = (IndicatorView) convertView.findViewById(R.id.live_indicator);
            childViewHolder.livingState = (TextView)convertView.findViewById(R.id.live_state);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        LivingList.LivingListInfo listInfo = mLivingList.get(groupPosition).getList().get(childPosition);
        // course_begin_time is a numeric string of seconds; parseLong throws NumberFormatException
        // on anything else. For example, "100" becomes 100000 ms before it is formatted into a
        // date part and a time part, followed by 开始.
        childViewHolder.livingTime.setText(TimeUtil.getTime2(Long.parseLong(listInfo.getCourse_begin_time())*1000)+" "+TimeUtil.getTime5(Long.parseLong(listInfo.getCourse_begin_time())*1000)+"开始");
        // Every cost_type except 2 passes the title, with a leading space, to
        // TextUtil.setDrawableInTxt; cost_type 2 gets plain text.
        if(listInfo.getCost_type() != 2){
            TextUtil.setDrawableInTxt(mContext," "+listInfo.getCourse_title(),childViewHolder.livingTitle);
        }else{
            childViewHolder.livingTitle.setText(listInfo.getCourse_title());
        }
        // A name "李" is shown as "李老师" and "李老师" is left as is. An empty name shows 知名老师, and a
        // null name throws at length().
        if(listInfo.getTeacher_name().length() != 0){
            if(!listInfo.getTeacher_name().contains("老师")){
                childViewHolder.lecturerName.setText(listInfo.getTeacher_name()+"老师");
            }else{
                childViewHolder.lecturerName.setText(listInfo.getTeacher_name());
            }
        }else{
            childViewHolder.lecturerName.setText("知名老师");
        }
        // The photo loads asynchronously into the recycled ImageView, with a new listener made for
        // each bind.
        ImageLoader.getInstance().displayImage(listInfo.getTeacher_photo_url_cos(), childViewHolder.lecturerImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
        // Begin is inclusive and end exclusive. With begin 100 and end 200 seconds, now = 150000
        // ms shows 上课中, 200000 shows 已结束 and 99999 shows 未开始. Every branch sets the indicator
        // visibility, text and color, so a recycled row keeps nothing from its last course.
        if(System.currentTimeMillis() >= Long.parseLong(listInfo.getCourse_begin_time())*1000 && System.currentTimeMillis() < Long.parseLong(listInfo.getCourse_end_time())*1000){
            //上课中
            childViewHolder.indicatorView.setVisibility(View.VISIBLE);
            childViewHolder.livingState.setText("上课中");
            childViewHolder.livingState.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else{
            childViewHolder.indicatorView.setVisibility(View.GONE);
            if(System.currentTimeMillis() < Long.parseLong(listInfo.getCourse_begin_time())*1000){
                //未开始
                childViewHolder.livingState.setText("未开始");
                childViewHolder.livingState.setTextColor(0xff999999);
            }else{
                //已结束
                childViewHolder.livingState.setText("已结束");
                childViewHolder.livingState.setTextColor(0xff999999);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click listener.
        return true;
    }

}
