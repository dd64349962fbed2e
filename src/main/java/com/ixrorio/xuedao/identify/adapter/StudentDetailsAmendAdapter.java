/*
 * Lists the changes made to a student's details in a RecyclerView, one card per
 * StudentDetailsAmend, each showing the changed field and its value before and after. Text changes
 * show both values as strings, with the old one struck through. Photo changes load both values as
 * images through ImagePicker's configured image loader and size the two image views by photo type.
 * The context passed in must be an Activity, because photo rows cast it to one for the loader.
 * Every card except the last is followed by a divider.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.StudentDetailsAmend;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.List;

/**
 * 学员详情修改信息适配器
 */

public class StudentDetailsAmendAdapter extends RecyclerView.Adapter<StudentDetailsAmendAdapter.ViewHolder> {
    private Context mContext;
    private List<StudentDetailsAmend> mStudentDetailsAmend;
    private Activity mActivity;

    public StudentDetailsAmendAdapter(Context context, List<StudentDetailsAmend> studentDetailsAmend,
                                      Activity activity) {
        this.mContext = context;
        this.mStudentDetailsAmend = studentDetailsAmend;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_student_details_amend, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StudentDetailsAmend studentDetailsAmend = mStudentDetailsAmend.get(position);

        holder.amendType.setText(studentDetailsAmend.getAmend_type());
        // Fake bold thickens the field name through the paint rather than by switching typeface.
        holder.amendType.getPaint().setFakeBoldText(true);
        // Text rows hide both image views, so a holder last bound to a photo row shows no stale
        // images.
        if(!studentDetailsAmend.getIs_photo()) {
            holder.originalInfo.setText("修改前：" + studentDetailsAmend.getOriginal_info());
            holder.originalInfo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.amendInfo.setText("修改后：" + studentDetailsAmend.getAmend_info());
            holder.originalPhoto.setVisibility(View.GONE);
            holder.amendPhoto.setVisibility(View.GONE);
        } else {
            holder.originalInfo.setText("修改前：");
            // Strike-through is set in both branches, so every bound holder carries it regardless
            // of what it showed before.
            holder.originalInfo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.amendInfo.setText("修改后：");
            holder.originalPhoto.setVisibility(View.VISIBLE);
            holder.amendPhoto.setVisibility(View.VISIBLE);
            // In photo rows, original_info and amend_info are image sources rather than display
            // text. The loader is passed 0 for both width and height.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, studentDetailsAmend.getOriginal_info(),
                    holder.originalPhoto, 0, 0);
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, studentDetailsAmend.getAmend_info(),
                    holder.amendPhoto, 0, 0);

            // Photo type 1 sizes both views to 80 by 111 dp. Any other type uses 127 by 80 dp,
            // which is wider than it is tall.
            if(studentDetailsAmend.getPhoto_type() == 1) {//已修改照片为1寸
                holder.amendPhoto.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 80),
                        DensityUtil.dip2px(mContext, 111)));
                holder.originalPhoto.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 80),
                        DensityUtil.dip2px(mContext, 111)));
            } else {//已修改照片为证书照
                holder.amendPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.amendPhoto.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 127),
                        DensityUtil.dip2px(mContext, 80)));
                holder.originalPhoto.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 127),
                        DensityUtil.dip2px(mContext, 80)));
            }
        }

        // Only the last card hides its divider. The else branch is needed because holders are
        // reused across positions.
        if(position == mStudentDetailsAmend.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mStudentDetailsAmend.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView amendType;
        private TextView originalInfo;
        private TextView amendInfo;
        private ImageView originalPhoto, amendPhoto;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            amendType = (TextView) itemView.findViewById(R.id.amend_type);
            originalInfo = (TextView) itemView.findViewById(R.id.original_info);
            amendInfo = (TextView) itemView.findViewById(R.id.amend_info);
            divider = itemView.findViewById(R.id.divider);
            originalPhoto = (ImageView) itemView.findViewById(R.id.original_photo);
            amendPhoto = (ImageView) itemView.findViewById(R.id.amend_photo);
        }
    }
}
