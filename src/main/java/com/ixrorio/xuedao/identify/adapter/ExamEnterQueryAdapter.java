/*
 * Fills a plain list with exam registration query results, one row per ExamEnterQueryList entry.
 * Each row shows the course name, then the registration time, course code and getBk_ndm value,
 * each after a fixed label.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamEnterQuery;

import java.util.List;

/**
 * 报考查询的Adapter
 */
public class ExamEnterQueryAdapter extends BaseAdapter {
    /**
     * Context used only to inflate rows.
     */
    private Context mContext;
    /**
     * Held by reference; its size is the row count and its index is the row position.
     */
    private List<ExamEnterQuery.ExamEnterQueryList> mExamEnterQueryList;

    class ViewHolder {
        private TextView examTitle;
        private TextView examEnterTime;
        private TextView courseCode;
        private TextView examNum;
    }

    public ExamEnterQueryAdapter(Context context, List<ExamEnterQuery.ExamEnterQueryList> obj) {
        mContext = context;
        mExamEnterQueryList = obj;
    }

    @Override
    public int getCount() {
        return mExamEnterQueryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mExamEnterQueryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and looks up the four text views only for a new row; a reused row gets its
        // holder from the tag, so the lookups run once per row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the ListView attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_enter_query, parent, false);
            viewHolder.examTitle = (TextView) convertView.findViewById(R.id.exam_title);
            viewHolder.examEnterTime = (TextView) convertView.findViewById(R.id.exam_enter_time);
            viewHolder.courseCode = (TextView) convertView.findViewById(R.id.course_code);
            viewHolder.examNum = (TextView) convertView.findViewById(R.id.exam_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExamEnterQuery.ExamEnterQueryList examEnterQueryList = mExamEnterQueryList.get(position);
        // All four texts are rewritten on every call because a reused row still shows the previous
        // item's values.
        viewHolder.examTitle.setText(examEnterQueryList.getCur_name());//课程名称
        viewHolder.examEnterTime.setText("报考时间：" + examEnterQueryList.getBk_date());
        viewHolder.courseCode.setText("课程代码：" + examEnterQueryList.getCur_code());
        viewHolder.examNum.setText("考次号：" + examEnterQueryList.getBk_ndm());

        return convertView;
    }
}
