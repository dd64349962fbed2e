/*
 * Shows subject titles in a RecyclerView, one item_question_recycler row per list entry. The
 * adapter is itself the click listener of every row: onBindViewHolder writes the row's position
 * into its tag and onClick reads it back to report the item to the listener set by
 * setItemClickListener.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import java.util.List;

public class QuestioRecyclerAdapter extends RecyclerView.Adapter<QuestioRecyclerAdapter.ViewHolder> implements View.OnClickListener{
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;
    public QuestioRecyclerAdapter(Context context,List<SubjectList.SubjectListInfo> subjectListInfo){
        mSubjectListInfo = subjectListInfo;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_recycler,
                parent, false);
        // One listener is attached at creation; the position is not known yet, so it comes from
        // the tag at click time.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectList.SubjectListInfo subjectListInfo = mSubjectListInfo.get(position);
        holder.questionTitle.setText(subjectListInfo.getSubject_title());
        // Only the last row hides its divider; every other row shows it again, since holders are
        // reused.
        if (position == mSubjectListInfo.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Re-tagged on every bind so a recycled row reports its current position, not the one it
        // had before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mSubjectListInfo.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView questionTitle;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            questionTitle = (TextView) itemView.findViewById(R.id.question_title);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
