/*
 * Lists the finished downloads passed in through the Intent extra "finished_course" and opens the
 * entry the user taps. Entries with course type 0 are played from the save directory in
 * LocalVideoPlayerActivity, and the rest are handed to OpenFilesHelp. The edit button flips
 * isVisible and then calls the adapter's dealCheckBox. The back button and the hardware back key
 * leave edit mode first, and they only finish the activity when edit mode is already off.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CourseDownloadFinishedDetailListAdapter;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.helper.OpenFilesHelp;

import java.io.File;
import java.util.List;

/**
 *  下载完成的课表页，即展示下载完成条目列表页(包括视频及其它下载完成的文件)
 */
public class CourseDownloadFinishedDetailListActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Public toggle whose label shows "编辑" when edit mode is off and "取消" while it is on.
     */
    public TextView prepareDeleteBtn;
    private ImageButton backBtn;
    private RelativeLayout mLayout;
    /**
     * Keeps the empty-state view that noCourseTips added, so a later call can remove it before
     * deciding whether to add a new one.
     */
    private View inflateView;

    private CourseDownloadFinishedDetailListAdapter mDownloadFinishedCourseDetailListAdapter;

    /**
     * The same list instance is handed to the adapter, so a ListView position indexes straight
     * into it.
     */
    public List<DownloadInfo> mDownloadInfo;

    /**
     * True while edit mode is on; the edit button toggles it and back() clears it.
     */
    public boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_download_finished_detail_list);

        // Must run after setContentView, because it looks up views from that layout.
        initDownloadFinished();
    }

    private void initDownloadFinished() {
        prepareDeleteBtn = (TextView) findViewById(R.id.download_finished_course_detail_list_prepare_delete);
        prepareDeleteBtn.setOnClickListener(prepareDeleteOnClickListenernew);

        mListView = (ListView) findViewById(R.id.download_finished_course_detail_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // Unchecked cast, so the sender must put a List of DownloadInfo under this key.
        mDownloadInfo = (List<DownloadInfo>) getIntent()
                .getSerializableExtra("finished_course");
        mDownloadFinishedCourseDetailListAdapter = new CourseDownloadFinishedDetailListAdapter(
                this, mDownloadInfo);
        mListView.setAdapter(mDownloadFinishedCourseDetailListAdapter);

        mLayout = (RelativeLayout) findViewById(R.id.download_finished_course_detail_layout);

        backBtn = (ImageButton) findViewById(R.id.download_finished_course_detail_list_back_btn);
        backBtn.setOnClickListener(backOnClickListener);
    }


    /**
     * While the row checkbox is visible (edit mode), a tap only checks the box and opens nothing.
     * Otherwise the tap opens the download at that position.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            CheckBox checkbox = (CheckBox) view
                    .findViewById(R.id.download_finished_course_detail_list_checkbox);
            // This branch only ever sets the box to checked; a second tap does not uncheck it.
            if (checkbox.getVisibility() == View.VISIBLE) {
                checkbox.setChecked(true);
            } else {

                Intent mIntent = new Intent();
                DownloadInfo mDownloadInfo = CourseDownloadFinishedDetailListActivity.this.mDownloadInfo
                        .get(position);
                // Type 0 takes the video path. Any other type opens savePath/fileName through
                // OpenFilesHelp, using the plain file name rather than the MD5 name.
                if (mDownloadInfo.getCourseType() == 0) {

                    String md5file = mDownloadInfo.getMd5FileName();
                    // 播放本地保存的视频
                    File temp = new File(
                            DownloadMember.savePath, md5file + ".zh");
                    // If the file is gone, a toast asks the user to delete and re-download, and
                    // the player is never started.
                    if (!temp.exists()) {
                        Toast.makeText(CourseDownloadFinishedDetailListActivity.this,
                                "视频文件损坏或被删除,尝试删除后重新下载~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("download_info",
                            mDownloadInfo);
                    mIntent.putExtras(bundle);
                    // The path is built by string concatenation, so it names the file checked
                    // above only when savePath ends with a separator.
                    mIntent.putExtra("play_url",  DownloadMember.savePath
                            + md5file + ".zh");
                    mIntent.putExtra("play_title", mDownloadInfo.getFileName());
                    mIntent.putExtra("video_id", mDownloadInfo.getVideoId());
                    mIntent.setClass(CourseDownloadFinishedDetailListActivity.this, LocalVideoPlayerActivity.class);

                    startActivity(mIntent);
                } else {
                    // 打开其它文件
                    OpenFilesHelp
                            .OpenFile(
                                    CourseDownloadFinishedDetailListActivity.this,
                                    new File(
                                            DownloadMember.savePath,
                                            mDownloadInfo.getFileName()));
                }

            }
        }
    };

    private View.OnClickListener prepareDeleteOnClickListenernew = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isVisible = !isVisible;
            if (isVisible) {
                prepareDeleteBtn.setText("取消");
            } else {
                prepareDeleteBtn.setText("编辑");
            }
            // Runs after the flag flip so the adapter sees the new mode.
            mDownloadFinishedCourseDetailListAdapter.dealCheckBox();

        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * Rebuilds the empty-state overlay from the current size of mDownloadInfo.
     */
    public void noCourseTips() {
        //如果总数为0，则说明没有下载的课程文件
        if (inflateView != null) {
            // Removing the old view first ensures no more than one empty view sits in the layout.
            mLayout.removeView(inflateView);
        }
        if (mDownloadInfo.size() == 0) {
            inflateView = View.inflate(this, R.layout.content_empty_layout,
                    null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            inflateView.setLayoutParams(layoutParams);
            mLayout.addView(inflateView);
            TextView tv = (TextView) inflateView
                    .findViewById(R.id.content_empty_tv);
            tv.setText("暂无已缓存的课程");
        }

    }

    /**
     * Back is handled in two stages: the first press leaves edit mode and resets the label and
     * checkboxes, and a later press finishes the activity.
     */
    private void back() {
        if (isVisible) {
            isVisible = false;
            prepareDeleteBtn.setText("编辑");
            mDownloadFinishedCourseDetailListAdapter.dealCheckBox();
        } else {
            CourseDownloadFinishedDetailListActivity.this.finish();
        }
    }

    /**
     * Routes the back key to back() without calling super, and reports every key as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }
}
