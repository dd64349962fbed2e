/*
 * Feeds a ListView of finished online exams, turning each OnlineExamListInfo into a row with its
 * subject title and either a best-score label or a not-taken label. getView inflates
 * item_finish_exam only when no recycled row is offered. It caches the looked-up TextViews in a
 * ViewHolder stored as the row's tag, so later rows are rebound by index without new lookups.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.OnlineExam;

import java.util.List;

/**
 * 已完成考试列表
 *
 */
public class FinishExamAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; getCount, getItem and getView all read this same list.
     */
    private List<OnlineExam.OnlineExamList.OnlineExamListInfo> mOnlineExamListDetails;

    public FinishExamAdapter(Context context, List<OnlineExam.OnlineExamList.OnlineExamListInfo> mOnlineExamListDetails) {
        this.mContext = context;
        this.mOnlineExamListDetails = mOnlineExamListDetails;
    }

    @Override
    public int getCount() {
        return mOnlineExamListDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return mOnlineExamListDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so getItemId(3) returns 3 whatever item sits there.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finish_exam, viewGroup, false);
            viewHolder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
            viewHolder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
            viewHolder.examScore = (TextView) convertView.findViewById(R.id.exam_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OnlineExam.OnlineExamList.OnlineExamListInfo examListInfo = mOnlineExamListDetails.get(i);
        viewHolder.subjectTitle.setText(examListInfo.getSubject_title());
        // The time view is hidden on every bind, so exam_time never shows in these rows.
        viewHolder.examTime.setVisibility(View.GONE);
        // A score string of "-1" picks the grey (ARGB 0xff999999) not-taken label. Any other value
        // is shown as, for example, "最高成绩：85分" in the common green. Both branches set a color
        // because a recycled row may still carry the other one.
        if (examListInfo.getScore().equals("-1")) {
            viewHolder.examScore.setText("未参加测评");
            viewHolder.examScore.setTextColor(0xff999999);
        } else {
            viewHolder.examScore.setText("最高成绩：" + examListInfo.getScore() + "分");
            viewHolder.examScore.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView learnStart;
        private ImageView subjectImage;
        private TextView subjectTitle, examTime, examScore;
    }
}
