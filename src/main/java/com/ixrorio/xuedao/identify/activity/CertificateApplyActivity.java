/*
 * Shows the student's passed course results for a certificate and lets them apply for one.
 * Creation sets up the views and an empty list bound to the adapter, then a GET fills the list and
 * the tip text, and shows the apply button only when the returned status is 1. Tapping apply POSTs
 * the student, subject and fzdw ids, and a status of 1 re-runs the query so the page shows the new
 * state. One click listener serves the back button, the apply button and the reload view that the
 * query's error path wires up.
 */
package com.ixrorio.xuedao.identify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.StudentResultAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.CertificateApply;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书申请：列出已通过的课程成绩，status 为 1 时可提交申请
 */
public class CertificateApplyActivity extends BaseActivity {

    private ImageButton backBtn;
    private ListView mListView;
    private TextView applyTips;
    private TextView applyBtn;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the same object.
     */
    private List<CertificateApply.StudentResult> mStudentResult;
    private StudentResultAdapter mStudentResultAdapter;
    /**
     * Read from the application once at creation. Its id, subject id and fzdw id feed both the
     * query URL and the submit form, so it must be non-null before the first request.
     */
    private StudentDetailsInfo mStudentDetailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_apply);
        // The views and the adapter must exist before the request, because the success callback
        // writes into them.
        initCertificateApply();
        requestCertificateApply();
    }

    private void initCertificateApply() {
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        mStudentResult = new ArrayList<>();
        mStudentResultAdapter = new StudentResultAdapter(this, mStudentResult);

        // Set before initBaseData() is called, and later passed to both MyCallBack instances.
        mParentLayout = findViewById(R.id.certificate_apply_parent_layout);
        initBaseData();
        mListView = findViewById(R.id.certificate_apply_list);
        mListView.setAdapter(mStudentResultAdapter);
        applyTips = findViewById(R.id.certificate_apply_tips);
        applyBtn = findViewById(R.id.certificate_apply_btn);
        applyBtn.setOnClickListener(mOnClickListener);
        backBtn = findViewById(R.id.certificate_apply_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    // 证书申请查询
    private void requestCertificateApply() {
        // The three ids fill the URL pattern's placeholders in order: student id, subject id, fzdw
        // id.
        String url = String.format(RequestUrl.CERTIFCATE_APPLY, mStudentDetailsInfo.getId(), mStudentDetailsInfo.getSubjectId(), mStudentDetailsInfo.getFzdwId());
        XUtil.Get(url, new HashMap<String, String>(), new MyCallBack(this, mParentLayout, true, true, mUnusualView, "证书申请") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonData = new JSONObject(result);
                    // A missing "list" key falls back to "[]", so the screen is emptied rather
                    // than left showing old rows.
                    List<CertificateApply.StudentResult> list = new Gson().fromJson(jsonData.optString("list", "[]"),
                            new TypeToken<List<CertificateApply.StudentResult>>() {
                            }.getType());
                    mStudentResult.clear();
                    mStudentResult.addAll(list);
                    mStudentResultAdapter.notifyDataSetChanged();
                    applyTips.setText(jsonData.optString("msg"));
                    // getInt throws when "status" is missing or not numeric. The catch only logs,
                    // so the list and tip are already updated but the button keeps its previous
                    // visibility.
                    applyBtn.setVisibility(jsonData.getInt("status") == 1 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // reload is inherited. Wiring it to the shared listener makes a tap re-run this
                // query.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    // 提交证书申请
    private void submitCertificateApply() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", mStudentDetailsInfo.getId());
        params.put("subjectId", mStudentDetailsInfo.getSubjectId());
        params.put("fzdwId", mStudentDetailsInfo.getFzdwId());
        XUtil.Post(RequestUrl.CERTIFCATE_APPLY_SUBMIT, params, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonData = new JSONObject(result);
                    // Only status 1 counts as accepted. Any other value shows the server's msg, or
                    // the default failure text when msg is absent.
                    if (jsonData.getInt("status") == 1) {
                        Toast.makeText(CertificateApplyActivity.this, "申请已提交", Toast.LENGTH_LONG).show();
                        // Re-reads the list, tip and button visibility from the server after a
                        // successful submit.
                        requestCertificateApply();
                    } else {
                        Toast.makeText(CertificateApplyActivity.this, jsonData.optString("msg", "申请失败"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed is reported the same way as a refused
                    // application.
                    Toast.makeText(CertificateApplyActivity.this, "申请失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(CertificateApplyActivity.this, "申请失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // R.id.reload is the retry view that onError of the query attaches to this listener.
            switch (v.getId()) {
                case R.id.certificate_apply_back_btn:
                    finish();
                    break;
                case R.id.certificate_apply_btn:
                    submitCertificateApply();
                    break;
                case R.id.reload:
                    requestCertificateApply();
                    break;
            }
        }
    };
}
