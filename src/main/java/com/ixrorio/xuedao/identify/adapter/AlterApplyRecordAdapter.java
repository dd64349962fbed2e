/*
 * Turns AlterApplyRecord entries into item_alter_apply_record rows, one row per entry in list
 * order. getView reuses recycled rows through a ViewHolder kept in the view tag. It then maps the
 * apply type code to a label, writes a fixed status, and hides the reason and remark blocks when
 * their text is empty. The list is held by reference, so changes made by the caller appear after
 * notifyDataSetChanged.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.AlterApplyRecord;

import java.util.List;

/**
 * 异动申请记录列表适配器
 */

public class AlterApplyRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<AlterApplyRecord> mAlterApplyRecord;

    public AlterApplyRecordAdapter(Context context, List<AlterApplyRecord> alterApplyRecord) {
        mContext = context;
        mContext = context;
        mAlterApplyRecord = alterApplyRecord;
    }

    @Override
    public int getCount() {
        // Row count follows the held list directly, so the list must not be null.
        return mAlterApplyRecord.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlterApplyRecord.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alter_apply_record, parent, false);
            mViewHolder.applyType = (TextView) convertView.findViewById(R.id.apply_type);
            mViewHolder.applyTime = (TextView) convertView.findViewById(R.id.apply_time);
            mViewHolder.applyState = (TextView) convertView.findViewById(R.id.apply_state);
            mViewHolder.applyCause = (TextView) convertView.findViewById(R.id.apply_cause);
            mViewHolder.applyRemark = (TextView) convertView.findViewById(R.id.apply_remark);
            mViewHolder.applyCauseLayout = (LinearLayout) convertView.findViewById(R.id.apply_cause_layout);
            mViewHolder.applyRemarkLayout = (LinearLayout) convertView.findViewById(R.id.apply_remark_layout);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row already has its holder in the tag, so the findViewById lookups run
            // once per inflated row.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        AlterApplyRecord mAlterApplyRecordInfo = mAlterApplyRecord.get(position);

        // Only codes 1, 2, 3 and 5 set a label; for example code 3 sets the suspension label.
        if (mAlterApplyRecordInfo.getApply_type() == 1) {
            mViewHolder.applyType.setText("退学申请");
        } else if (mAlterApplyRecordInfo.getApply_type() == 2) {
            mViewHolder.applyType.setText("转专业申请");
        } else if (mAlterApplyRecordInfo.getApply_type() == 3) {
            mViewHolder.applyType.setText("休学申请");
        } else if (mAlterApplyRecordInfo.getApply_type() == 5) {
            mViewHolder.applyType.setText("基本信息更正申请");
        }
        // The status text is the same for every record and does not come from the data.
        mViewHolder.applyState.setText("申请成功");

        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier record.
        if (mAlterApplyRecordInfo.getApply_reason().length() == 0) {
            mViewHolder.applyCauseLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.applyCauseLayout.setVisibility(View.VISIBLE);
            mViewHolder.applyCause.setText(mAlterApplyRecordInfo.getApply_reason());
        }

        // Same rule for the remark field, read from apply_bz.
        if (mAlterApplyRecordInfo.getApply_bz().length() == 0) {
            mViewHolder.applyRemarkLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.applyRemarkLayout.setVisibility(View.VISIBLE);
            mViewHolder.applyRemark.setText(mAlterApplyRecordInfo.getApply_bz());
        }

        mViewHolder.applyTime.setText(mAlterApplyRecordInfo.getApply_time());

        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up only when the row is first inflated.
     */
    class ViewHolder {
        private TextView applyType;//申请类型
        private TextView applyTime;//申请时间
        private TextView applyState;//申请状态
        private TextView applyCause;//申请原因
        private TextView applyRemark;//申请备注
        private LinearLayout applyCauseLayout;//申请原因布局
        private LinearLayout applyRemarkLayout;//申请备注布局
    }
}
