/*
 * Shows a class's homework list, one row per HomeworkListInfo, with its title, total question
 * count and a status badge. The badge is chosen in a fixed order. A reviewed item (getReview()
 * equal to 1) gets a green reviewed badge. Otherwise, an item whose getExam_do() is not 1 gets a
 * red not-submitted badge, and a submitted but unreviewed item hides the badge.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.HomeworkList;

import java.util.List;

public class ClassCourseHomeworkAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeworkList.HomeworkListInfo> mHomeworkListInfo;

    public ClassCourseHomeworkAdapter(Context mContext, List<HomeworkList.HomeworkListInfo> homeworkListInfoList) {
        this.mContext = mContext;
        this.mHomeworkListInfo = homeworkListInfoList;
    }

    @Override
    public int getCount() {
        return mHomeworkListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mHomeworkListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_course_homework, viewGroup,false);
            viewHolder.homeworkTitle = convertView.findViewById(R.id.homework_title);
            viewHolder.questionNum = convertView.findViewById(R.id.homework_question_num);
            viewHolder.homeworkState = convertView.findViewById(R.id.is_done);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeworkList.HomeworkListInfo homeworkListInfo=mHomeworkListInfo.get(position);
        viewHolder.homeworkTitle.setText(homeworkListInfo.getExam_title());
        // Builds the count text by concatenation. For example, a total of 5 gives "共5道题题目".
        viewHolder.questionNum.setText("共"+homeworkListInfo.getQuestion_total()+"道题题目");
        // Review is checked before submission, so an item with review 1 shows the green badge
        // whatever its getExam_do() value is.
        if (homeworkListInfo.getReview()==1){
            viewHolder.homeworkState.setText("已评阅");
            // Background, text color and visibility are all set, because a recycled row may still
            // carry the red style from an earlier item.
            viewHolder.homeworkState.setBackgroundResource(R.drawable.common_btn_bg_green_stroke_normal);
            viewHolder.homeworkState.setTextColor(mContext.getResources().getColor(R.color.common_green));
            viewHolder.homeworkState.setVisibility(View.VISIBLE);
        }else {
            // Any value other than 1, including 0, counts as not submitted.
            if (homeworkListInfo.getExam_do()!=1){
                viewHolder.homeworkState.setText("未提交");
                viewHolder.homeworkState.setBackgroundResource(R.drawable.common_btn_bg_red_stroke_normal);
                viewHolder.homeworkState.setTextColor(mContext.getResources().getColor(R.color.common_red));
                viewHolder.homeworkState.setVisibility(View.VISIBLE);
            }else {
                // GONE is set explicitly because a recycled row may still show a badge from an
                // earlier item.
                viewHolder.homeworkState.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView homeworkTitle;
        private TextView homeworkState;
        private TextView questionNum;
    }
}
