/*
 * Shows the documents of a class or subject inside ClassDetailsActivity and opens a tapped
 * document in DocViewActivity. onCreateView sets up the view, reads the class id, subject id and
 * learnType from the host activity, and then calls requestTextbook. requestTextbook downloads a
 * JSON list, parses it with Gson and puts it in the ListView. A tap sends a guest to
 * LoginActivity. For a logged-in user it stores choosePosition and runs a PowerManager check.
 * toLearn runs either right away, when the check passes at once, or later from powerLisenter, so
 * both paths read the row through the shared choosePosition.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.activity.DocViewActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.adapter.ClassCourseTextbookAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Relies on inherited fields (mMyApplication, userId, collegeType, mParentLayout, mUnusualView,
 * reload) that initBaseData and initTextbook must fill before any request is sent.
 */
public class ClassCourseTextbookFragment extends BaseForScrollableFragment {

    private ListView mListView;

    /**
     * Stays null until the first successful response, and is replaced as a whole on each later
     * success.
     */
    private List<TextbookList> mTextbookList;
    private ClassCourseTextbookAdapter mClassCourseTextbookAdapter;

    private String classId;
    private String subjectId;
    /**
     * A value of 1 or 3 requests documents by class; any other value requests them by subject.
     */
    public int learnType;

    private int choosePosition;  //点击listView item的position

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_class_course_textbook, container, false);

        initBaseData(view);
        initTextbook(view);

        requestTextbook();

        return view;
    }

    private void initTextbook(View view) {

        // userId keeps its previous value when nobody is logged in, so a guest's request goes out
        // with whatever userId already holds.
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        studentCollege = mMyApplication.getStudentCollege();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        mListView = (ListView) view.findViewById(R.id.textbook_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // The host must be a ClassDetailsActivity, or these casts throw ClassCastException.
        classId = ((ClassDetailsActivity) getActivity()).classId;
        subjectId = ((ClassDetailsActivity) getActivity()).subjectId;
        learnType = ((ClassDetailsActivity) getActivity()).learnType;

        mParentLayout = (RelativeLayout) view.findViewById(R.id.textbook_list_parent_layout);

    }

    //根据learnType选择按班级或按科目请求
    private void requestTextbook() {

        String url;
        // For example, learnType 2 fills subject_id and leaves class_id empty, while learnType 1
        // does the reverse; search_class_level is always empty and type is always 2.
        if (learnType == 1 || learnType == 3) {
            url = String.format("https://www.ixrorio.com/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, classId, "", 2, "");
        } else {
            url = String.format("https://www.ixrorio.com/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, "", "", 2, subjectId);
        }


        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", mMyApplication.getMajorId());
        params.put("certificate_id", classId);

        // MyCallBack gets the parent layout and the unusual-state view, so its own handlers can
        // show progress and error states; each override calls super first to keep that behaviour.
        XUtil.Get(url, params, new MyCallBack(getActivity(), mParentLayout, true, true, true, mUnusualView, "") {

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A body of exactly "0" means there is nothing to show, so the current list and
                // adapter are left as they are.
                if (result.equals("0")) {

                    return;
                }

                mTextbookList = new Gson().fromJson(result,
                        new TypeToken<List<TextbookList>>() {
                        }.getType());

                mClassCourseTextbookAdapter = new ClassCourseTextbookAdapter(getActivity(), mTextbookList);
                mListView.setAdapter(mClassCourseTextbookAdapter);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // After a failure the reload view is wired so that a tap sends the same request
                // again.
                reload.setOnClickListener(mOnClickListener);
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
     * Empties the shown list and refreshes the adapter before re-reading the user id and
     * requesting again, so stale rows do not remain while the new data loads.
     */
    public void updateData() {
        mTextbookList.clear();
        if (mClassCourseTextbookAdapter != null) {
            mClassCourseTextbookAdapter.notifyDataSetChanged();
        }

        // The user id is read again because the user may have logged in since the fragment was
        // created.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        requestTextbook();

    }

    private ListView.OnItemClickListener mOnItemClickListener = new ListView.OnItemClickListener() {

        //判断是否是登陆状态
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent();

            //未登录
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }

            // Saved before the permission check because the asynchronous powerLisenter path has no
            // position of its own.
            choosePosition = position;

            //校验权限
            PowerManager powerManager = new PowerManager(getActivity(), powerLisenter);
            // Permission type 11 is checked against the document id; a false result stops here and
            // leaves the decision to powerLisenter.
            if (!powerManager.requestPower(11, "" + mTextbookList.get(position).getD_id())) {
                return;
            }

            toLearn();

        }

    };

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isPass) {
            // Only a passing result opens the document; onPowerFailure does nothing, so a failure
            // leaves the screen unchanged.
            if (isPass) {
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    private void toLearn() {

        // A null COS address shows an error toast instead of starting the viewer.
        if (mTextbookList.get(choosePosition).getD_url_cos() == null) {
            Toast.makeText(getActivity(), "文件地址错误~", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DocViewActivity.class);
            intent.putExtra("doc_id", mTextbookList.get(choosePosition).getD_baidu_id());
            intent.putExtra("doc_title", mTextbookList.get(choosePosition).getD_title());
            intent.putExtra("doc_url", mTextbookList.get(choosePosition).getD_url());
            intent.putExtra("doc_type", mTextbookList.get(choosePosition).getD_document_type());
            intent.putExtra("class_id", classId);
            getActivity().startActivity(intent);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.reload) {
                requestTextbook();
            }
        }
    };

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the ListView exists, so the scrolling parent takes all gestures
        // before the view is created.
        return mListView != null && mListView.canScrollVertically(direction);
    }
}
