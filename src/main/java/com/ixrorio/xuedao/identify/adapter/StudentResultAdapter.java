/*
 * Shows a student's results as rows of subject name and score, one per
 * CertificateApply.StudentResult, with the score followed by the 分 unit.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.CertificateApply;

import java.util.List;

/**
 * 学员成绩适配器
 */

public class StudentResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<CertificateApply.StudentResult> mStudentResult;

    public StudentResultAdapter(Context context, List<CertificateApply.StudentResult> studentResult) {
        this.mContext = context;
        this.mStudentResult = studentResult;
    }

    @Override
    public int getCount() {
        return mStudentResult.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudentResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        // Views are inflated once and their TextViews cached in the tag. Both texts are set on
        // every call, so a recycled row shows only the current result.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_student_result, parent, false);
            viewHolder.subjectName = (TextView) view.findViewById(R.id.subject_name);
            viewHolder.subjectScore = (TextView) view.findViewById(R.id.subject_score);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        CertificateApply.StudentResult studentResult = mStudentResult.get(position);
        viewHolder.subjectName.setText(studentResult.getCurName());
        // The score value is concatenated as is, so a value of 85 reads "85分".
        viewHolder.subjectScore.setText(studentResult.getKsjcA() + "分");

        return view;
    }

    class ViewHolder {
        private TextView subjectName;    // 科目名
        private TextView subjectScore;        // 科目成绩
    }
}
