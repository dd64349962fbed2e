/*
 * Binds subject entries to RecyclerView rows inflated from item_subject_recycle, each showing an
 * image, title, price and learner count. Row clicks go to the adapter itself, which turns the
 * position stored in the row tag during binding into an onItemClick call on the listener
 * registered through setItemClickListener.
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
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.helper.GlideImageLoader;

import java.util.List;

public class SubjectRecyclerAdapter extends RecyclerView.Adapter<SubjectRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;
    private OnItemClickListener mItemClickListener;

    /**
     * The list is stored by reference; size and bound rows follow it once the caller notifies the
     * adapter.
     */
    public SubjectRecyclerAdapter(Context context, List<SubjectList.SubjectListInfo> subjectListInfo) {
        mSubjectListInfo = subjectListInfo;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_recycle,
                parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectList.SubjectListInfo courseListInfo = mSubjectListInfo.get(position);
        // The image is loaded through GlideImageLoader with the adapter's context, not the
        // parent's.
        GlideImageLoader.displayCourseImage(mContext, courseListInfo.getSubject_image_cos(), holder.subjectImage, 4);
        holder.subjectTitle.setText(courseListInfo.getSubject_title());
        // Price and learner count get a yuan sign prefix and a people-learning suffix; e.g. a
        // count of 12 reads "12人在学".
        holder.subjectPrice.setText("￥" + courseListInfo.getSubject_price());
        holder.learnNum.setText(courseListInfo.getStudy_user_num() + "人在学");
        // The divider is hidden for the final row only and restored elsewhere, since a holder may
        // move between positions.
        if (position == mSubjectListInfo.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // This tag is the only link between a view and its position for onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mSubjectListInfo.size();
    }

    @Override
    public void onClick(View v) {
        // A click is ignored while no listener has been set.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView subjectImage;
        private TextView subjectTitle;
        private TextView subjectPrice;
        private TextView learnNum;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            subjectImage = (ImageView) itemView.findViewById(R.id.subject_image);
            subjectTitle = (TextView) itemView.findViewById(R.id.subject_title);
            subjectPrice = (TextView) itemView.findViewById(R.id.subject_price);
            learnNum = (TextView) itemView.findViewById(R.id.learn_num);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
