/*
 * Shows a class's question list. Each row is one SubjectListInfo displayed only by its subject
 * title. Rows reuse views through a holder stored as the view's tag, and ids are row positions.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import java.util.List;

/**
 * 班课问答列表
 */
public class ClassCourseQuestionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stores the caller's list reference. Rows are read from it by position, so changes the caller
     * makes appear once the list is redrawn.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    public ClassCourseQuestionAdapter(Context mContext, List<SubjectList.SubjectListInfo> subjectListInfoList) {
        this.mContext = mContext;
        this.mSubjectListInfo = subjectListInfoList;
    }

    @Override
    public int getCount() {
        return mSubjectListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubjectListInfo.get(position);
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
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving the list to attach the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_course_question, viewGroup,false);
            viewHolder.questionTitle = convertView.findViewById(R.id.question_title);

            convertView.setTag(viewHolder);
        } else {
            // The recycled path reuses the holder from the tag, so findViewById runs only once per
            // row view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubjectList.SubjectListInfo subjectListInfo=mSubjectListInfo.get(position);
        viewHolder.questionTitle.setText(subjectListInfo.getSubject_title());
        return convertView;
    }

    class ViewHolder {
        private TextView questionTitle;
    }
}
