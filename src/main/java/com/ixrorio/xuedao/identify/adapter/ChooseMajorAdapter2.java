/*
 * Lists majors one row each by subject name and marks one row, the index held in currentMajor, in
 * common_green while the others use a fixed colour. notifyData moves that mark and redraws the
 * list.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyMajor;

import java.util.List;

public class ChooseMajorAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<MyMajor.MyMajorList> mMajorList;
    private int currentMajor;

    /**
     * currentMajor keeps its default of 0 here, so the first row is marked.
     */
    public ChooseMajorAdapter2(Context context, List<MyMajor.MyMajorList> majorList) {
        this.mContext = context;
        this.mMajorList = majorList;
    }

    public ChooseMajorAdapter2(Context context, List<MyMajor.MyMajorList> majorList, int currentMajor) {
        this.mContext = context;
        this.mMajorList = majorList;
        this.currentMajor = currentMajor;
    }

    @Override
    public int getCount() {
        return mMajorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMajorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_major2, parent, false);
            holder.majorTitle = (TextView) convertView.findViewById(R.id.major_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMajor.MyMajorList major = mMajorList.get(position);
        holder.majorTitle.setText(major.getSubjectName());
        // A colour is set on every bind, so a recycled row never keeps an old mark; an index
        // outside the list marks no row.
        if (position == currentMajor) {
            holder.majorTitle.setTextColor(mContext.getResources().getColor(R.color.common_green));
        } else {
            holder.majorTitle.setTextColor(0xff333333);
        }
        return convertView;
    }

    /**
     * Passing 3 moves the mark to the fourth row; the list itself is not changed.
     */
    public void notifyData(int currentMajor) {
        this.currentMajor = currentMajor;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView majorTitle;
    }

}
