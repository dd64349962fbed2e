/*
 * Fills a list with one row per BlindWriteApply.BlindWriteApplyList record and picks which parts
 * of the row to show from the record's status string. A status of "null" gives a not-submitted row
 * that shows only the action button and the score label. Any other status gives the transfer
 * details, a state label and an optional audit opinion. On such rows, tapping the form label opens
 * StudentIDCardActivity with the record's one form image URL. Each row keeps its found views in a
 * ViewHolder stored in the view tag, so recycled rows skip the lookups.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.StudentIDCardActivity;
import com.ixrorio.xuedao.identify.domain.BlindWriteApply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlindWriteApplyAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start the image activity from a row's click listener.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so count, item and row data always read the caller's current
     * list.
     */
    private List<BlindWriteApply.BlindWriteApplyList> mBlindWriteApplyList;

    /**
     * Holds the ten labels found once per inflated row; getView stores it in the row's tag and
     * reads it back when the row is recycled.
     */
    class ViewHolder{
        private TextView courseTitle,applyState,examScore,candidateNo,applyTime, dottedLine,  auditOpinion
                ,applyForm,applyBtn,applyAlterBtn;
    }

    public BlindWriteApplyAdapter(Context context, List<BlindWriteApply.BlindWriteApplyList> blindWriteApplyList){
        this.mContext = context;
        this.mBlindWriteApplyList = blindWriteApplyList;
    }

    @Override
    public int getCount() {
        return mBlindWriteApplyList.size();
    }

    @Override
    public Object getItem(int i) {
        return mBlindWriteApplyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so it changes when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // A null view means there is no row to recycle. The row is inflated with attachToRoot
        // false so that the list adds it itself.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_blindwrite_apply, viewGroup,false);
            viewHolder.courseTitle = (TextView)view.findViewById(R.id.course_title);
            viewHolder.applyState = (TextView)view.findViewById(R.id.apply_state);
            viewHolder.examScore = (TextView)view.findViewById(R.id.exam_score);
            viewHolder.candidateNo = (TextView)view.findViewById(R.id.candidate_no);
            viewHolder.applyTime = (TextView)view.findViewById(R.id.apply_time);
            viewHolder.dottedLine = (TextView)view.findViewById(R.id.dotted_line);
            viewHolder.auditOpinion = (TextView)view.findViewById(R.id.audit_opinion);
            viewHolder.applyForm = (TextView)view.findViewById(R.id.apply_form);
            viewHolder.applyBtn = (TextView)view.findViewById(R.id.apply_btn);
            viewHolder.applyAlterBtn = (TextView)view.findViewById(R.id.apply_alter_btn);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final BlindWriteApply.BlindWriteApplyList blindWriteApplyList = mBlindWriteApplyList.get(i);
        viewHolder.courseTitle.setText(blindWriteApplyList.getCurCode()+"  "+blindWriteApplyList.getCurName());
        // This compares with the four-letter text "null", not a Java null reference; such records
        // are treated as not yet submitted.
        if(blindWriteApplyList.getStatus().equals("null")){
            // Both branches set the visibility of the same labels because a recycled row may come
            // from a record in the other state.
            viewHolder.candidateNo.setVisibility(View.GONE);
            viewHolder.applyTime.setVisibility(View.GONE);
            viewHolder.dottedLine.setVisibility(View.GONE);
            viewHolder.auditOpinion.setVisibility(View.GONE);
            viewHolder.applyForm.setVisibility(View.GONE);
            viewHolder.applyBtn.setVisibility(View.VISIBLE);
            viewHolder.applyBtn.setText("转档");
            viewHolder.applyAlterBtn.setVisibility(View.GONE);
            viewHolder.applyState.setVisibility(View.GONE);
            // On not-submitted rows, the score label holds the not-submitted text instead of a
            // score.
            viewHolder.examScore.setText("未提交");
        }else {
            viewHolder.candidateNo.setVisibility(View.VISIBLE);
            viewHolder.applyTime.setVisibility(View.VISIBLE);
            viewHolder.dottedLine.setVisibility(View.VISIBLE);
            viewHolder.applyForm.setVisibility(View.VISIBLE);
            viewHolder.applyBtn.setVisibility(View.GONE);
            viewHolder.applyAlterBtn.setVisibility(View.VISIBLE);
            // Each detail label joins a fixed prefix with the raw value; for example, a kscj of
            // "85" is shown as "成绩：85".
            viewHolder.applyTime.setText("转出时间："+blindWriteApplyList.getZcDate());
            viewHolder.candidateNo.setText("转出准考证："+blindWriteApplyList.getZsZkz());
            viewHolder.examScore.setText("成绩："+blindWriteApplyList.getKscj());
            // Status "0" and "2" share the pending-review label, while "3", "4" and "5" each set
            // their own text.
            if(blindWriteApplyList.getStatus().equals("0") || blindWriteApplyList.getStatus().equals("2")){
                viewHolder.applyState.setText("待审核");
            }else if(blindWriteApplyList.getStatus().equals("3")){
                viewHolder.applyState.setText("待转入");
            }else if(blindWriteApplyList.getStatus().equals("4")){
                viewHolder.applyState.setText("已退回");
            }else if(blindWriteApplyList.getStatus().equals("5")){
                viewHolder.applyState.setText("转入成功");
            }
            // The same literal "null" text check decides whether an audit opinion exists; only
            // then is the opinion label shown with its prefix.
            if(blindWriteApplyList.getShReason().equals("null")){
                viewHolder.auditOpinion.setVisibility(View.GONE);
            }else {
                viewHolder.auditOpinion.setVisibility(View.VISIBLE);
                viewHolder.auditOpinion.setText("审核意见："+blindWriteApplyList.getShReason());
            }
            // The state label is hidden only for status "5" and shown for every other submitted
            // status.
            if(!blindWriteApplyList.getStatus().equals("5")){
                viewHolder.applyState.setVisibility(View.VISIBLE);
            }else {
                viewHolder.applyState.setVisibility(View.GONE);
            }
            // The listener captures the final record, so a click opens the image of the record
            // this row was last bound to; each rebind sets a new listener.
            viewHolder.applyForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> mImageList = new ArrayList<>();
                    // The single URL is sent as the serializable "image_list" extra, with
                    // "current_page" 0 so the activity opens on it, and "file_type" 1 passed as
                    // is.
                    mImageList.add(blindWriteApplyList.getZddjsqUrl());
                    Intent intent = new Intent();
                    intent.setClass(mContext,StudentIDCardActivity.class);
                    intent.putExtra("image_list", (Serializable) mImageList);
                    intent.putExtra("current_page",0);
                    intent.putExtra("file_type",1);
                    mContext.startActivity(intent);
                }
            });
        }

        return view;
    }
}
