/*
 * Renders a class timetable in a ListView and drives each row's sign-in views from the record's
 * status and the current time. Each getView call picks one of four states: signed in, not started,
 * in progress or over. Every branch sets the visibility of all three sign-in views, because rows
 * are recycled. In the in-progress state a MyClickListener bound to the row's position is
 * attached. Its click hands the row's id to the hosting ClassScheduleActivity, calling
 * startVeriface or signinAffirm depending on needVeriface.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassScheduleActivity;
import com.ixrorio.xuedao.identify.domain.Curriculum;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class ClassScheduleAdapter extends BaseAdapter {

    private Context mContext;
    private List<Curriculum.CurriculumList> mCurriculumList;
    /**
     * Fixed at construction; chooses which activity method a sign-in click calls.
     */
    private boolean needVeriface;

    public ClassScheduleAdapter(Context context, List<Curriculum.CurriculumList> curriculumList, boolean needVeriface){
        this.mContext = context;
        this.mCurriculumList = curriculumList;
        this.needVeriface = needVeriface;
    }

    @Override
    public int getCount() {
        return mCurriculumList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCurriculumList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_schedule,parent,false);
            holder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
            holder.classTime = (TextView) convertView.findViewById(R.id.class_time);
            holder.classSite = (TextView) convertView.findViewById(R.id.class_site);
            holder.signinBtn = (TextView) convertView.findViewById(R.id.signin_btn);
            holder.signinAleady = (TextView) convertView.findViewById(R.id.signin_aleady);
            holder.signinUndone = (TextView) convertView.findViewById(R.id.signin_undone);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Curriculum.CurriculumList curriculum = mCurriculumList.get(position);

        holder.subjectTitle.setText(curriculum.getCurriculumName());
        // getArrangeDate must be a numeric string, since Long.parseLong throws
        // NumberFormatException otherwise. It is formatted by TimeUtil.getTime9 and joined with
        // getClassBegin and getArrangeWeek by single spaces.
        holder.classTime.setText(TimeUtil.getTime9(Long.parseLong(curriculum.getArrangeDate())) + " " + curriculum.getClassBegin()
                + " " + curriculum.getArrangeWeek());
        holder.classSite.setText(curriculum.getClassAddress());

        // Status 1 is checked before the clock, so a signed-in row shows the signed-in label even
        // while the class is still running.
        if(curriculum.getStatus() == 1){//已签到
            holder.signinBtn.setVisibility(View.GONE);
            holder.signinAleady.setVisibility(View.VISIBLE);
            holder.signinUndone.setVisibility(View.GONE);
        }else if(System.currentTimeMillis() < Long.parseLong(curriculum.getCourseBeginTimestamp())){//未开始
            holder.signinBtn.setVisibility(View.VISIBLE);
            // The button stays visible but greyed and not clickable until the class begins.
            holder.signinBtn.setClickable(false);
            holder.signinBtn.setTextColor(Color.LTGRAY);
            holder.signinBtn.setBackgroundResource(R.drawable.common_btn_bg_grey_normal);
            holder.signinBtn.setBackgroundResource(R.drawable.common_btn_bg_grey_normal);
            holder.signinBtn.setText("未开始");
            holder.signinAleady.setVisibility(View.GONE);
            holder.signinUndone.setVisibility(View.GONE);
        }else if(System.currentTimeMillis() >= Long.parseLong(curriculum.getCourseBeginTimestamp()) &&
                System.currentTimeMillis() < Long.parseLong(curriculum.getCourseEndTimestamp())){//进行中
            holder.signinBtn.setVisibility(View.VISIBLE);
            holder.signinBtn.setClickable(true);
            holder.signinBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.signinBtn.setBackgroundResource(R.drawable.common_btn_bg_green_stroke_normal);
            holder.signinBtn.setText("  签到  ");
            holder.signinAleady.setVisibility(View.GONE);
            holder.signinUndone.setVisibility(View.GONE);
            // A fresh listener carries this row's position and replaces whatever listener a
            // previous item attached to the recycled button.
            holder.signinBtn.setOnClickListener(new MyClickListener(position));//添加监听事件，传进去position
        }else if(System.currentTimeMillis() > Long.parseLong(curriculum.getCourseEndTimestamp())) {//已过期
            holder.signinBtn.setVisibility(View.GONE);
            holder.signinAleady.setVisibility(View.GONE);
            holder.signinUndone.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView subjectTitle;
        private TextView classTime;
        private TextView classSite;
        private TextView signinBtn;
        private TextView signinAleady;
        private TextView signinUndone;
    }

    /**
     * Remembers the row position it was created for and looks up the curriculum id only when
     * clicked, from the list as it is at that moment.
     */
    class MyClickListener implements View.OnClickListener {
        int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both calls cast mContext to ClassScheduleActivity, so the adapter must be built with
            // that activity as its context or the click throws ClassCastException.
            if(needVeriface){
                ((ClassScheduleActivity)mContext).startVeriface(position, mCurriculumList.get(position).getId());
            }else {
                ((ClassScheduleActivity)mContext).signinAffirm(position, mCurriculumList.get(position).getId());
            }
        }
    }

}
