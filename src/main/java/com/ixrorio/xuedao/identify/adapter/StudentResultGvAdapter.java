/*
 * Fills a grid of course results. Each cell shows a course code, a title, and a badge whose text
 * and background depend on the result. Type 7 always shows the 证书抵免 badge. Otherwise, a null score
 * hides the badge. The score strings "-1.0", "-2.0" and "-3.0" select the 缺考, 违纪 and 免考 labels.
 * Any other score is shown with the 分 suffix. Inflated cells cache their views in the tag and are
 * reused.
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
import com.ixrorio.xuedao.identify.domain.StudentResult;

import java.util.List;

/**
 * 学员成绩网格适配器
 */

public class StudentResultGvAdapter extends BaseAdapter {
    private Context mContext;
    private List<StudentResult.StudentResultInfo> mStudentResultInfo;

    public StudentResultGvAdapter(Context context, List<StudentResult.StudentResultInfo> studentResultInfo) {
        this.mContext = context;
        this.mStudentResultInfo = studentResultInfo;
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

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_student_result_gv, parent, false);
            viewHolder.courseCode = (TextView) convertView.findViewById(R.id.course_code);
            viewHolder.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
            viewHolder.studentResult = (TextView) convertView.findViewById(R.id.student_result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Code and title are set on every call. The badge logic checks the type before the score,
        // so type 7 takes effect whether the score is null or present.
        StudentResult.StudentResultInfo resultInfo = mStudentResultInfo.get(position);
        viewHolder.courseCode.setText(resultInfo.getCourse_code());
        viewHolder.courseTitle.setText(resultInfo.getCourse_title());
        // The type 7 branch resets visibility, since a recycled cell may have been hidden by a
        // null score.
        if(resultInfo.getTypes() == 7) {
            viewHolder.studentResult.setVisibility(View.VISIBLE);
            viewHolder.studentResult.setText("证书抵免");
            viewHolder.studentResult.setBackgroundResource(R.drawable.certificate_bg2);
        } else if(resultInfo.getScore() == null){
            // With no score and a type other than 7, the badge is hidden entirely rather than left
            // empty.
            viewHolder.studentResult.setVisibility(View.GONE);
        } else {
            viewHolder.studentResult.setVisibility(View.VISIBLE);
            // Matching uses exact string equality, so a score sent as "-1" rather than "-1.0" is
            // not treated as special and renders as "-1分". The -1.0 and -2.0 labels use
            // certificate_bg3, and -3.0 uses certificate_bg2, the same background as type 7.
            if(resultInfo.getScore().equals("-1.0")) {
                viewHolder.studentResult.setText("缺考");
                viewHolder.studentResult.setBackgroundResource(R.drawable.certificate_bg3);
            } else if(resultInfo.getScore().equals("-2.0")) {
                viewHolder.studentResult.setText("违纪");
                viewHolder.studentResult.setTextColor(Color.WHITE);
                viewHolder.studentResult.setBackgroundResource(R.drawable.certificate_bg3);
            } else if(resultInfo.getScore().equals("-3.0")) {
                viewHolder.studentResult.setText("免考");
                viewHolder.studentResult.setBackgroundResource(R.drawable.certificate_bg2);
            } else {
                // Ordinary scores keep the server string unchanged, so "78.5" shows as "78.5分" on
                // certificate_bg1.
                viewHolder.studentResult.setText(resultInfo.getScore() + "分");
                viewHolder.studentResult.setBackgroundResource(R.drawable.certificate_bg1);
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView courseCode;    // 课程代码
        private TextView courseTitle;    // 课程标题
        private TextView studentResult;        // 分数
    }
}
