/*
 * Lists LearnCollege.LearnCollegeInfo entries, each row showing a project image loaded through
 * GlideImageLoader.displayCollegeImage and the project title. Rows are inflated from
 * item_college_choose, and each row uses the adapter itself as its click listener. Binding stores
 * the row position in the view's tag. onClick hands that position and the clicked view to the
 * OnItemClickListener passed to setOnItemClickLitener, if one is set.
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

import java.util.List;

public class CollegeRecyclerAdapter extends RecyclerView.Adapter<CollegeRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<LearnCollege.LearnCollegeInfo> mLearnCollegeInfo;
    public CollegeRecyclerAdapter(Context mContext, List<LearnCollege.LearnCollegeInfo> mLearnCollegeInfo) {
        this.mContext = mContext;
        this.mLearnCollegeInfo = mLearnCollegeInfo;
    }

    @Override
    public CollegeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_college_choose,parent,false);
        CollegeRecyclerAdapter.ViewHolder viewHolder = new CollegeRecyclerAdapter.ViewHolder(inflate);
        inflate.setOnClickListener(this);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(CollegeRecyclerAdapter.ViewHolder holder, int position) {
        LearnCollege.LearnCollegeInfo learnCollegeInfo = mLearnCollegeInfo.get(position);
        //设置数据
        GlideImageLoader.displayCollegeImage(mContext,learnCollegeInfo.getProject_image_cos(),holder.collegeImage);
        holder.collegeTitle.setText(learnCollegeInfo.getProject_title());

        // The position tag links the shared click handler to this row; it is rewritten on every
        // bind because holders are reused for other positions.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mLearnCollegeInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView collegeImage;
        private TextView collegeTitle;
        private TextView majorNum;
        private LinearLayout collegeCard;
        /**
         * The child views are looked up once per holder, so binding does not search the row again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            collegeImage = itemView.findViewById(R.id.college_logo);
            collegeTitle = itemView.findViewById(R.id.college_title);
            majorNum = itemView.findViewById(R.id.major_num);
            collegeCard = itemView.findViewById(R.id.college_card);
        }
    }
    /**
     * 定义接口
     */
    public interface OnItemClickListener{
        /**
         * @param position Recyclerview的位置
         */
        void onItemClick(View view,int position);
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void onClick(View view) {
        // The int cast unboxes the Integer written during binding; with no listener set the click
        // does nothing.
        if (mOnItemClickLitener != null){
            mOnItemClickLitener.onItemClick(view,(int)view.getTag());
        }
    }
}
