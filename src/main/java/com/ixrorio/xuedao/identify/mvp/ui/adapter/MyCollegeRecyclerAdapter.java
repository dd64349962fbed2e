/*
 * Shows a RecyclerView of college cards, each with an image and a subject name taken from a
 * LearnCollegeInfo list. onCreateViewHolder gives each new holder the listener current at that
 * moment, and the holder registers for clicks only if that listener is non-null.
 * setItemClickListener must therefore be called before rows are created; a later call reaches only
 * holders made after it. On a click, the holder first records the row's adapter position in the
 * public position field and then forwards that position to the listener.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.helper.GlideImageLoader;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.ixrorio.xuedao.identify.utils.ShadowUtils;

import java.util.List;

/**
 * Description:
 * 我的大学RecyclerView
 */

public class MyCollegeRecyclerAdapter extends RecyclerView.Adapter<MyCollegeRecyclerAdapter.ViewHolder> {
    private List<LearnCollege.LearnCollegeInfo> mLearnCollegeInfo;
    private Context mContext;
    /**
     * Set when the adapter is attached, so it stays null until the RecyclerView takes this
     * adapter.
     */
    public RecyclerView parentRecycler;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView collegeImage;
        private TextView collegeTitle;
        private LinearLayout myMajorLayout;
        private LinearLayout collegeCard;

        private MyItemClickListener mListener;

        /**
         * 加载布局文件
         *
         * @param itemView
         * @param listener
         */
        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            collegeImage = (ImageView) itemView.findViewById(R.id.college_logo);
            collegeTitle = (TextView) itemView.findViewById(R.id.college_title);
            myMajorLayout = (LinearLayout) itemView.findViewById(R.id.my_major_layout);
            collegeCard = (LinearLayout) itemView.findViewById(R.id.college_card);
            this.mListener = listener;
            // A holder built while no listener was set never becomes clickable, even if a listener
            // is set later.
            if (mListener != null) {
                itemView.setOnClickListener(this);
            }
            // The holder is a non-static inner class, so it reads the outer adapter's mContext;
            // the context must be set before any holder is built.
            ShadowUtils.setShadowView(mContext, collegeCard);
            // The card is as wide as the screen minus a 10dp margin on each side. If dip2px
            // returns 30 on a 1080 px wide screen, the width is 1080 − 2 × 30 = 1020.
            collegeCard.getLayoutParams().width = ScreenUtil.getScreenwidth(mContext) - DensityUtil.dip2px(mContext, 10) * 2;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or rebound; that value is stored and passed on unchanged.
                setPosition(getAdapterPosition());
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * 点击事件
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * 通过构造函数 传入数据
     *
     * @param context
     * @param mLearnCollegeInfo
     */
    public MyCollegeRecyclerAdapter(Context context, List<LearnCollege.LearnCollegeInfo> mLearnCollegeInfo) {
        this.mLearnCollegeInfo = mLearnCollegeInfo;
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    //绑定new的布局文件
    @Override
    public MyCollegeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_college, parent, false);
        MyCollegeRecyclerAdapter.ViewHolder holder = new MyCollegeRecyclerAdapter.ViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyCollegeRecyclerAdapter.ViewHolder holder, int position) {
        LearnCollege.LearnCollegeInfo collegeInfo = mLearnCollegeInfo.get(position);
        GlideImageLoader.displayCourseImageCenterCrop(mContext, collegeInfo.getSubjectImg(), holder.collegeImage, 8);
        holder.collegeTitle.setText(collegeInfo.getSubjectName());
    }

    @Override
    public int getItemCount() {
        return mLearnCollegeInfo.size();
    }

    //最近一次点击的条目位置
    public int position;

    /**
     * Called from the holder's click handler, so position holds the last clicked row until the
     * next click.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    //声明监听接口
    private MyItemClickListener mItemClickListener;

    //从外界传入点击事件监听器，并绑定监听
    public void setItemClickListener(MyItemClickListener listener) {
        // Only holders created after this call receive the listener.
        mItemClickListener = listener;
    }
}
