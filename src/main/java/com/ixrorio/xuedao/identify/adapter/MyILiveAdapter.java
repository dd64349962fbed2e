/*
 * Lists interactive live sessions, showing each title, its start–end time and a status chosen by
 * comparing the device clock with the session's begin and end timestamps. Timestamps arrive as
 * strings of seconds; they are parsed and multiplied by 1000 to get milliseconds before TimeUtil
 * formats them or they are compared with System.currentTimeMillis(). Ended sessions also show
 * whether the user attended and, when review is flagged, a grade button. Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ILiveList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class MyILiveAdapter extends BaseAdapter {
    private Context mContext;
    private  List<ILiveList.ILiveListInfo> mILiveListInfo;

    public MyILiveAdapter(Context context, List<ILiveList.ILiveListInfo> iLiveListInfo) {
        mContext = context;
        mILiveListInfo = iLiveListInfo;
    }

    @Override
    public int getCount() {
        return mILiveListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mILiveListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_ilive, parent, false);
            viewHolder.iLiveTitle = convertView
                    .findViewById(R.id.ilive_title);
            viewHolder.iLliveTime = convertView
                    .findViewById(R.id.ilive_time);
            viewHolder.iLliveState = convertView
                    .findViewById(R.id.ilive_state);
            viewHolder.learningState = convertView
                    .findViewById(R.id.learning_state);
            viewHolder.gradeCheck = convertView
                    .findViewById(R.id.ilive_enter_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //获取各组件对应的数据集合
        ILiveList.ILiveListInfo iLiveListInfo = mILiveListInfo.get(position);
        viewHolder.iLiveTitle.setText(iLiveListInfo.getInteractive_live_title());
        // Long.parseLong throws NumberFormatException for an empty or non-numeric timestamp.
        // Example: 1600000000 seconds times 1000 gives 1600000000000 ms. The start and end are
        // formatted with different TimeUtil patterns.
        viewHolder.iLliveTime.setText("直播时间：" + TimeUtil.getTime3(Long.parseLong(iLiveListInfo.getInteractive_live_begin_time()) * 1000) + "-"
                + TimeUtil.getTime5(Long.parseLong(iLiveListInfo.getInteractive_live_end_time()) * 1000));
        // The end is checked first, then the begin. A time strictly after the end counts as ended,
        // and a time strictly before the begin counts as not started. Anything else, including
        // exactly the begin or end instant, falls through to the live branch.
        if (System.currentTimeMillis() > Long.parseLong(iLiveListInfo.getInteractive_live_end_time()) * 1000) {
            viewHolder.iLliveState.setText("直播状态：已结束");
            viewHolder.learningState.setVisibility(View.VISIBLE);
            // An is_log of 0 shows the orange not-attended label and hides the grade button. Any
            // other value counts as attended.
            if (iLiveListInfo.getIs_log() == 0) {
                viewHolder.learningState.setText("未参加");
                viewHolder.learningState.setTextColor(mContext.getResources().getColor(R.color.common_orange));
                viewHolder.gradeCheck.setVisibility(View.GONE);
            } else {
                viewHolder.learningState.setText("已参加");
                viewHolder.learningState.setTextColor(mContext.getResources().getColor(R.color.common_green));
                // The grade button appears only when is_review is exactly 1. Every other value
                // hides it, so a recycled row never keeps a button from an earlier session.
                if (iLiveListInfo.getIs_review() == 1) {
                    viewHolder.gradeCheck.setVisibility(View.VISIBLE);
                    viewHolder.gradeCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    viewHolder.gradeCheck.setVisibility(View.GONE);
                }
            }

        } else if (System.currentTimeMillis() < Long.parseLong(iLiveListInfo.getInteractive_live_begin_time()) * 1000) {
            viewHolder.iLliveState.setText("直播状态：未开始");
            // The not-started and live branches hide both the grade button and the learning label.
            // A recycled row from an ended session would otherwise still show them.
            viewHolder.gradeCheck.setVisibility(View.GONE);
            viewHolder.learningState.setVisibility(View.GONE);
        } else {
            viewHolder.iLliveState.setText("直播状态：正在直播");
            viewHolder.gradeCheck.setVisibility(View.GONE);
            viewHolder.learningState.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView iLiveTitle; // 直播标题
        private TextView iLliveTime; // 直播时间
        private TextView iLliveState; // 直播状态
        private TextView learningState; // 学习状态
        private TextView gradeCheck; // 查看成绩
    }
}
