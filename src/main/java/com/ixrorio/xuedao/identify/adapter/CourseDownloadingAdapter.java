/*
 * Binds the unfinished downloads to rows that show the name, a progress bar, the sizes in
 * megabytes and a state icon, and lets the user delete an entry through a checkbox and a confirm
 * dialog. Each progress widget is tagged with its position plus a suffix, so code outside the
 * adapter can find it by tag and update it. A confirmed delete removes the entry from the shared
 * list and sends DownloadService a "setState" request if DownloadMember.state marks it as 1. It
 * then drops the database row and files, sends a "delete" request and refreshes. dealCheckBox
 * shows or hides the checkboxes.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.DownloadList;
import com.ixrorio.xuedao.identify.fragment.CourseDownloadingFragment;
import com.ixrorio.xuedao.identify.service.DownloadService;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.io.File;
import java.util.List;

/**
 * 正在下载的条目；进度控件以 position + "progressbar" 等作为 tag，供广播更新进度
 * 状态：1 下载中，2 暂停，3 等待，4 失败
 */
public class CourseDownloadingAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so a removal in deleteItem also changes the caller's list; getCount and
     * getView always read it live.
     */
    private List<DownloadList> mDownloadList;
    private VideoDownloadingDao downloadingDao;
    private CourseDownloadingFragment mFragment;
    /**
     * Whether rows show the delete checkbox; starts false and is flipped only by dealCheckBox.
     */
    private boolean isVisible;

    public CourseDownloadingAdapter(Context context, List<DownloadList> downloadList, VideoDownloadingDao downloadingDao, CourseDownloadingFragment fragment) {
        this.mContext = context;
        this.mDownloadList = downloadList;
        this.downloadingDao = downloadingDao;
        this.mFragment = fragment;
    }

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_downloading, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.downloading_checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.downloading_title);
            holder.stateImage = (ImageView) convertView.findViewById(R.id.downloading_state);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.downloading_progressbar);
            holder.completeSize = (TextView) convertView.findViewById(R.id.downloading_complete_size);
            holder.fileSize = (TextView) convertView.findViewById(R.id.downloading_file_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadList downloadList = mDownloadList.get(position);
        holder.title.setText(downloadList.getFileName());
        // Tags are rebuilt from the current position on every bind, so a recycled row is found
        // under its new position, e.g. the row at 3 gets "3progressbar" and "3completesize".
        holder.stateImage.setTag(position + "stateimage");
        holder.progressBar.setTag(position + "progressbar");
        holder.completeSize.setTag(position + "completesize");
        holder.fileSize.setTag(position + "filesize");

        int completeSize = downloadList.getCompeleteSize();
        int fileSize = downloadList.getFileSize();
        // Percent of bytes done; the float cast avoids integer division, and a zero file size
        // gives 0 instead of dividing by zero, e.g. 512 of 2048 gives 25.
        holder.progressBar.setProgress(fileSize == 0 ? 0 : (int) (((float) completeSize / fileSize) * 100));
        // Bytes become megabytes with two decimals, e.g. 1572864 shows "1.50M/", so the two texts
        // read together as done/total.
        holder.completeSize.setText(String.format("%.2f", ((double) completeSize / 1024 / 1024)) + "M/");
        holder.fileSize.setText(String.format("%.2f", ((double) fileSize / 1024 / 1024)) + "M");

        // State 1 shows the downloading icon and 3 the waiting icon; 2, 4 and any other value fall
        // through to the pause icon.
        switch (downloadList.getDownloadState()) {
            case 1:
                holder.stateImage.setImageResource(R.drawable.downloading_img);
                break;
            case 3:
                holder.stateImage.setImageResource(R.drawable.download_waitting_img);
                break;
            default:
                holder.stateImage.setImageResource(R.drawable.download_pause_img);
                break;
        }

        // The old listener is removed before the box is reset; otherwise unchecking a recycled row
        // would fire the listener of the row it showed before. A new listener is then attached for
        // this position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);
        holder.checkBox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking opens the delete dialog; unchecking, including the reset done on
                // cancel, does nothing.
                if (isChecked) {
                    deleteItem(position, buttonView);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds the confirm dialog and wires its two buttons. Confirm deletes the entry at position;
     * cancel only closes the dialog and unchecks the box.
     */
    private void deleteItem(final int position, final CompoundButton checkBox) {
        final NiftyDialogBuilder niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(mContext, "确定要删除所选下载？",
                "删除", "确定", "取消", false, true);
        Button confirmButton = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
                // The entry is taken out of the list first, and its name, md5 name and path are
                // then read from the removed object.
                DownloadList downloadList = mDownloadList.remove(position);
                String fileName = downloadList.getFileName();
                // 正在下载的先暂停
                if (DownloadMember.state.get(fileName) != null && DownloadMember.state.get(fileName) == 1) {
                    // Sent only when the state map holds 1 for this name; the null check first
                    // avoids unboxing a missing Integer, which would throw.
                    Intent intent = new Intent();
                    intent.setClass(mContext, DownloadService.class);
                    intent.putExtra("file_name", fileName);
                    intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                    intent.putExtra("download_Path", downloadList.getDownloadPath());
                    intent.putExtra("download_flag", "setState");
                    mContext.startService(intent);
                }
                // The row, the partial file named by the md5 name plus ".zh" and the file under
                // its own name are removed from savePath; File.delete returns false without
                // throwing when a file is absent.
                downloadingDao.deleteLoading(fileName);
                new File(DownloadMember.savePath, downloadList.getMd5FileName() + ".zh").delete();
                new File(DownloadMember.savePath, fileName).delete();
                // The "delete" request is sent in every case, after the local cleanup.
                Intent intent = new Intent();
                intent.setClass(mContext, DownloadService.class);
                intent.putExtra("file_name", fileName);
                intent.putExtra("download_Path", downloadList.getDownloadPath());
                intent.putExtra("download_flag", "delete");
                mContext.startService(intent);
                notifyDataSetChanged();
                // When the last entry goes, the fragment switches to its empty-list tip.
                if (mDownloadList.size() == 0) {
                    mFragment.noCourseTips();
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
     * 切换勾选框的显示
     */
    public void dealCheckBox() {
        // Each call flips visibility; the refresh rebinds every row, which also clears every
        // check.
        isVisible = !isVisible;
        notifyDataSetChanged();
    }

    /**
     * Views of one row, looked up once at inflate time and kept as the row's tag.
     */
    class ViewHolder {
        private CheckBox checkBox;
        private TextView title;
        private ImageView stateImage;
        private ProgressBar progressBar;
        private TextView completeSize;
        private TextView fileSize;
    }
}
