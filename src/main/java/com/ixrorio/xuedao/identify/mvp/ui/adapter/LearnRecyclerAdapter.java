/*
 * Shows rows built from two parallel lists, with a title string and a drawable resource id for
 * each row, using the item_learn_recycler layout. The adapter is the click listener for every row.
 * onBindViewHolder records the position in the row's tag, and onClick passes that position to the
 * OnItemClickLitener given to setOnItemClickLitener.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;

import java.util.List;

public class LearnRecyclerAdapter extends RecyclerView.Adapter<LearnRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<String> eventTitle;
    /**
     * Drawable resource ids, matched by index to eventTitle and passed to setImageResource.
     */
    private List<Integer> eventBg;
    public LearnRecyclerAdapter(Context mContext, List<String> eventTitle, List<Integer> eventBg) {
        this.mContext = mContext;
        this.eventTitle = eventTitle;
        this.eventBg = eventBg;
    }

    @Override
    public LearnRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_learn_recycler,parent,false);
        LearnRecyclerAdapter.ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LearnRecyclerAdapter.ViewHolder holder, int position) {
        holder.eventTitle.setText(eventTitle.get(position));
        // eventBg is indexed with the same position as eventTitle, so it needs at least as many
        // entries. With 4 titles and 3 images, binding position 3 throws
        // IndexOutOfBoundsException.
        holder.eventImage.setImageResource(eventBg.get(position));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the titles alone, so extra entries in eventBg are never shown.
        return eventTitle.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView eventTitle;
        private ImageView eventImage;
        public ViewHolder(View itemView) {
            super(itemView);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventImage = itemView.findViewById(R.id.event_image);
        }
    }
    /**
     * 定义接口
     */
    public interface OnItemClickLitener{
        /**
         * @param position Recyclerview的位置
         */
        void onItemClick(View view,int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickLitener != null){
            // The tag read here is the Integer position written during binding; nothing happens
            // while no listener is set.
            mOnItemClickLitener.onItemClick(view,(int)view.getTag());
        }
    }
}
