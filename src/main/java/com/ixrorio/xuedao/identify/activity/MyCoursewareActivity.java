/*
 * Lists the textbooks for a class or a subject and opens the tapped one in DocViewActivity after a
 * permission check. The object_id and object_type from the intent shape the request: type 1 puts
 * the id in class_id, and any other type puts it in subject_id. The same pair later decides the
 * class_id passed to the viewer. A reply of "0" shows an empty message; any other reply is parsed
 * into a new list with a new adapter. PowerManager may grant access at once through its return
 * value or later through powerLisenter, so the tapped row is kept in choosePosition.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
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
 * 我的教材：按班级(object_type 1)或科目列出教材，点击校验权限后阅读
 */
public class MyCoursewareActivity extends BaseActivity {

    private ImageButton backBtn;
    private ListView mListView;
    private List<TextbookList> mTextbookList;
    private ClassCourseTextbookAdapter mClassCourseTextbookAdapter;

    /**
     * This is 0 when the intent has no object_id; the request then sends an empty id instead of
     * "0".
     */
    private int objectId;
    private int objectType;
    private int choosePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courseware);

        initCourseware();
        requestTextbook();
    }

    private void initCourseware() {
        Intent intent = getIntent();
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);

        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        // userId is set only when user info exists; otherwise it keeps whatever value the base
        // class holds.
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }

        mListView = findViewById(R.id.my_courseware_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mParentLayout = findViewById(R.id.my_courseware_parent_layout);
        initBaseData();
        backBtn = findViewById(R.id.my_courseware_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    private void requestTextbook() {
        // For example, objectId 12 gives "12" and objectId 0 gives "".
        String id = objectId == 0 ? "" : String.valueOf(objectId);
        String url;
        // With objectType 1 and objectId 12, the request carries class_id=12 and an empty
        // subject_id; with any other type it is the other way round.
        if (objectType == 1) {
            url = String.format("https://www.ixrorio.com/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, id, "", 2, "");
        } else {
            url = String.format("https://www.ixrorio.com/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s", userId, collegeType, "", "", 2, id);
        }
        // Extra parameters handed to XUtil.Get together with the formatted url. The class id comes
        // from application state.
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", mMyApplication.getMajorId());

        XUtil.Get(url, params, new MyCallBack(MyCoursewareActivity.this, mParentLayout, true, true, true, mUnusualView, "教材") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无教材");
                    mUnusualView.setClickable(false);
                    return;
                }
                // The TypeToken is needed because the body is parsed as a generic List. Each
                // success builds a new list and a new adapter, so clicks always index the latest
                // reply.
                mTextbookList = new Gson().fromJson(result, new TypeToken<List<TextbookList>>() {
                }.getType());
                mClassCourseTextbookAdapter = new ClassCourseTextbookAdapter(MyCoursewareActivity.this, mTextbookList);
                mListView.setAdapter(mClassCourseTextbookAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only the reload view is wired here, so tapping it runs requestTextbook again
                // through mOnClickListener.
                reload.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            choosePosition = position;
            PowerManager powerManager = new PowerManager(MyCoursewareActivity.this, powerLisenter);
            // A false return means access is not granted yet. The click ends here, and
            // powerLisenter may open the book later through choosePosition.
            if (!powerManager.requestPower(11, "" + mTextbookList.get(position).getD_id())) {
                return;
            }
            toLearn();
        }
    };

    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isPass) {
            // A false result or onPowerFailure does nothing, so the list stays open.
            if (isPass) {
                toLearn();
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };

    private void toLearn() {
        // Reads choosePosition rather than a parameter, so both the immediate path and the delayed
        // path open the last tapped row.
        TextbookList textbook = mTextbookList.get(choosePosition);
        // When this address is null, no viewer is opened and the user only gets a toast.
        if (textbook.getD_url_cos() == null) {
            Toast.makeText(MyCoursewareActivity.this, "文件地址错误~", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(MyCoursewareActivity.this, DocViewActivity.class);
        intent.putExtra("doc_id", textbook.getD_baidu_id());
        intent.putExtra("doc_title", textbook.getD_title());
        intent.putExtra("doc_url", textbook.getD_url());
        intent.putExtra("doc_type", textbook.getD_document_type());
        // The viewer gets the class id only for class listings; subject listings pass 0.
        intent.putExtra("class_id", objectType == 1 ? objectId : 0);
        startActivity(intent);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_courseware_back_btn:
                    finish();
                    break;
                // The reload view is given this listener only after a failed request.
                case R.id.reload:
                    requestTextbook();
                    break;
            }
        }
    };
}
