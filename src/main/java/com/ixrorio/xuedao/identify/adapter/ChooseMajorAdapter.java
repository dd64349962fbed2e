/*
 * Lists majors, one row per entry showing its subject name, and reuses inflated rows through a
 * holder stored in each view's tag.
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

public class ChooseMajorAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyMajor.MyMajorList> mMajorList;
    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public ChooseMajorAdapter(Context context, List<MyMajor.MyMajorList> majorList){
        mContext=context;
        mMajorList=majorList;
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
        // A row is inflated only when no recycled view is offered; otherwise the cached holder is
        // reused and only the text is reset.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_choose_major,parent,false);
            holder.majorTitle= (TextView) convertView.findViewById(R.id.major_title);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        MyMajor.MyMajorList major =mMajorList.get(position);
        holder.majorTitle.setText(major.getSubjectName());
        return convertView;
    }
    class ViewHolder{
        private TextView majorTitle;
    }
}
