/*
 * Loads the documents for one class or subject from the server and lets the user open, download or
 * share each one. onCreate reads the object id and type from the launching intent, then requests
 * the list. A successful response is parsed into mTextbookList and given to
 * ClassCourseDataAdapter, whose rows call back into dataDownlaod and dataShare. Opening (a row
 * tap) and downloading both first ask PowerManager for permission type 11 on the row's d_id. When
 * that answer is not immediate, powerLisenter finishes the work later, using choosePosition and
 * checkType to know which row and which action were pending. A downloaded file is found in
 * DownloadMember.savePath by title plus document type.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ClassCourseDataAdapter;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;
import com.ixrorio.xuedao.identify.service.DownloadService;
import com.ixrorio.xuedao.identify.utils.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 我的资料：列出资料，下载(权限类型 11)、打开已下载的文件和分享
 * checkType: 1 打开, 2 下载
 */
public class MyDocumentDownloadActivity extends BaseActivity {

    private ImageButton backBtn;
    private ListView mListView;
    private List<TextbookList> mTextbookList;
    private ClassCourseDataAdapter mClassCourseDataAdapter;
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;
    private TextView downloadState, downloadBtn;

    /**
     * Both stay 0 when the intent lacks the extra. An objectType of 1 sends objectId as the class
     * filter; any other value sends it as the subject filter.
     */
    private int objectId;
    private int objectType;
    private String objectTitle;
    private String objectImage;
    /**
     * Row index and pending action (1 open, 2 download), kept across the permission check so
     * powerLisenter can resume the right work on the right row.
     */
    private int choosePosition, checkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_document_download);

        initDocument();
        requestData();
    }

    /**
     * Reads the launch extras and the signed-in user, creates the two download DAOs and wires the
     * views. It must run before requestData, which reads userId, collegeType and mParentLayout.
     */
    private void initDocument() {
        Intent intent = getIntent();
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);
        objectTitle = intent.getStringExtra("object_title");
        objectImage = intent.getStringExtra("object_image");

        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        // With nobody signed in, userId keeps the value it already had.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        downloadingDao = new VideoDownloadingDao(this);
        finishedDao = new VideoDownloadFinishedDao(this);

        mListView = findViewById(R.id.my_document_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mParentLayout = findViewById(R.id.my_document_parent_layout);
        initBaseData();
        backBtn = findViewById(R.id.my_document_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * An objectId of 0 becomes an empty string, so that filter is sent blank. For example,
     * objectType 1 with objectId 42 puts 42 in class_id and leaves subject_id empty, while
     * objectType 2 puts 42 in subject_id instead.
     */
    private void requestData() {
        String id = objectId == 0 ? "" : String.valueOf(objectId);
        String dataUrl;
        if (objectType == 1) {
            dataUrl = String.format("https://www.edu-portal.example/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, id, "", 1, "");
        } else {
            dataUrl = String.format("https://www.edu-portal.example/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, "", "", 1, id);
        }
        // Extra query parameters sent along with the formatted URL; the major id comes from the
        // application object.
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", mMyApplication.getMajorId());
        XUtil.Get(dataUrl, params, new MyCallBack(MyDocumentDownloadActivity.this, mParentLayout, true, true, true, mUnusualView, "资料") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The literal body "0" means there are no documents. The empty-state view is shown
                // without a retry, and no adapter is set.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无资料");
                    mUnusualView.setClickable(false);
                    return;
                }
                // Any other body is read as a JSON array of TextbookList. The adapter is rebuilt
                // on every successful load and receives the DAOs, so each row can show its own
                // download state.
                mTextbookList = new Gson().fromJson(result, new TypeToken<List<TextbookList>>() {
                }.getType());
                mClassCourseDataAdapter = new ClassCourseDataAdapter(MyDocumentDownloadActivity.this, mTextbookList, downloadingDao, finishedDao, 2);
                mListView.setAdapter(mClassCourseDataAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // After a failed load, tapping the reload view calls requestData again through
                // mOnClickListener.
                reload.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }
        });
    }

    /**
     * Tapping a row tries to open its document. checkType 1 tells the permission callback to open
     * rather than download.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            choosePosition = position;
            checkType = 1;
            PowerManager powerManager = new PowerManager(MyDocumentDownloadActivity.this, powerLisenter);
            // When requestPower returns false, nothing more happens here, and any later action is
            // left to powerLisenter.
            if (!powerManager.requestPower(11, "" + mTextbookList.get(position).getD_id())) {
                return;
            }
            toLearn();
        }
    };

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean state) {
            // A false result does nothing. Otherwise the action stored in checkType runs for the
            // row in choosePosition.
            if (state) {
                if (checkType == 1) {
                    toLearn();
                } else {
                    toDownload();
                }
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    /**
     * 打开已下载的资料；正在下载或未下载时给出提示
     */
    private void toLearn() {
        // The checks run in a fixed order: a title still in the downloading table stops first,
        // then a title missing from the finished table, then a file missing on disk. Downloads are
        // keyed by d_title, so two rows with the same title share one record and one file.
        TextbookList courseListInfo = mTextbookList.get(choosePosition);
        if (downloadingDao.isHasdownloadingVideo(courseListInfo.getD_title())) {
            Toast.makeText(this, "此资料正在下载~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!finishedDao.isHasdownloadFinishedVideo(courseListInfo.getD_title())) {
            Toast.makeText(this, "请先下载资料~", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(DownloadMember.savePath, courseListInfo.getD_title() + courseListInfo.getD_document_type());
        if (!file.exists()) {
            Toast.makeText(this, "文件损坏或被删除~", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, X5FileDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", file.getAbsolutePath());
        bundle.putSerializable("data", courseListInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A null d_url_cos stops before any row view changes. Otherwise the row shows the downloading
     * state at once, before the service has started any work.
     */
    private void toDownload() {
        TextbookList courseListInfo = mTextbookList.get(choosePosition);
        if (courseListInfo.getD_url_cos() == null) {
            Toast.makeText(this, "下载地址错误~", Toast.LENGTH_SHORT).show();
            return;
        }
        downloadState.setText("正在下载");
        downloadState.setVisibility(View.VISIBLE);
        downloadBtn.setVisibility(View.GONE);

        // The service receives the video-download fields. d_title fills the video, chapter and
        // section ids and titles, d_size goes in video_time_length, and the MD5 of the title gives
        // md5_file_name, so the same title always maps to the same stored record.
        Intent intent = new Intent();
        intent.putExtra("download_Path", courseListInfo.getD_url_cos());
        intent.putExtra("file_name", courseListInfo.getD_title() + courseListInfo.getD_document_type());
        intent.putExtra("md5_file_name", MD5.getMD5Str(courseListInfo.getD_title()));
        intent.putExtra("image_path", objectImage);
        intent.putExtra("video_id", courseListInfo.getD_title());
        intent.putExtra("chapter_id", courseListInfo.getD_title());
        intent.putExtra("chapter_title", courseListInfo.getD_title());
        intent.putExtra("section_id", courseListInfo.getD_title());
        intent.putExtra("section_title", courseListInfo.getD_title());
        intent.putExtra("father_title", objectTitle);
        intent.putExtra("video_time_length", courseListInfo.getD_size());
        intent.putExtra("download_flag", "startDownload");
        intent.putExtra("course_type", 1);
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    public void dataDownlaod(int position, TextView state, TextView btn) {
        choosePosition = position;
        downloadState = state;
        downloadBtn = btn;
        checkType = 2;
        PowerManager powerManager = new PowerManager(this, powerLisenter);
        if (!powerManager.requestPower(11, "" + mTextbookList.get(position).getD_id())) {
            return;
        }
        toDownload();
    }

    /**
     * Offers the row's local file through the system share chooser, using the same path rule as
     * toLearn.
     */
    public void dataShare(int position) {
        TextbookList courseListInfo = mTextbookList.get(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DownloadMember.savePath, courseListInfo.getD_title() + courseListInfo.getD_document_type())));
        intent.setType("application/*");
        startActivity(Intent.createChooser(intent, "文件分享"));
    }

    /**
     * Handles the back button and the reload view that a failed load points at this listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_document_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    requestData();
                    break;
            }
        }
    };
}
