/*
 * Supplies a list or grid with one row per entry of a title list. Each row shows that title over a
 * background drawable, taken from a parallel list of resource ids at the same index. Rows are
 * inflated once and then recycled through a ViewHolder kept in the view's tag, so each getView
 * call only rebinds the text and the background.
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

public class MyExamCenterEventAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> eventTitle;
    private List<Integer> eventBg;
    private List<Integer> eventIcon;

    public MyExamCenterEventAdapter(Context context, List<String> eventTitle,List<Integer> eventIcon,List<Integer> eventBg){
        mContext = context;
        this.eventTitle = eventTitle;
        this.eventIcon = eventIcon;
        this.eventBg = eventBg;
    }

    @Override
    public int getCount() {
        // Only the title list sets the row count, so the background list needs at least as many
        // entries, or getView throws IndexOutOfBoundsException for the extra positions.
        return eventTitle.size();
    }

    @Override
    public Object getItem(int position) {
        return eventTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. The new row's child views are
        // looked up once and cached in its tag, and the else branch reads them back instead of
        // searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exam_center_event, parent, false);
            viewHolder.eventTitle = convertView
                    .findViewById(R.id.event_title);
            viewHolder.eventImage = convertView
                    .findViewById(R.id.event_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.eventTitle.setText(eventTitle.get(position));
        // The background comes from eventBg at the same index as the title. Example: position 2
        // pairs eventTitle.get(2) with eventBg.get(2).
        viewHolder.eventImage.setBackgroundResource(eventBg.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView eventTitle;
        private ImageView eventImage;
    }
}
