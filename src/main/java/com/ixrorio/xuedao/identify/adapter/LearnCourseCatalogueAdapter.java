/*
 * Binds a course's video sections to list rows and starts section downloads. getView shows each
 * section's title and a watch-state icon, highlights the section at currentSection, and hides the
 * download button when the hosting OnlineVideoPlayerActivity forbids downloads or the section is
 * paid and not owned. A download tap goes through MyClickListener: it checks connectivity, may
 * show a storage-permission explanation, then calls downloadBegan on Wi-Fi or when mobile
 * downloads are allowed. Otherwise noWifiConfirm asks first. downloadBegan skips sections that the
 * two DAOs already hold and hands the rest to DownloadService. update moves the highlight and
 * redraws the rows.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.permission.Permission;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;
import com.ixrorio.xuedao.identify.helper.PermissionRequest;
import com.ixrorio.xuedao.identify.service.DownloadService;
import com.ixrorio.xuedao.identify.utils.MD5;
import com.ixrorio.xuedao.identify.utils.MyHttpUtils;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.List;

public class LearnCourseCatalogueAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoCatalog.VideoCatalogList> mVideoCatalogList;
    /**
     * Index into mVideoCatalogList of the section being played. getView compares each row position
     * against it to choose the green title and the highlighted icon. It changes only through
     * update.
     */
    public int currentSection;
    public int currentEpisode;
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;
    /**
     * Prefix that downloadBegan joins to each section title, with two spaces between, to build the
     * file name, its MD5 name and the chapter and section titles sent to DownloadService.
     */
    public String courseTitle;
    public String courseImage;

    private String networkType = "";//网络类型
    private NiftyDialogBuilder niftyDialogBuilder;

    private PermissionRequest mPermissionRequest;
    /**
     * Preferences file "wifi_download". Its boolean key of the same name, default false, decides
     * whether a download may start off Wi-Fi without the confirmation dialog. noWifiConfirm sets
     * it to true.
     */
    private SharedPreferences mDownloadShared;

    public LearnCourseCatalogueAdapter(Context context, List<VideoCatalog.VideoCatalogList> videoCatalogList, String courseTitle, String courseImage) {
        mContext = context;
        mVideoCatalogList = videoCatalogList;
        this.courseTitle = courseTitle;
        this.courseImage = courseImage;
        downloadingDao = new VideoDownloadingDao(context);
        finishedDao = new VideoDownloadFinishedDao(context);
        mDownloadShared = mContext.getSharedPreferences("wifi_download", Context.MODE_PRIVATE);
        // permissionCallback is a field initializer. Java runs field initializers before the
        // constructor body, so it is already non-null when passed here.
        mPermissionRequest = new PermissionRequest(mContext, permissionCallback);
    }

    @Override
    public int getCount() {
        return mVideoCatalogList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoCatalogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated only when the list has no recycled view to reuse. The
            // looked-up child views are cached in a ViewHolder tag so recycled rows skip
            // findViewById.
            convertView = View.inflate(mContext, R.layout.item_learn_course_contents_child, null);
            holder.sectionTitle = (TextView) convertView.findViewById(R.id.learn_course_section_title);
            holder.downloadBtn = (TextView) convertView.findViewById(R.id.learn_course_section_download);
            holder.iconVideo = (ImageView) convertView.findViewById(R.id.icon_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoCatalog.VideoCatalogList videoCatalogList = mVideoCatalogList.get(position);
        holder.sectionTitle.setText(videoCatalogList.getCcs_title());

        // 当前播放状态视频字体高亮
        if (position == currentSection) {
            holder.sectionTitle.setTextColor(mContext.getResources().getColor(R.color.common_green));
        } else {
            holder.sectionTitle.setTextColor(0xff333333);
        }

        // 显示已经学习完成的视频
        if(position == currentSection){
            if(videoCatalogList.getIs_watch()==1){
                holder.sectionTitle.setTextColor(mContext.getResources().getColor(R.color.common_green));
                holder.iconVideo.setImageResource(R.drawable.icon_video_done_green);
            }else {
                holder.sectionTitle.setTextColor(mContext.getResources().getColor(R.color.common_green));
                holder.iconVideo.setImageResource(R.drawable.icon_video_check);
            }
        }else if(videoCatalogList.getIs_watch()==1){
            holder.sectionTitle.setTextColor(0xff333333);
            holder.iconVideo.setImageResource(R.drawable.icon_video_done);

        }else {
            holder.sectionTitle.setTextColor(0xff333333);
            holder.iconVideo.setImageResource(R.drawable.icon_video_normal);
        }
        // 禁止下载或未购买的小节不显示下载按钮
        if (((OnlineVideoPlayerActivity) mContext).prohibitDownload
                || (videoCatalogList.getCost_type() == 2 && videoCatalogList.getPower() == 0)) {
            holder.downloadBtn.setVisibility(View.GONE);
        } else {
            holder.downloadBtn.setVisibility(View.VISIBLE);
            // The listener is attached only while the button is visible. It captures this row's
            // position, so a recycled row gets a fresh listener on every bind.
            holder.downloadBtn.setOnClickListener(new MyClickListener(position));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView sectionTitle;
        private TextView downloadBtn;
        private ImageView iconVideo;
    }

    /**
     * Stores the new playing position and calls notifyDataSetChanged. That makes the list call
     * getView again, so the highlight and icons follow currentSection.
     */
    public void update(int currentEpisode, int currentSection) {
        this.currentEpisode = currentEpisode;
        this.currentSection = currentSection;
        notifyDataSetChanged();
    }

    class MyClickListener implements View.OnClickListener {
        int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Network type is read from the activity at click time, not cached. Only the exact
            // string "WIFI" counts as Wi-Fi.
            String networkType = ((OnlineVideoPlayerActivity)mContext).networkType;
            VideoCatalog.VideoCatalogList videoCatalogList = mVideoCatalogList.get(position);

            if(!MyHttpUtils.isConnectingToInternet(mContext)){
                Toast.makeText(mContext, "请检查网络连接~", Toast.LENGTH_SHORT).show();
                return;
            }
            // 提示用户权限申请
            String[][] permissionArray = new String[][] {Permission.Group.STORAGE};
            String explain = mContext.getResources().getString(R.string.permission_explain4);
            // When an explanation dialog is shown, the tap ends here and nothing is downloaded.
            // The user must tap the button again after granting access.
            if(PermissExplainUtils.showPermissExplain(mContext,explain,permissionArray)){
                return;
            }
            boolean free_download_preference = mDownloadShared.getBoolean("wifi_download",false);

            // Either Wi-Fi or the saved opt-in skips the prompt. Example: on mobile data with the
            // preference still false, noWifiConfirm runs instead.
            if(networkType.equals("WIFI") || free_download_preference){
                downloadBegan(videoCatalogList);
            }else {
                noWifiConfirm(videoCatalogList);
            }
        }
    }

    /**
     * 非WIFI网络下载提示
     */
    public void noWifiConfirm(final VideoCatalog.VideoCatalogList videoCatalogList){
        // The dialog is kept in a field so both button handlers can dismiss it.
        niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(mContext, "使用2G/3G/4G网络下载视频会消耗较多流量。确定要开启吗？开启后，你可在设置界面重新关闭", "网络提醒", "开启", "取消", false, true);

        Button alertEnsure = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        alertEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启移动数据下载
                SharedPreferences.Editor edit = mDownloadShared.edit();
                // commit writes the preference synchronously before the download starts. Later
                // taps on mobile data therefore go straight to downloadBegan without the dialog.
                edit.putBoolean("wifi_download",true);
                edit.commit();
                downloadBegan(videoCatalogList);
                niftyDialogBuilder.dismiss();
            }
        });
        Button alertCancle = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        alertCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                niftyDialogBuilder.dismiss();
            }
        });
    }

    public void downloadBegan(VideoCatalog.VideoCatalogList videoCatalogList){

        // 如果视频已经在下载列表中
        if (downloadingDao.isHasdownloadingVideo(videoCatalogList.getV_id())) {

            Toast.makeText(mContext, "此课程已在下载列表中~", Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果视频已经下载完成
        if (finishedDao.isHasdownloadFinishedVideo(videoCatalogList.getV_id())) {

            Toast.makeText(mContext, "此课程已下载完成~", Toast.LENGTH_SHORT).show();
            return;
        }
        // 若以上两种情况皆不存在，则下载该视频
        // 服务下载新的视频
        final Intent intent = new Intent();
        intent.setClass(mContext, DownloadService.class);
        // 新的视频下载
        intent.putExtra("download_Path", videoCatalogList.getV_qq_video_url());
        intent.putExtra("file_name", courseTitle + "  " + videoCatalogList.getCcs_title());
        // The MD5 of the displayed file name ("course  section") gives DownloadService a file name
        // derived from that title.
        intent.putExtra("md5_file_name", MD5.getMD5Str(courseTitle + "  " + videoCatalogList.getCcs_title()));
        intent.putExtra("image_path", courseImage);
        intent.putExtra("video_id", videoCatalogList.getV_id());
        intent.putExtra("chapter_id", videoCatalogList.getV_id());
        intent.putExtra("chapter_title", courseTitle + "  " + videoCatalogList.getCcs_title());
        intent.putExtra("section_id", videoCatalogList.getCcs_id());
        intent.putExtra("section_title", courseTitle + "  " +videoCatalogList.getCcs_title());
        intent.putExtra("father_title", courseTitle);
        // v_play_time must parse as a long, or NumberFormatException escapes the click. It is
        // divided by 60 with integer division and sent as a string. Example: "630" becomes 10 and
        // is sent as "10".
        intent.putExtra("video_time_length", Long.parseLong(videoCatalogList.getV_play_time())/60 + "");
        intent.putExtra("download_flag", "startDownload");
        intent.putExtra("course_type", 0);// 课程类型

        intent.setClass(mContext, DownloadService.class);
        // Starts or re-delivers to DownloadService with the "startDownload" flag. The toast shows
        // immediately and does not wait for the download.
        mContext.startService(intent);
        Toast.makeText(mContext, "已加入下载列表,到缓存中查看", Toast.LENGTH_SHORT).show();

    }

    PermissionRequest.PermissionCallback permissionCallback = new PermissionRequest.PermissionCallback() {
        @Override
        public void onSucceed(List<String> permissions) {
        }

        @Override
        public void onComeback(List<String> permissions) {
        }

        @Override
        public void onFailed(List<String> permissions) {
        }
    };
}
