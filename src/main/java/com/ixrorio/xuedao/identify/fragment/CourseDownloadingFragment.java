/*
 * Lists the course downloads recorded in VideoDownloadingDao, lets the user tap a row to move a
 * download between states, and keeps row progress current from "download_video" broadcasts.
 * onCreateView and setUserVisibleHint both lead to getCouese, which rebuilds mDownloadList from
 * the DAO, mirrors each entry's sizes and state into the DownloadMember maps and installs a fresh
 * adapter. The click listener reads the DownloadMember states to pick the next state and sends
 * each change to DownloadService with the "setState" flag. UpdateReceiver is registered in
 * initDownloading and unregistered in onDestroy; it writes progress into the row views and removes
 * an entry once its complete size equals its file size. noCourseTips redraws the empty-list hint
 * after each rebuild.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CourseDownloadingAdapter;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.domain.DownloadList;
import com.ixrorio.xuedao.identify.service.DownloadService;
import com.ixrorio.xuedao.identify.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程下载页面
 */

public class CourseDownloadingFragment extends BaseFragment {
    private ListView mListView;
    private RelativeLayout mLayout;
    private View inflateView;

    /**
     * The list handed to the adapter; the receiver edits its entries and then calls
     * notifyDataSetChanged so the rows follow.
     */
    public List<DownloadList> mDownloadList;
    public DownloadInfo mDownloadInfo;
    private VideoDownloadingDao downloadingDao;
    public CourseDownloadingAdapter mCourseDownloadingAdapter;
    private UpdateReceiver mReceiver;
    /**
     * After getCouese this holds only the image path of the last entry read.
     */
    String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflateLayout = inflater.inflate(R.layout.fragment_course_downloading, container, false);
        initDownloading(inflateLayout);
        // A non-null adapter means getCouese already ran for an earlier view, so the list is
        // rebuilt against the newly found mListView; otherwise loading is left to
        // setUserVisibleHint.
        if (mCourseDownloadingAdapter != null) {
            getCouese();
        }
        return inflateLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only the first time the fragment becomes visible while no adapter exists;
            // later visibility changes keep the existing adapter.
            if (mCourseDownloadingAdapter == null) {
                getCouese();
            }
        }
    }

    private void initDownloading(View inflateLayout) {
        downloadingDao = new VideoDownloadingDao(getActivity());
        mListView = inflateLayout.findViewById(R.id.downloading_course_list);
        mLayout = inflateLayout.findViewById(R.id.downloading_course_layout);
        // The receiver is bound to the activity context, and onDestroy unregisters it through the
        // same activity.
        mReceiver = new UpdateReceiver(getActivity());
        mReceiver.registerAction("download_video");

    }

    /**
     * 课程下载
     */
    public void getCouese() {
        // A new list and, below, a new adapter are built on each call, so a reload never keeps
        // rows from the previous one.
        mDownloadList = new ArrayList<>();
        List<String> downloadPaths = downloadingDao.getDownloadPath();//获取全部数据库地址
        for (int i = 0; i < downloadPaths.size(); i++) {
            DownloadInfo downloadInfo = downloadingDao.getDownloadInfos(downloadPaths.get(i));//获取每个下载信息
            int compeleteSize = downloadInfo.getCompeleteSize();//获取每个进度
            String fileName = downloadInfo.getFileName();//文件名
            String md5FileName = downloadInfo.getMd5FileName();
            int fileSize = downloadInfo.getFileSize();//文件大小
            imagePath = downloadInfo.getImagePath();
            int downloadState = downloadInfo.getDownloadState();//下载状态
            // completeSizes and fileSizes are keyed by download path but state is keyed by file
            // name, and the click listener reads state by file name, so two entries with the same
            // file name share one state slot and the later one wins.
            DownloadMember.completeSizes.put(downloadPaths.get(i), compeleteSize);
            DownloadMember.fileSizes.put(downloadPaths.get(i), fileSize);
            DownloadMember.state.put(fileName, downloadState);
            DownloadList downloadList = new DownloadList(fileName, md5FileName, downloadPaths.get(i), compeleteSize, fileSize, imagePath, downloadState);
            mDownloadList.add(downloadList);
        }
        mListView.setOnItemClickListener(mOnItemClickListener);

        mCourseDownloadingAdapter = new CourseDownloadingAdapter(getActivity(), mDownloadList, downloadingDao, this);
        mListView.setAdapter(mCourseDownloadingAdapter);
        noCourseTips();
    }

    /**
     * Switches on the value in DownloadMember.state: 1 shows the pause icon and becomes 2; 2, 3
     * and 4 show the downloading icon and become 1 when downloadingNum(1) reports fewer than two
     * active downloads; otherwise 2 and 4 show the waiting icon and become 3, while 3 is left
     * unchanged. Every change that is made is sent to DownloadService with the "setState" flag.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            //判别网络是否可用
            if (!MyHttpUtils.isConnectingToInternet(getActivity())) {
                return;
            }
            DownloadList downloadList = (DownloadList) ((BaseAdapter) parent.getAdapter()).getItem(position);
            String file_name = downloadList.getFileName();
            ImageView imageView = ( ImageView) view.findViewById(R.id.downloading_state);//获取状态图标
            if (DownloadMember.state.get(file_name) == 1) {
                imageView.setImageResource(R.drawable.download_pause_img);
                // In this branch and in the next one, neither DownloadMember.state nor the
                // database is written here, unlike the waiting and restart branches below.
                downloadList.setDownloadState(2);
                Intent intent = new Intent();
                intent.setClass(getActivity(), DownloadService.class);
                intent.putExtra("file_name", file_name);
                intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                intent.putExtra("download_Path", downloadList.getDownloadPath());
                intent.putExtra("download_flag", "setState");
                getActivity().startService(intent);
            } else if (DownloadMember.state.get(file_name) == 2) {
                // Example: with one download already active num is 1, so this one starts; with two
                // active it is queued as waiting (3) instead.
                int num = downloadingDao.downloadingNum(1);//获取处于下载状态的个数
                if (num<2) {
                    imageView.setImageResource(R.drawable.downloading_img);
                    downloadList.setDownloadState(1);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadService.class);
                    intent.putExtra("file_name", file_name);
                    intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                    intent.putExtra("download_Path", downloadList.getDownloadPath());
                    intent.putExtra("download_flag", "setState");
                    getActivity().startService(intent);
                } else {
                    imageView.setImageResource(R.drawable.download_waitting_img);
                    downloadList.setDownloadState(3);
                    // The waiting state goes into the shared map and the database before the
                    // service is told, so the next tap on this row sees 3.
                    DownloadMember.state.put(file_name,3);
                    downloadingDao.updataState(3,file_name,getActivity());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadService.class);
                    intent.putExtra("file_name", file_name);
                    intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                    intent.putExtra("download_Path", downloadList.getDownloadPath());
                    intent.putExtra("download_flag", "setState");
                    getActivity().startService(intent);
                }
            } else if (DownloadMember.state.get(file_name) == 3) {
                int num = downloadingDao.downloadingNum(1);//获取处于下载状态的个数
                if (num<2) {
                    imageView.setImageResource(R.drawable.downloading_img);
                    downloadList.setDownloadState(1);
                    downloadingDao.updataState(1,file_name,getActivity());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadService.class);
                    intent.putExtra("file_name", file_name);
                    intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                    intent.putExtra("download_Path", downloadList.getDownloadPath());
                    intent.putExtra("download_flag", "setState");
                    getActivity().startService(intent);
                }
            } else if (DownloadMember.state.get(file_name) == 4) {
                int num = downloadingDao.downloadingNum(1);//获取处于下载状态的个数
                if (num < 2) {
                    imageView.setImageResource(R.drawable.downloading_img);
                    downloadList.setDownloadState(1);
                    downloadingDao.updataState(1,file_name,getActivity());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadService.class);
                    intent.putExtra("file_name", file_name);
                    intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                    intent.putExtra("download_Path", downloadList.getDownloadPath());
                    intent.putExtra("download_flag", "setState");
                    getActivity().startService(intent);
                } else {
                    imageView.setImageResource(R.drawable.download_waitting_img);
                    downloadList.setDownloadState(3);
                    DownloadMember.state.put(file_name,3);
                    downloadingDao.updataState(3,file_name,getActivity());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadService.class);
                    intent.putExtra("file_name", file_name);
                    intent.putExtra("md5_file_name", downloadList.getMd5FileName());
                    intent.putExtra("download_Path", downloadList.getDownloadPath());
                    intent.putExtra("download_flag", "setState");
                    getActivity().startService(intent);
                }
            }
        }

    };
    /**
     * 删除网课
     */
    public void prepareDeleteOnClickListener() {
        // With nothing listed there is nothing to select; otherwise checkbox handling is left to
        // the adapter's dealCheckBox.
        if (mDownloadList.size() == 0) {
            return;
        }
        mCourseDownloadingAdapter.dealCheckBox();
    }

    public void noCourseTips() {
        // Any hint view from an earlier call is removed first so repeated calls never stack
        // empty-state views; a new one is added only while the list is empty.
        if (inflateView != null) {
            mLayout.removeView(inflateView);
        }
        if (mDownloadList.size() == 0) {
            inflateView = View.inflate(getActivity(), R.layout.content_empty_layout, null);
            inflateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mLayout.addView(inflateView);
            TextView textView = inflateView.findViewById(R.id.content_empty_tv);
            textView.setText("暂无正在下载的课程");
        }

    }

    /**
     * 广播更新界面
     */
    class UpdateReceiver extends BroadcastReceiver {

        private Context context;
        /**
         * Values from the latest broadcast, overwritten on each onReceive.
         */
        private int completeSize;
        private int fileSize;
        private String fileName;
        private String downloadPath;
        private boolean isError;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        /**
         * 注册广播
         *
         * @param action
         */
        public void registerAction(String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context _context, Intent intent) {
            if (intent.getAction().equals("download_video")) {
                try {
                    // The broadcast uses the key "download_path", while the service intents in
                    // this file use "download_Path".
                    downloadPath = intent.getStringExtra("download_path");
                    fileName = intent.getStringExtra("file_name");
                    isError = intent.getBooleanExtra("download_error", false);
                    // A missing size extra reads as -1.
                    completeSize = intent.getIntExtra("complete_size", -1);
                    fileSize = intent.getIntExtra("file_size", -1);
                    // Example: 512 of 2048 bytes gives 0.25 × 100 = 25; the float cast keeps the
                    // fraction that integer division would drop to 0.
                    int progress = (int) (((float) completeSize / fileSize) * 100);
                    // An error marks the first entry with the same path as state 4, refreshes the
                    // list and returns before any progress drawing.
                    if (isError) {
                        for (int j = 0; j < mDownloadList.size(); j++) {
                            if (mDownloadList.get(j).getDownloadPath().equals(downloadPath)) {
                                mDownloadList.get(j).setDownloadState(4);
                                mCourseDownloadingAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                    for (int i = 0; i < mDownloadList.size(); i++) {
                        DownloadList downloadList = mDownloadList.get(i);
                        if (downloadList.getDownloadPath().equals(downloadPath)) {
                            // A finished download is dropped from this list. The same intent
                            // is sent back to the service with the "delete" flag, so the
                            // service drops its downloader and sizes for this address.
                            if (completeSize == fileSize) {
                                // Removing at index i shifts later entries down, which is why the
                                // method returns right after instead of continuing the loop.
                                mDownloadList.remove(i);
                                // The received broadcast intent itself is reused for the service
                                // call, so its original extras travel along with these.
                                intent.putExtra("download_Path", downloadPath);
                                intent.putExtra("download_flag", "delete");
                                intent.putExtra("file_name",fileName);
                                intent.setClass(_context, DownloadService.class);
                                _context.startService(intent);
                                mCourseDownloadingAdapter.notifyDataSetChanged();
                                return;
                            }
                            // Row views are found by tags built from the list index plus a suffix,
                            // such as "0progressbar" for the first entry; when no such view is
                            // found, drawing is skipped and the loop goes on.
                            ProgressBar progressBar = (ProgressBar) mListView.findViewWithTag(i + "progressbar");
                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                                TextView completesizeTextView = (TextView) mListView.findViewWithTag(i + "completesize");
                                // Bytes are shown as megabytes with two decimals: 1572864 bytes
                                // gives "1.50M/".
                                completesizeTextView.setText(String.format("%.2f", ((double) completeSize / 1024 / 1024)) + "M/");
                                TextView filesizeTextView = (TextView) mListView.findViewWithTag(i + "filesize");
                                filesizeTextView.setText(String.format("%.2f", ((double) fileSize / 1024 / 1024)) + "M");
                                ImageView downloadImage = (ImageView) mListView.findViewWithTag(i + "stateimage");
                                // Drawables are compared by constant state to tell whether the row
                                // still shows the waiting icon; progress for a waiting row
                                // switches it to the downloading icon and row state 1.
                                if (downloadImage.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.download_waitting_img).getConstantState())) {
                                    downloadImage.setImageResource(R.drawable.downloading_img);
                                    downloadList.setDownloadState(1);
                                }
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling, such as a missing row view, is printed and the
                    // broadcast is dropped.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so a failure here only prints a stack trace and does not
        // interrupt destruction.
        try {
            if (mReceiver != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
