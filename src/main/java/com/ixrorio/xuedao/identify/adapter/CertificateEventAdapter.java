/*
 * Shows event tiles from two parallel lists, pairing the title at each position with the drawable
 * resource at that same position. Rows keep their title and image views in a ViewHolder stored in
 * the view tag for reuse.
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

public class CertificateEventAdapter extends BaseAdapter {

    private List<String> eventTitle;
    /**
     * Drawable resource ids. This list must be at least as long as eventTitle, because the row
     * count comes only from the titles.
     */
    private List<Integer> eventBg;
    private Context mContext;

    class ViewHolder{
        private TextView eventTitle;
        private ImageView eventImage;
    }

    public CertificateEventAdapter(Context mContext, List<String> event_title, List<Integer> event_bg) {
        this.mContext = mContext;
        this.eventTitle = event_title;
        this.eventBg = event_bg;

    }

    @Override
    public int getCount() {
        return eventTitle.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is the title string alone; the matching background is reached only through the
        // position.
        return eventTitle.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_certificate_event,viewGroup,false);
            viewHolder.eventTitle = (TextView)view.findViewById(R.id.event_title);
            viewHolder.eventImage = (ImageView)view.findViewById(R.id.event_image);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.eventTitle.setText(eventTitle.get(i));
        // The resource is applied as the view's background, not its image source.
        viewHolder.eventImage.setBackgroundResource(eventBg.get(i));
        return view;
    }
}
