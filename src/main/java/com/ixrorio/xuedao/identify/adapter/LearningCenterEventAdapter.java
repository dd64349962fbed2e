/*
 * Supplies rows of a title over an image, taken by index from parallel lists, with an optional
 * icon layer and an optional smaller title font. Each row view is inflated once and reused, with
 * its widgets cached in a holder kept in the view tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;

import java.util.List;

public class LearningCenterEventAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> eventTitle;
    private List<Integer> eventIcon;
    private List<Integer> eventBg;
    /**
     * Stays 0 when the four-argument constructor is used; only the value 1 changes rendering,
     * shrinking titles to 13sp.
     */
    private int wordType;

    public LearningCenterEventAdapter(Context context, List<String> eventTitle, List<Integer> eventIcon, List<Integer> eventBg) {
        mContext = context;
        this.eventTitle = eventTitle;
        this.eventIcon = eventIcon;
        this.eventBg = eventBg;
    }

    public LearningCenterEventAdapter(Context context, List<String> eventTitle, List<Integer> eventIcon, List<Integer> eventBg, int wordType) {
        mContext = context;
        this.eventTitle = eventTitle;
        this.eventIcon = eventIcon;
        this.eventBg = eventBg;
        this.wordType = wordType;
    }

    @Override
    public int getCount() {
        // Row count follows the title list; the background list, and the icon list when it is not
        // empty, must be at least this long or getView throws.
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
                    .inflate(R.layout.item_learning_center_event, parent, false);
            holder.eventTitle = convertView.findViewById(R.id.event_title);
            holder.eventImage = convertView.findViewById(R.id.event_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将数据显示到子项视图的控件上
        String string = eventTitle.get(position);
        holder.eventTitle.setText(string);
        holder.eventImage.setBackgroundResource(eventBg.get(position));

        // An empty icon list means background-only rows; a non-empty one is indexed per position,
        // so it cannot be shorter than the title list.
        if (eventIcon.size() != 0) {
            holder.eventImage.setImageResource(eventIcon.get(position));
        }

        // Because wordType is fixed for the adapter, every row, recycled or not, gets the same
        // size; any value other than 1 leaves the layout's default size.
        if (wordType == 1) {
            holder.eventTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView eventTitle;
        private ImageView eventImage;
    }
}
