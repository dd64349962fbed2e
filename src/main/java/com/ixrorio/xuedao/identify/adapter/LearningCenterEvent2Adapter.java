/*
 * Feeds rows built from three parallel lists to an AdapterView: each position shows the title,
 * explanation and background image taken from the same index of every list. Row views are inflated
 * once and then reused through a holder kept in the view tag.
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

public class LearningCenterEvent2Adapter extends BaseAdapter {

    private Context mContext;
    /**
     * The title list alone decides the row count, so the background and explanation lists must
     * hold at least as many entries or getView throws for the extra positions.
     */
    private List<String> eventTitle;
    private List<String> eventExplain;
    private List<Integer> eventBg;

    public LearningCenterEvent2Adapter(Context context, List<String> eventTitle, List<Integer> eventBg, List<String> eventExplain) {
        mContext = context;
        this.eventTitle = eventTitle;
        this.eventBg = eventBg;
        this.eventExplain = eventExplain;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder = null;
        if (convertView == null) {
            // 子项视图不存在，需要创建
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_learning_center_event2, parent, false);
            holder.eventTitle = convertView.findViewById(R.id.event_title);
            holder.eventImage = convertView.findViewById(R.id.event_image);
            holder.eventExplain = convertView.findViewById(R.id.event_explain);

            // Storing the holder as the tag lets a recycled view skip the findViewById lookups;
            // the else branch reads it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将数据显示到子项视图的控件上
        String string = eventTitle.get(position);
        holder.eventTitle.setText(string);
        // Each background entry is a drawable resource id, applied as the image view's background
        // rather than its image source.
        holder.eventImage.setBackgroundResource(eventBg.get(position));
        holder.eventExplain.setText(eventExplain.get(position));

        return convertView;
    }

    class ViewHolder {
        private TextView eventTitle;
        private TextView eventExplain;
        private ImageView eventImage;
    }
}
