/*
 * Builds home page column rows from three parallel lists, matched by index: titles, icon resource
 * ids and background resource ids. Each row reuses the item_learning_center_event layout, with a
 * ViewHolder in the view tag to spare repeated lookups.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

import java.util.List;

/**
 * 首页栏目适配器
 *
 */
public class HomePageColumnAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> columnTitle;
    /**
     * Both lists are read at the same positions as columnTitle and must be at least as long, or
     * getView throws IndexOutOfBoundsException.
     */
    private List<Integer> columnIcon, columnBg;
    public HomePageColumnAdapter(Context context,
                                 List<String> columnTitle,
                                 List<Integer> columnIcon,
                                 List<Integer> columnBg) {
        this.mContext = context;
        this.columnTitle = columnTitle;
        this.columnIcon = columnIcon;
        this.columnBg = columnBg;
    }

    @Override
    public int getCount() {
        // The title list alone sets the count: 6 titles give 6 rows, read at positions 0 to 5 from
        // all three lists.
        return columnTitle.size();
    }

    @Override
    public Object getItem(int i) {
        return columnTitle.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_learning_center_event, viewGroup, false);
            viewHolder.columnTitle = (TextView) convertView.findViewById(R.id.event_title);
            viewHolder.columnImage = (ImageView) convertView.findViewById(R.id.event_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.columnTitle.setText(columnTitle.get(i));
        // The icon is set as the image source and the background behind it, both from resource ids
        // on every bind.
        viewHolder.columnImage.setImageResource(columnIcon.get(i));
        viewHolder.columnImage.setBackgroundResource(columnBg.get(i));
        return convertView;
    }

    class ViewHolder {
        private TextView columnTitle;
        private ImageView columnImage;
    }
}
