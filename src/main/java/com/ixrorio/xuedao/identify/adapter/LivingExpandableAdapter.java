/*
 * Shows live courses as an expandable list of grouped sections. Each LivingList group becomes a
 * header showing its title and child count, and each LivingListInfo in that group's getList()
 * becomes a child row. getChildType picks one of two child layouts for a whole group from the
 * group's type, and getChildView branches on the same value to inflate, recycle and fill the
 * matching holder. Course times arrive as strings of seconds and are parsed and multiplied by 1000
 * before formatting or comparing with the current clock.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class LivingExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private List<LivingList.LivingListInfo> mLivingListInfo;

    /**
     * Groups in display order; every count and lookup in this adapter reads from this list and
     * from each group's getList().
     */
    private List<LivingList> mLivingList;

    public LivingExpandableAdapter(Context context, List<LivingList> livingList, List<LivingList.LivingListInfo> livingListInfo){

        this.mContext  = context;

        this.mLivingListInfo = livingListInfo;

        this.mLivingList = livingList;
    }

    @Override
    public int getGroupCount() {
        return mLivingList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's own list, so a group with an empty list shows
        // a header and no rows.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Inflates once per new header view and caches its two TextViews in the tag, so recycled
        // headers skip findViewById.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_living,parent,false);
            holder.livingData = (TextView) convertView.findViewById(R.id.living_data);
            holder.livingNum = (TextView) convertView.findViewById(R.id.living_num);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        LivingList livingList = mLivingList.get(groupPosition);

        holder.livingData.setText(livingList.getTitle());
        // The title text picks the header background. A title containing 今天 (today) gets the today
        // drawable, else one containing 明天 (tomorrow) gets the tomorrow drawable, and any other
        // title gets the recent one. The today check runs first, so a title holding both words
        // gets the today style.
        if(livingList.getTitle().contains("今天")){
            holder.livingData.setBackgroundResource(R.drawable.live_data_bg_today);
        }else if (livingList.getTitle().contains("明天")){
            holder.livingData.setBackgroundResource(R.drawable.live_data_bg_tomorrow);
        }else {
            holder.livingData.setBackgroundResource(R.drawable.live_data_bg_recent);
        }
        // Shows the group's child count; for example, a group list of 3 entries yields 共有3个直播.
        holder.livingNum.setText("共有"+livingList.getList().size()+"个直播");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The layout type comes from the group, not the child, so all rows of one group share a
        // layout. Type 0 uses item_child_living with ChildViewHolder and type 1 uses
        // item_child2_living with Child2ViewHolder; only the holder that matches the type is
        // non-null below.
        int type = getChildType(groupPosition, childPosition);

        ChildViewHolder holder = null;

        Child2ViewHolder holder2 = null;

        // A recycled convertView is cast to the holder for the current type. This relies on the
        // list handing back only views of the same child type, which getChildTypeCount returning 2
        // provides for.
        if (convertView == null) {

            if(type == 0){
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_living,parent,false);
                holder.livingTime = (TextView) convertView.findViewById(R.id.living_time);
                holder.livingTitle = (TextView) convertView.findViewById(R.id.living_title);
                holder.lecturerImage = (ImageView) convertView.findViewById(R.id.teacher_image);
                holder.lecturerName = (TextView) convertView.findViewById(R.id.teacher_name);
                holder.livingIndicator = (LinearLayout) convertView.findViewById(R.id.live_indicator_layout);
                convertView.setTag(holder);
            }else {
                holder2 = new Child2ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child2_living,parent,false);
                holder2.livingTime = (TextView) convertView.findViewById(R.id.live_time);
                holder2.livingData = (TextView) convertView.findViewById(R.id.live_date);
                holder2.livingTitle = (TextView) convertView.findViewById(R.id.live_tite);
                holder2.lecturerName = (TextView) convertView.findViewById(R.id.teacher_name);
                convertView.setTag(holder2);
            }

        } else {
            if(type == 0){
                holder = (ChildViewHolder) convertView.getTag();
            }else {
                holder2 = (Child2ViewHolder) convertView.getTag();
            }

        }

        LivingList.LivingListInfo listInfo = mLivingList.get(groupPosition).getList().get(childPosition);

        if(type == 0){
            // Begin and end times are seconds held in strings. Each is parsed, scaled to
            // milliseconds and formatted by getTime5, then the two are joined with a hyphen. A
            // non-numeric string throws NumberFormatException.
            holder.livingTime.setText(TimeUtil.getTime5(Long.parseLong(listInfo.getCourse_begin_time())*1000)+"-"+TimeUtil.getTime5(Long.parseLong(listInfo.getCourse_end_time())*1000));

            // Any cost type other than 2 goes through TextUtil.setDrawableInTxt with a space
            // before the title; cost type 2 shows the plain title.
            if(listInfo.getCost_type() != 2) {
                TextUtil.setDrawableInTxt(mContext, " " + listInfo.getCourse_title(),holder.livingTitle);
            } else {
                holder.livingTitle.setText(listInfo.getCourse_title());
            }

            // The teacher name gets 老师 appended unless it already contains it, and an empty name
            // is replaced by 知名老师.
            if(listInfo.getTeacher_name().length() != 0) {
                if (!listInfo.getTeacher_name().contains("老师")) {
                    holder.lecturerName.setText(listInfo.getTeacher_name() + "老师");
                } else {
                    holder.lecturerName.setText(listInfo.getTeacher_name());
                }
            } else {
                holder.lecturerName.setText("知名老师");
            }

            ImageLoader.getInstance().displayImage(listInfo.getTeacher_photo_url_cos(), holder.lecturerImage,ImageLoaderProperty.setUserImageProperty(),new AnimateFirstDisplayListener());
            // The live indicator shows only while now lies in [begin, end). For example, begin
            // 1000 and end 4600 give a window from 1,000,000 ms up to but excluding 4,600,000 ms.
            if(System.currentTimeMillis() < Long.parseLong(listInfo.getCourse_begin_time())*1000 || System.currentTimeMillis() >= Long.parseLong(listInfo.getCourse_end_time())*1000){
                holder.livingIndicator.setVisibility(View.GONE);
            }else {
                holder.livingIndicator.setVisibility(View.VISIBLE);
            }

        }else {

            // Previous sibling in the same group, used to decide whether the date label repeats.
            // It stays null for the first child, a case the later check handles without reading
            // it.
            LivingList.LivingListInfo listInfo2 = null;

            if(childPosition > 0){
                listInfo2 = mLivingList.get(groupPosition).getList().get(childPosition - 1);
            }

            // The date comes from getTime2 of the begin time. It is set before visibility is
            // decided, so a recycled row always carries this row's date.
            holder2.livingData.setText(TimeUtil.getTime2(Long.parseLong(listInfo.getCourse_begin_time())*1000));

            holder2.livingTime.setText(TimeUtil.getTime5(Long.parseLong(listInfo.getCourse_begin_time())*1000)+"-"+TimeUtil.getTime5(Long.parseLong(listInfo.getCourse_end_time())*1000));

            if(listInfo.getCost_type() != 2) {
                TextUtil.setDrawableInTxt(mContext, " " + listInfo.getCourse_title(),holder2.livingTitle);
            } else {
                holder2.livingTitle.setText(listInfo.getCourse_title());
            }

            if(listInfo.getTeacher_name().length() != 0) {
                if (!listInfo.getTeacher_name().contains("老师")) {
                    holder2.lecturerName.setText(listInfo.getTeacher_name() + "老师");
                } else {
                    holder2.lecturerName.setText(listInfo.getTeacher_name());
                }
            } else {
                holder2.lecturerName.setText("知名老师");
            }

            // A row whose getTime2 date equals the previous row's hides its label with INVISIBLE,
            // which keeps its space so rows stay aligned. The first child and any change of date
            // show the label, so two courses on the same date show it only on the first.
            if(childPosition != 0){
                if(TimeUtil.getTime2(Long.parseLong(listInfo.getCourse_begin_time())*1000).equals(TimeUtil.getTime2(Long.parseLong(listInfo2.getCourse_begin_time())*1000))){
                    holder2.livingData.setVisibility(View.INVISIBLE);
                }else {
                    holder2.livingData.setVisibility(View.VISIBLE);
                }
            }else {
                holder2.livingData.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // A group of type 1 maps to child type 0; every other group type maps to 1.
        if(mLivingList.get(groupPosition).getType() == 1){
            return 0;
        }else {
            return 1;
        }

    }

    @Override
    public int getChildTypeCount() {
        // Two child layouts, matching the two values getChildType returns, so recycled views are
        // reused only within the same layout.
        return 2;
    }

    /**
     * Holds views for item_child_living rows; getChildView fills livingTime, livingTitle,
     * lecturerImage, lecturerName and livingIndicator.
     */
    class ChildViewHolder{

        private TextView livingTime;

        private TextView livingTitle;

        private ImageView lecturerImage;

        private TextView lecturerName;

        private TextView livingTag;

        private TextView livingTips;

        private RelativeLayout aa;

        private LinearLayout livingIndicator;
    }

    /**
     * Holds views for item_child2_living rows, which add a date label in livingData and have no
     * teacher image.
     */
    class Child2ViewHolder{

        private TextView livingData;

        private TextView livingTime;

        private TextView livingTitle;

        private TextView lecturerName;

    }

    class GroupViewHolder{

        private TextView livingData;

        private TextView livingNum;
    }

}
