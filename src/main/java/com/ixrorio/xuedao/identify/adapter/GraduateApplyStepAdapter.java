/*
 * Shows the steps of a graduation application as numbered RecyclerView items, coloring every step
 * up to the current one green and the rest dim. The caller supplies the step titles once, and
 * update sets the current step and rebinds all items. onBindViewHolder works out each item's
 * number, connector lines and colors from its position and currentStep alone.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;

import java.util.List;

/**
 * 申请毕业适配器
 */
public class GraduateApplyStepAdapter extends RecyclerView.Adapter<GraduateApplyStepAdapter.ViewHolder> {
    private Context mContext;
    private List<String> stepsBeanList;
    /**
     * Zero-based index of the current step, compared with positions; it starts at 0, so the first
     * step is green before update is ever called.
     */
    private int currentStep;

    public GraduateApplyStepAdapter(Context context, List<String> stepsBeanList) {
        this.mContext = context;
        this.stepsBeanList = stepsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.irem_graduate_apply_step, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Numbers shown are one-based, so position 0 displays "1".
        holder.stepNum.setText((position + 1) + "");
        holder.stepTitle.setText(stepsBeanList.get(position));
        // The leading connector is hidden on the first item and the trailing one on the last; with
        // a single step both are hidden. INVISIBLE keeps the space so items stay aligned, and each
        // branch resets visibility for reused holders.
        if (position == 0) {
            holder.stepLine1.setVisibility(View.INVISIBLE);
        } else {
            holder.stepLine1.setVisibility(View.VISIBLE);
        }
        if (position == stepsBeanList.size() - 1) {
            holder.stepLine2.setVisibility(View.INVISIBLE);
        } else {
            holder.stepLine2.setVisibility(View.VISIBLE);
        }
        // Steps at or before currentStep are green: update(2) with four steps greens positions 0
        // to 2 and dims 3. A negative value dims every step, and any value at or past the last
        // index greens them all.
        if (position <= currentStep) {
            holder.stepNum.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.stepNum.setBackgroundResource(R.drawable.step_circle_green);
            holder.stepTitle.setTextColor(mContext.getResources().getColor(R.color.common_green));
        } else {
            holder.stepNum.setTextColor(mContext.getResources().getColor(R.color.common_dim));
            holder.stepNum.setBackgroundResource(R.drawable.step_circle_grey);
            holder.stepTitle.setTextColor(mContext.getResources().getColor(R.color.common_dim));
        }
    }

    @Override
    public int getItemCount() {
        return stepsBeanList.size();
    }

    public void update(int step) {
        this.currentStep = step;
        // Rebinds every item, since moving the step can change the color of any number of items.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView stepNum;
        private TextView stepTitle;
        private View stepLine1;
        private View stepLine2;

        public ViewHolder(View itemView) {
            super(itemView);
            stepNum = itemView.findViewById(R.id.step_num);
            stepTitle = itemView.findViewById(R.id.step_title);
            stepLine1 = itemView.findViewById(R.id.step_line1);
            stepLine2 = itemView.findViewById(R.id.step_line2);
        }
    }
}
