/*
 * Shows each ClassSubject as a single-text ListView row holding its title. getView inflates a row
 * only when no recycled view is passed in and keeps the TextView in a ViewHolder stored as the
 * view's tag. On every call it writes getS_title of the item at that position.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ClassSubject;

import java.util.List;

public class ClassSubjectAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassSubject> mClassSubject;

    public ClassSubjectAdapter(Context context, List<ClassSubject> sclassSubject){
        this.mContext = context;
        this.mClassSubject = sclassSubject;
    }

    @Override
    public int getCount() {
        // Read fresh on each call, so the row count follows the current size of the list passed to
        // the constructor.
        return mClassSubject.size();
    }

    @Override
    public Object getItem(int position) {
        return mClassSubject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_subject,parent,false);
            holder.subjectTitle = (TextView) convertView.findViewById(R.id.class_subject_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassSubject subject = mClassSubject.get(position);
        holder.subjectTitle.setText(subject.getS_title());

        return convertView;
    }

    class ViewHolder {
        private TextView subjectTitle;
    }

}
