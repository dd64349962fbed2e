/*
 * Lists the documents of a class or subject and lets the user open or download them, with the list
 * fetched from the server as a JSON array of TextbookList. A row tap, or an adapter call to
 * dataDownlaod, stores the row in choosePosition and the action in checkType (1 open, 2 download).
 * It then requires a logged-in user and asks PowerManager for access. The action runs at once when
 * requestPower returns true, or later through powerLisenter. Opening works only from a finished
 * local copy tracked by the two download DAOs, while downloads are handed to DownloadService.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.X5FileDisplayActivity;
import com.ixrorio.xuedao.identify.adapter.ClassCourseDataAdapter;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.domain.UserInfo;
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

public class ClassCourseDataFragment extends BaseForScrollableFragment {
    private ListView mListView;
    private List<TextbookList> mTextbookList;
    public ClassCourseDataAdapter mClassCourseDataAdapter;
    private String classId, subjectId;
    /**
     * Copied from the host activity: 1 filters documents by class id, and any other value filters
     * by subject id.
     */
    public int learnType;
    /**
     * These carry the pending row and action across the permission check, so powerLisenter knows
     * what to resume after a deferred grant.
     */
    private int choosePosition, checkType;
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;
    /**
     * The adapter hands in these row views through dataDownlaod, so they refer to the last row
     * whose download was requested.
     */
    private TextView downloadState, downloadBtn;
    private UserInfo mUserInfo;
    /**
     * Only requestUserInfo assigns this, from the fetched user detail.
     */
    public String majorCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_course_data, container, false);
        initBaseData(view);
        // This must run before requestData, because it sets userId, collegeType, the class and
        // subject ids and learnType, which the request URL is built from.
        initData(view);
        requestData();
        downloadingDao = new VideoDownloadingDao(getActivity());
        finishedDao = new VideoDownloadFinishedDao(getActivity());
        return view;
    }

    /**
     * Reads user and college info from MyApplication and the ids from the host, which the casts
     * require to be a ClassDetailsActivity; userId keeps its earlier value when no user is logged
     * in.
     */
    private void initData(View view) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        mListView = view.findViewById(R.id.class_course_data_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        classId = ((ClassDetailsActivity) getActivity()).classId;
        subjectId = ((ClassDetailsActivity) getActivity()).subjectId;
        learnType = ((ClassDetailsActivity) getActivity()).learnType;
        mParentLayout = view.findViewById(R.id.textbook_list_parent_layout);

    }

    /**
     * Fetches user detail JSON for userId and keeps its major code; a body of "0" leaves mUserInfo
     * and majorCode unchanged.
     */
    private void requestUserInfo() {
        String userInfoUrl = String.format("https://www.edu-portal.example/api/xuedao_user_detail.php?user_id=%s", userId);
        XUtil.Get(userInfoUrl, null, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    return;
                }
                mUserInfo = new Gson().fromJson(result, UserInfo.class);
                majorCode = mUserInfo.getMajor_code();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * The URL always sends type=1 and fills either class_id or subject_id according to learnType,
     * leaving the other empty; action, login_type and the major id from MyApplication go as extra
     * params through XUtil.Get.
     */
    private void requestData() {
        String dataUrl;
        if (learnType == 1) {
            dataUrl = String.format("https://www.edu-portal.example/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, classId, "", 1, "");
        } else {
            dataUrl = String.format("https://www.edu-portal.example/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, "", "", 1, subjectId);
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", mMyApplication.getMajorId());
        XUtil.Get(dataUrl, params, new MyCallBack(getActivity(), mParentLayout, true, true, true, mUnusualView, "") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A "0" body means no data, so the list and adapter are left as they were.
                if (result.equals("0")) {
                    return;
                }
                // Each success replaces the list and builds a new adapter around it, handing it
                // the two download DAOs.
                mTextbookList = new Gson().fromJson(result, new TypeToken<List<TextbookList>>() {
                }.getType());
                mClassCourseDataAdapter = new ClassCourseDataAdapter(getActivity(), mTextbookList, downloadingDao, finishedDao, 1);
                mListView.setAdapter(mClassCourseDataAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Wires the reload view once the request ends, so a retry calls requestData again.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Position and checkType are stored before the login and power checks so powerLisenter
            // can resume this open later.
            choosePosition = position;
            checkType = 1;
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            PowerManager powerManager = new PowerManager(getActivity(), powerLisenter);
            // When requestPower returns false the tap stops here; the open then happens only if
            // onPowerSuccess(true) is called afterwards.
            if (!powerManager.requestPower(11, "" + mTextbookList.get(position).getD_id())) {
                return;
            }
            toLearn();
        }
    };

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean state) {
            // Resumes the action recorded in checkType: 1 from a row tap opens, otherwise (2 from
            // dataDownlaod) downloads; a false state does nothing.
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

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.reload) {
                requestData();
            }
        }
    };

    /**
     * Opens X5FileDisplayActivity only when the finished DAO lists the title and the file named
     * title plus document type exists under savePath; a title still in the downloading DAO shows a
     * toast, and a title in neither DAO opens nothing.
     */
    private void toLearn() {
        Intent intent = new Intent();
        TextbookList courseListInfo = mTextbookList.get(choosePosition);
        if (downloadingDao.isHasdownloadingVideo(courseListInfo.getD_title())) {
            Toast.makeText(getActivity(), "此资料正在下载~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (finishedDao.isHasdownloadFinishedVideo(courseListInfo.getD_title())) {
            File file = new File(DownloadMember.savePath, courseListInfo.getD_title() + courseListInfo.getD_document_type());
            if (!file.exists()) {
                Toast.makeText(getActivity(), "文件损坏或被删除~", Toast.LENGTH_SHORT).show();
                return;
            }

            intent.setClass(getActivity(), X5FileDisplayActivity.class);
            Bundle bundle = new Bundle();
            String allNeedDataStr = DownloadMember.savePath + courseListInfo.getD_title() + courseListInfo.getD_document_type();
            bundle.putString("path", allNeedDataStr);
            // Besides the local path, the viewer receives the whole TextbookList item as a
            // serializable extra.
            bundle.putSerializable("data", courseListInfo);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * A null cos URL aborts with a toast before the row views are touched; otherwise the row shows
     * a downloading label and DownloadService is started.
     */
    private void toDownload() {
        Intent intent = new Intent();
        TextbookList courseListInfo = mTextbookList.get(choosePosition);

        if (courseListInfo.getD_url_cos() == null) {
            Toast.makeText(getActivity(), "下载地址错误~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hides the row's download button and shows the state label in its place.
        downloadState.setBackgroundColor(0xffffff);
        downloadState.setText("正在下载");
        downloadState.setVisibility(View.VISIBLE);
        downloadBtn.setVisibility(View.GONE);


        intent.setClass(getActivity(), DownloadService.class);
        intent.putExtra("download_Path", courseListInfo.getD_url_cos());
        // The file name is title plus document type, the same name toLearn and dataShare look for
        // under savePath; the title also fills the video, chapter and section slots, its MD5 goes
        // in md5_file_name, and d_size goes in video_time_length.
        intent.putExtra("file_name", courseListInfo.getD_title() + courseListInfo.getD_document_type());
        intent.putExtra("md5_file_name", MD5.getMD5Str(courseListInfo.getD_title()));
        intent.putExtra("image_path", ((ClassDetailsActivity) getActivity()).classImageStr);
        intent.putExtra("video_id", courseListInfo.getD_title());
        intent.putExtra("chapter_id", courseListInfo.getD_title());
        intent.putExtra("chapter_title", courseListInfo.getD_title());
        intent.putExtra("section_id", courseListInfo.getD_title());
        intent.putExtra("section_title", courseListInfo.getD_title());
        intent.putExtra("father_title", ((ClassDetailsActivity) getActivity()).classTitleStr);
        intent.putExtra("video_time_length", courseListInfo.getD_size());
        intent.putExtra("download_flag", "startDownload");
        intent.putExtra("course_type",1);
        intent.setClass(getActivity(), DownloadService.class);
        getActivity().startService(intent);
    }

    public void dataDownlaod(int position, TextView state, TextView btn) {
        Intent intent = new Intent();
        choosePosition = position;
        downloadState = state;
        downloadBtn = btn;
        checkType = 2;
        if (mMyApplication.getUserInfo() == null) {
            intent.setClass(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            return;
        }
        PowerManager powerManager = new PowerManager(getActivity(), powerLisenter);
        if (!powerManager.requestPower(11, "" + mTextbookList.get(position).getD_id())) {
            return;
        }
        toDownload();
    }

    /**
     * Sends the local copy of the row's document, named title plus document type under savePath,
     * through a system chooser with a generic application MIME type.
     */
    public void dataShare(int position) {
        final TextbookList courseListInfo = mTextbookList.get(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DownloadMember.savePath, courseListInfo.getD_title() + courseListInfo.getD_document_type())));
        intent.setType("application/*");
        startActivity(Intent.createChooser(intent, "文件分享"));
    }

    /**
     * Clears the list and re-requests it with the current user's id; it needs an earlier
     * successful load, since mTextbookList and the adapter are used directly.
     */
    public void updateData() {
        mTextbookList.clear();
        mClassCourseDataAdapter.notifyDataSetChanged();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        requestData();
    }

    @Override
    public boolean canScrollVertically(int i) {
        // Returns false until the list view exists, so the fragment reports itself as not
        // scrollable before onCreateView.
        return mListView != null && mListView.canScrollVertically(i);
    }
}
