/*
 * Loads the subject list for the current college type and shows it as tappable rows. On creation,
 * `initQuestionBank` wires the views and reads the college type and user id from the application.
 * `requestQuestionBank` then sends a GET through `XUtil`. The callback checks the response in
 * order: silent markers, then an empty result, then JSON parsed into `mQuestionBank`. Row taps
 * read `mQuestionBank` by position, and `updateData` lets the host refresh the user id and run the
 * request again.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LoginActivity;
import com.ixrorio.xuedao.identify.activity.QuestionBankDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.QuestionBankAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ClassSubject;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class QuestionBankFragment extends BaseFragment {

    private ListView mListView;

    private QuestionBankAdapter mQuestionBankAdapter;

    private List<ClassSubject> mQuestionBank;

    private int classLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_bank, container, false);

        // Must run before the request, because `requestQuestionBank` reads `mMyApplication`,
        // `collegeType`, `mParentLayout` and `mUnusualView`, and all of them are set here.
        initQuestionBank(view);

        requestQuestionBank();

        return view;
    }

    private void initQuestionBank(View view) {
        mListView = (ListView) view.findViewById(R.id.question_bank_list);

        mListView.setOnItemClickListener(mOnItemClickListener);

        mQuestionBank = new ArrayList<>();

        mMyApplication = (MyApplication) getActivity().getApplication();

        collegeType = mMyApplication.getCollegeType();

        // For a guest `userId` keeps whatever value the inherited field already holds; the request
        // builds its own guest URL instead of relying on it.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        mParentLayout = (RelativeLayout) view.findViewById(R.id.question_bank_parent_layout);

        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
    }

    private void requestQuestionBank() {
        String REQUEST_URL;

        // The guest branch sends an empty `user_id`. Both branches send an empty `class_level`, so
        // the server filters only by user and project type.
        if (mMyApplication.getUserInfo() == null) {
            REQUEST_URL = String.format("https://www.studyapp.example/api/question_bank/subject_list.php?user_id=%s&project_type=%s&class_level=%s",
                    "", collegeType, "");
        } else {
            REQUEST_URL = String.format("https://www.studyapp.example/api/question_bank/subject_list.php?user_id=%s&project_type=%s&class_level=%s",
                    userId, collegeType, "");
        }

        XUtil.Get(REQUEST_URL, null, new MyCallBack(getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();

                // Hides any earlier empty or failure message while a new load runs, so a retry
                // does not keep showing stale text.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The order matters: responses with an error marker, or containing "multi" or
                // "nologin", return without touching the placeholder or the list. Only after those
                // checks do "0" and "" count as an empty result.
                if (result.contains("error:")) {
                    return;
                }
                if (result.contains("multi") || result.contains("nologin")) {
                    return;
                }
                if (result.equals("0") || result.equals("")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    // Made not clickable because retrying cannot turn an empty result into
                    // content; the failure case below sets it clickable instead.
                    mUnusualView.setClickable(false);
                    return;
                }
                // Replaces the list reference with a new one parsed from the JSON array. The click
                // handler reads this field, so the newest response decides which subject each
                // position opens.
                mQuestionBank = new Gson().fromJson(result, new TypeToken<List<ClassSubject>>() {
                }.getType());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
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

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();

            // Guests are sent to login and get no details screen, so the subject extras below are
            // only read for signed-in users.
            if (mMyApplication.getUserInfo() == null) {
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                return;
            }

            intent.setClass(getActivity(), QuestionBankDetailsActivity.class);
            // The row position indexes `mQuestionBank` directly, so it must match the order of the
            // rows shown; a position past its end throws.
            intent.putExtra("subject_title", mQuestionBank.get(position).getSubject_title());
            intent.putExtra("subject_id", mQuestionBank.get(position).getSubject_id());
            // Nothing in this class assigns `classLevel`, so it carries the int default of 0.
            intent.putExtra("class_level", classLevel);
            intent.putExtra("is_pay", mQuestionBank.get(position).getPower());
            intent.putExtra("is_free", mQuestionBank.get(position).getCost_type());
            getActivity().startActivity(intent);
        }
    };

    /**
     * Re-reads the user id before requesting, so a refresh after login sends the real id. After
     * logout the request still takes the guest branch, because it checks `getUserInfo()` and not
     * `userId`.
     */
    public void updateData() {
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        requestQuestionBank();
    }
}
