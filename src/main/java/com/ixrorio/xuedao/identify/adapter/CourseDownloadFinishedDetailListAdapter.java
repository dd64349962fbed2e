/*
 * Lists finished downloads and lets the user delete one by ticking its box while the owning page
 * is in edit mode. Each row's box is shown only when the page's isVisible flag is set. Ticking a
 * box opens a confirm dialog. Confirming removes the entry, its file and its finished-download
 * record. Cancelling unticks the box.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CourseDownloadFinishedDetailListActivity;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.io.File;
import java.util.List;

/**
 * 下载完成的条目列表；编辑状态下勾选条目后确认删除
 */
public class CourseDownloadFinishedDetailListAdapter extends BaseAdapter {

    /**
     * The owning page supplies the isVisible flag and the noCourseTips callback, and is the
     * context for inflating rows and dialogs.
     */
    private CourseDownloadFinishedDetailListActivity mContext;
    private List<DownloadInfo> mDownloadInfo;
    private VideoDownloadFinishedDao finishedDao;

    public CourseDownloadFinishedDetailListAdapter(CourseDownloadFinishedDetailListActivity context, List<DownloadInfo> downloadInfo) {
        this.mContext = context;
        this.mDownloadInfo = downloadInfo;
        // The record store is built once and reused for every deletion.
        this.finishedDao = new VideoDownloadFinishedDao(context);
    }

    @Override
    public int getCount() {
        return mDownloadInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_download_finished_detail_list, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.download_finished_course_detail_list_checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.download_finished_course_detail_list_title);
            holder.timeLength = (TextView) convertView.findViewById(R.id.download_finished_course_detail_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadInfo downloadInfo = mDownloadInfo.get(position);
        // Type 0 entries show the section title and its length. Any other type shows the file name
        // and blanks the length, so a recycled row keeps no text from its previous item.
        if (downloadInfo.getCourseType() == 0) {
            holder.title.setText(downloadInfo.getSectionTitle());
            holder.timeLength.setText("时长:" + downloadInfo.getVideoTimeLenght());
        } else {
            holder.title.setText(downloadInfo.getFileName());
            holder.timeLength.setText("");
        }

        // 监听先置空，避免复用的行在 setChecked 时触发删除
        holder.checkBox.setOnCheckedChangeListener(null);
        // A tick never survives a rebind, so a box stays ticked only between the user's tap and
        // the dialog's answer.
        holder.checkBox.setChecked(false);
        holder.checkBox.setVisibility(mContext.isVisible ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking starts a deletion, so the untick done by the cancel button does not
                // reopen the dialog.
                if (isChecked) {
                    deleteItem(position, buttonView);
                }
            }
        });
        return convertView;
    }

    /**
     * position is the index captured when the row was bound, and checkBox is that row's box, which
     * is unticked again on cancel.
     */
    private void deleteItem(final int position, final CompoundButton checkBox) {
        final NiftyDialogBuilder niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(mContext, "确定要删除所选文件？",
                "删除", "确定", "取消", false, true);
        Button confirmButton = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
                DownloadInfo downloadInfo = mDownloadInfo.remove(position);
                // The on-disk name depends on the type: type 0 is stored as its MD5 name plus
                // ".zh", and others under their plain file name. The record is removed by file
                // name in both cases.
                if (downloadInfo.getCourseType() == 0) {
                    new File(DownloadMember.savePath, downloadInfo.getMd5FileName() + ".zh").delete();
                } else {
                    new File(DownloadMember.savePath, downloadInfo.getFileName()).delete();
                }
                finishedDao.deleteFinishedCourse(downloadInfo.getFileName());
                notifyDataSetChanged();
                // Once the last entry is gone, the page is asked to show its empty-state tip.
                if (mDownloadInfo.size() == 0) {
                    mContext.noCourseTips();
                }
            }
        });
        Button cancleBtn = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * 按页面的编辑状态显示或隐藏勾选框
     */
    public void dealCheckBox() {
        // Rebinding every row makes getView reread the page's isVisible flag.
        notifyDataSetChanged();
    }

    class ViewHolder {
        private CheckBox checkBox;
        private TextView title;
        private TextView timeLength;
    }
}
