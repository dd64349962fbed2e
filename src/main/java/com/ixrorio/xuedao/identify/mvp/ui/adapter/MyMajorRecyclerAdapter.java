/*
 * Lists majors as rows showing an image, a name, a "级别：" level line and a divider that is hidden
 * on the last row. onCreateViewHolder gives each new holder the listener that is current at
 * creation, and a holder registers for clicks only when that listener is non-null.
 * setItemClickListener must therefore run before rows are created. On a click, the holder passes
 * its current adapter position to that listener.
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
import com.ixrorio.xuedao.identify.domain.LearnCollege;
import com.ixrorio.xuedao.identify.helper.GlideImageLoader;

import java.util.List;

/**
 * Description:
 * 专业RecyclerView
 */

public class MyMajorRecyclerAdapter extends RecyclerView.Adapter<MyMajorRecyclerAdapter.ViewHolder> {
    private List<LearnCollege.LearnCollegeInfo> mCertificate;
    private Context mContext;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView majorImage;
        private TextView majorTitle;
        private TextView majorLevel;
        private TextView subjectNum;
        private TextView enterBtn;

        private View divider;

        private MyItemClickListener mListener;
        /**
         * 加载布局文件
         *
         * @param itemView
         * @param listener
         */
        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            majorImage = itemView.findViewById(R.id.major_image);
            majorTitle = itemView.findViewById(R.id.major_title);
            majorLevel = itemView.findViewById(R.id.major_level);
            subjectNum = itemView.findViewById(R.id.subject_num);
            enterBtn = itemView.findViewById(R.id.enter_btn);
            divider = itemView.findViewById(R.id.divider);
            this.mListener = listener;
            // A holder built before a listener was set never becomes clickable.
            if (mListener != null){
                itemView.setOnClickListener(this);
            }
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) during removal or
            // rebinding, and that value is passed on as is.
            if (mListener != null)
                mListener.onItemClick(v, getAdapterPosition());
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
     * @param context
     * @param certificate
     */
    public MyMajorRecyclerAdapter(Context context, List<LearnCollege.LearnCollegeInfo> certificate) {
        mCertificate = certificate;
        mContext = context;
    }


    //绑定new的布局文件
    @Override
    public MyMajorRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_major, parent, false);
        MyMajorRecyclerAdapter.ViewHolder holder = new MyMajorRecyclerAdapter.ViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyMajorRecyclerAdapter.ViewHolder holder,int position) {
        LearnCollege.LearnCollegeInfo certificate = mCertificate.get(position);
        // Loads the image through the helper using mContext rather than the holder's view context.
        GlideImageLoader.displayCourseImage(mContext,certificate.getSubjectImg(),holder.majorImage);
        holder.majorTitle.setText(certificate.getSubjectName());
        // A level "本科" shows "级别：本科"; a null level shows "级别：null" through string concatenation.
        holder.majorLevel.setText("级别："+certificate.getSubjectLevel());
        // Only the final row hides its divider; both branches set visibility, so recycled rows are
        // reset.
        if(position == mCertificate.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mCertificate.size();
    }

    //声明监听接口
    private MyItemClickListener mItemClickListener;

    //从外界传入点击事件监听器，并绑定监听
    public void setItemClickListener(MyItemClickListener listener) {
        // Affects only holders created after this call.
        mItemClickListener = listener;
    }
}
