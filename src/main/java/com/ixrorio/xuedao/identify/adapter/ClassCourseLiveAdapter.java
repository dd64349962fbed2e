/*
 * Lists live course sessions and compares the current time with each session's begin and end
 * timestamps. Each row is labelled not started, ended with replay, or live now, and only the live
 * state shows an enter button. Clicking enter records the row in choosePosition and sends a user
 * with no stored user info to LoginActivity. Otherwise it asks PowerManager for access with type 4
 * and the session's playback id. When powerLisenter gets onPowerSuccess(true), toLearn reads
 * choosePosition and opens LiveCourseOnlinePlayActivity, so the last clicked row is the one
 * opened.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.LiveCourseOnlinePlayActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class ClassCourseLiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<LivingList.LivingListInfo> mLivingListInfo;
    /**
     * Row chosen by the latest enter click. toLearn reads it later from the access callback, so it
     * must be set before that callback arrives.
     */
    private int choosePosition;
    public int isFree;
    public MyApplication mMyApplication;

    public ClassCourseLiveAdapter(Context mContext, List<LivingList.LivingListInfo> livingListInfoList,int isFree) {
        this.mContext = mContext;
        this.mLivingListInfo = livingListInfoList;
        this.isFree=isFree;
        // getUserInfo() on this application object is checked on each click to decide between the
        // login screen and the access request.
        mMyApplication=(MyApplication) mContext.getApplicationContext();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CourseChildViewHolder childViewHolder;
        if (convertView==null){
            childViewHolder=new CourseChildViewHolder();
            // View.inflate is static, so calling it through the null convertView works. The row is
            // inflated with no parent.
            convertView=convertView.inflate(mContext,R.layout.item_class_course_live_section, null);
            childViewHolder.liveTitle=convertView.findViewById(R.id.class_course_live_title);
            childViewHolder.liveTime=convertView.findViewById(R.id.class_course_live_time);
            childViewHolder.enterLiveBtn=convertView.findViewById(R.id.enter_live_btn);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder=(CourseChildViewHolder)convertView.getTag();
        }
        LivingList.LivingListInfo livingListInfo=mLivingListInfo.get(position);
        // Any cost type other than 2, not one particular value, takes the icon path.
        if(livingListInfo.getCost_type() != 2){
            //cost_type不为2时在标题中插入图标
            TextUtil.setDrawableInTxt(mContext, " "+livingListInfo.getCourse_title(), childViewHolder.liveTitle);
        }else {
            childViewHolder.liveTitle.setText(livingListInfo.getCourse_title());
        }

        // Begin and end times are strings of seconds, multiplied by 1000 to compare with
        // milliseconds; for example, "100" becomes 100000. Long.parseLong throws
        // NumberFormatException on a non-numeric string.
        if (System.currentTimeMillis()<Long.parseLong(livingListInfo.getCourse_begin_time())*1000){
            childViewHolder.enterLiveBtn.setVisibility(View.GONE);
            childViewHolder.liveTime.setText(TimeUtil.getTime3(Long.parseLong(livingListInfo.getCourse_begin_time())*1000)+"-"+TimeUtil.getTime5(Long.parseLong(livingListInfo.getCourse_end_time())*1000)+"  "+"未开始");
        }else if (System.currentTimeMillis()>Long.parseLong(livingListInfo.getCourse_end_time())*1000){
            childViewHolder.enterLiveBtn.setVisibility(View.GONE);
            childViewHolder.liveTime.setText(TimeUtil.getTime3(Long.parseLong(livingListInfo.getCourse_begin_time())*1000)+"-"+TimeUtil.getTime5(Long.parseLong(livingListInfo.getCourse_end_time())*1000)+"  "+"已结束 看回放");
        }else if(System.currentTimeMillis()<=Long.parseLong(livingListInfo.getCourse_end_time())*1000
                &&System.currentTimeMillis()>=Long.parseLong(livingListInfo.getCourse_begin_time())*1000) {
            // Only this branch installs a click listener. The other branches hide the button, so a
            // listener left on a recycled row cannot be reached.
            childViewHolder.liveTime.setText(TimeUtil.getTime3(Long.parseLong(livingListInfo.getCourse_begin_time())*1000)+"-"+TimeUtil.getTime5(Long.parseLong(livingListInfo.getCourse_end_time())*1000)+"  "+"正在直播");
            childViewHolder.enterLiveBtn.setVisibility(View.VISIBLE);
            childViewHolder.enterLiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    choosePosition=position;
                    //点击时判断登录和授权
                    if (mMyApplication.getUserInfo()==null){
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        PowerManager mPowerManager = new PowerManager(mContext, powerLisenter);
                        // The click never opens the player itself. Navigation happens only through
                        // powerLisenter when access is reported as granted.
                        boolean isPower = mPowerManager.requestPower(4,mLivingListInfo.get(position).getCourse_playback_id());
                        if(isPower==false){
                            return;
                        }
                    }
                }
            });
        }
        return convertView;
    }

    //授权回调
    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isPower) {
            // Only a success that reports true leads to toLearn. A false value or onPowerFailure
            // leaves the user on the list.
            if (isPower){
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {
        }
    };

    /**
     * Works from choosePosition, not from a clicked view. Lecturer details come from index 0 of
     * getLecturer(), so that list must hold at least one entry or get(0) throws.
     */
    private void toLearn(){
        Intent intent=new Intent();
        intent.setClass(mContext, LiveCourseOnlinePlayActivity.class);
        Bundle bundle=new Bundle();
        intent.putExtra("course_id",mLivingListInfo.get(choosePosition).getCourse_id());
        intent.putExtra("course_title",mLivingListInfo.get(choosePosition).getCourse_title());
        intent.putExtra("course_image",mLivingListInfo.get(choosePosition).getCourse_img_cos());
        // These bundle values are merged into the intent by putExtras next to the direct extras.
        // live_id carries the same course id as course_id.
        bundle.putSerializable("group_id",mLivingListInfo.get(choosePosition).getGroup_id());
        bundle.putSerializable("teacher_name",mLivingListInfo.get(choosePosition).getLecturer().get(0).getLecturer_name());
        bundle.putString("teacher_image",mLivingListInfo.get(choosePosition).getLecturer().get(0).getLecturer_photo_url_cos());
        bundle.putInt("teacher_id",mLivingListInfo.get(choosePosition).getLecturer().get(0).getLecturer_id());
        bundle.putInt("live_id",mLivingListInfo.get(choosePosition).getCourse_id());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    class CourseChildViewHolder{
        private TextView liveTitle;
        private TextView liveTime;
        private TextView enterLiveBtn;
    }
}
