/*
 * Shows student details as title and content pairs, one row per StudentDetailsInfo in the list
 * given to the constructor. The list is kept by reference, so rows reflect its contents at the
 * moment getView runs. getItem returns the element at the position, and the item id is the
 * position itself.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;

import java.util.List;

/**
 * 学员详情适配器
 */

public class StudentDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<StudentDetailsInfo> mStudentDetailsInfoList;

    public StudentDetailsAdapter(Context context, List<StudentDetailsInfo> studentDetailsInfoList) {
        this.mContext = context;
        this.mStudentDetailsInfoList = studentDetailsInfoList;
    }

    @Override
    public int getCount() {
        return mStudentDetailsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudentDetailsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use, the row is inflated and its two TextViews are cached in the tag. Recycled
        // rows reuse the cached holder. Both texts are overwritten on every call, so no stale
        // values remain.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_student_details, parent, false);
            viewHolder.infoTitle = (TextView) convertView.findViewById(R.id.personal_info_title);
            viewHolder.infocContent = (TextView) convertView.findViewById(R.id.personal_info_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StudentDetailsInfo data = mStudentDetailsInfoList.get(position);
        viewHolder.infoTitle.setText(data.getInfo_title());
        viewHolder.infocContent.setText(data.getInfo_content());

        return convertView;
    }

    class ViewHolder {
        private TextView infoTitle; // 个人信息标题
        private TextView infocContent; // 个人信息内容
    }
}
