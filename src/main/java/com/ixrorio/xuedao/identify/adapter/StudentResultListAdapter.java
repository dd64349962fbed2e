/*
 * Lists a student's course results, one row per StudentResult.StudentResultInfo. Each row shows
 * the course name with its code, an optional exam time, the score with the 分 suffix, and an
 * optional details entry. The type given to the constructor only affects the details entry: with
 * type 2 it is hidden on every row.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.StudentResult;

import java.util.List;

/**
 * 学员成绩列表适配器
 */

public class StudentResultListAdapter extends BaseAdapter {
    private Context mContext;
    private List<StudentResult.StudentResultInfo> mStudentResultInfo;
    private int type;

    public StudentResultListAdapter(Context context, List<StudentResult.StudentResultInfo> studentResultInfo, int type) {
        this.mContext = context;
        this.mStudentResultInfo = studentResultInfo;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mStudentResultInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudentResultInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        // On first use, the row is inflated and its views are cached in the tag. Recycled rows
        // reuse the same holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_student_result_lv, parent, false);
            viewHolder.courseCode = (TextView) view.findViewById(R.id.course_code);
            viewHolder.courseTitle = (TextView) view.findViewById(R.id.course_title);
            viewHolder.examTime = (TextView) view.findViewById(R.id.exam_time);
            viewHolder.studentResult = (TextView) view.findViewById(R.id.student_result);
            viewHolder.credit = (TextView) view.findViewById(R.id.credit);
            viewHolder.resultDetails = (TextView) view.findViewById(R.id.result_details);
            viewHolder.resultDesc = (TextView) view.findViewById(R.id.result_desc);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        StudentResult.StudentResultInfo resultInfo = mStudentResultInfo.get(position);
        // Name and code are joined with full-width parentheses, so name Accounting and code 00041
        // give "Accounting（00041）".
        viewHolder.courseTitle.setText(resultInfo.getCurName() + "（" + resultInfo.getCurCode() + "）");
        // Visibility is set in both branches because a recycled row may have been hidden earlier.
        // The time line is hidden when KsjcA is null. Otherwise it shows the BksjA value after the
        // 考试时间 label.
        if(resultInfo.getKsjcA() == null) {
            viewHolder.examTime.setVisibility(View.GONE);
        } else {
            viewHolder.examTime.setVisibility(View.VISIBLE);
            viewHolder.examTime.setText("考试时间：" + resultInfo.getBksjA());
        }
        viewHolder.studentResult.setText(resultInfo.getKsjcA() + "分");
        // The details entry appears only when BksjA is non-null and the adapter type is not 2. For
        // example, type 1 with a BksjA value shows it, while type 2 never does.
        if(resultInfo.getBksjA() != null && type != 2) {
            viewHolder.resultDetails.setVisibility(View.VISIBLE);
        } else {
            viewHolder.resultDetails.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView courseCode;    // 课程代码
        private TextView courseTitle;       // 课程名称
        private TextView examTime;       // 考试时间
        private TextView studentResult;       // 学习成绩
        private TextView credit;       // 学分
        private TextView resultDetails;       // 成绩详情
        private TextView resultDesc;       // 成绩说明
    }
}
