/*
 * Shows a fixed array of category labels, one TextView per row, and highlights the row whose index
 * is in checkedItem. getView paints that row green with white text and every other row grey.
 * notifyDataSetChanged(int) stores a new index and then triggers a rebind, so the highlight moves
 * on the next redraw.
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

public class ClassClassifyAdapter extends BaseAdapter {
    private Context mContext;
    private String[] classify;
    /**
     * Index of the highlighted row. A value outside 0..length-1 matches no position, so every row
     * stays grey.
     */
    private int checkedItem;

    public ClassClassifyAdapter(Context mContext, String[] classify, int checkedItem) {
        this.mContext = mContext;
        this.classify = classify;
        this.checkedItem = checkedItem;
    }

    @Override
    public int getCount() {
        return classify.length;
    }

    @Override
    public Object getItem(int position) {
        return classify[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_classify, viewGroup, false);
            viewHolder.classifyTitle = convertView.findViewById(R.id.classify_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.classifyTitle.setText(classify[position]);

        // Both branches set the background and the text color because a recycled row may still
        // carry the other style from its previous position.
        if(checkedItem==position){
            viewHolder.classifyTitle.setBackgroundResource(R.drawable.common_btn_bg_green_normal);
            viewHolder.classifyTitle.setTextColor(Color.WHITE);
        }else {
            viewHolder.classifyTitle.setBackgroundResource(R.drawable.common_btn_bg_grey_normal);
            viewHolder.classifyTitle.setTextColor(0xFF666666);
        }


        return convertView;
    }

    class ViewHolder {
        private TextView classifyTitle;
    }

    /**
     * 更新选中项并刷新
     */
    public void notifyDataSetChanged(int position) {
        // The index is stored before the refresh so that getView reads the new value. For example,
        // passing 2 makes row 2 green and the previously chosen row grey on the next redraw.
        this.checkedItem = position;
        this.notifyDataSetChanged();
    }
}
