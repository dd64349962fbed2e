/*
 * Fills a RecyclerView with certification cards, each showing a name and an image and styled by
 * its row position. The listener given to setItemClickListener is passed to each holder when the
 * holder is created, so it must be set before the list first lays out; holders created earlier
 * never register a click handler. On a click, the holder stores the position in the adapter's
 * public position field and then reports it to the listener.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ChooseCertification;

import java.util.List;

public class ChooseCertificationAdapter extends RecyclerView.Adapter<ChooseCertificationAdapter.ViewHolder>{
    private List<ChooseCertification> mChooseCertification;
    /**
     * 自定义构造ViewHolder
     * 缓存ViewHolder中的view，避免重复findViewById
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title;
        private TextView recentClassTime;
        private ImageView image;
        private CardView cardView;
        private MyItemClickListener mListener;
        /**
         * Clicks are wired only when a listener exists at creation time; title, image and card
         * views are looked up once here and reused on each bind.
         */
        public ViewHolder(View view, MyItemClickListener mItemClickListener){
            super(view);
            image=(ImageView)view.findViewById(R.id.certification_image);
            title=(TextView)view.findViewById(R.id.certification_title);
            cardView=(CardView)view.findViewById(R.id.certification_cardView);
            this.mListener = mItemClickListener;
            //给view设置监听
            if (mItemClickListener!=null) {
                view.setOnClickListener(this);
            }
        }
        @Override
        public void onClick(View v) {
            if (mListener!=null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter's
                // data is changing, and that value is stored and passed on unchanged.
                setPosition(getAdapterPosition());
                //getAdapterPosition()得到Item的位置
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
    public ChooseCertificationAdapter(List<ChooseCertification> mChooseCertification){
        this.mChooseCertification=mChooseCertification;
    }
    //为item注册监听
    private MyItemClickListener mItemClickListener;
    //自定义item的click事件
    public interface MyItemClickListener{
        void onItemClick(View view,int postion);
    }
    public RecyclerView parentRecycler;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //给ViewHolder设置布局文件
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_certification,parent,false);
        ViewHolder holder = new ViewHolder(view,mItemClickListener);
        return holder;
    }
    public int position ;
    public void setPosition(int position){
        this.position = position;
    }
    /*设置item的监听事件的接口*/
    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //给ViewHolder设置元素
        ChooseCertification cer= mChooseCertification.get(position);
        holder.title.setText(cer.getCertification_name());
        holder.image.setImageResource(cer.getCertification_image());
        if (position==0){
            holder.cardView.setCardBackgroundColor(0xFF5DD5A8);
            holder.image.setImageResource(R.drawable.image_kindergarten_certificate);
        }else if (position==1){
            holder.cardView.setCardBackgroundColor(0xFF27C8F2);
            holder.image.setImageResource(R.drawable.image_middleschool_certificate);
        }else{
            holder.cardView.setCardBackgroundColor(0xFFFF7173);
            holder.image.setImageResource(R.drawable.image_middleschool_certificate);
        }
    }
    @Override
    public int getItemCount() {
        return mChooseCertification.size();
    }
}
