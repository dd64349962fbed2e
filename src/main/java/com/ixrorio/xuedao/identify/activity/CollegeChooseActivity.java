/*
 * Lets the user pick a project from a server-fetched catalogue, then resolves a major for it and
 * records the choice for the rest of the app. onCreate wires the views and dialogs, then
 * requestCollege fills a classification list and an expandable list of grouped projects. Choosing
 * a project sets currentChooseInfo, which requestMajor's callbacks and dealData read later, so it
 * must be set before either runs. requestMajor keeps only the majors belonging to that project and
 * hands the result to dealData. dealData writes the choice to the "user_base_data" preferences and
 * MyApplication, then either opens MainActivity or broadcasts a refresh.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChooseMajorAdapter;
import com.ixrorio.xuedao.identify.adapter.CollegeChooseAdapter;
import com.ixrorio.xuedao.identify.adapter.CollegeClassifyAdapter;
import com.ixrorio.xuedao.identify.adapter.CollegeExpandableAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.CollegeChoose;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class CollegeChooseActivity extends BaseHeaderActivity {
    private int collegeType;

    /**
     * Read by the grid click listener by position; it starts empty here and is not filled anywhere
     * in this class.
     */
    private List<CollegeChoose.CollegeChooseInfo> mCollegeChooseInfo;
    /**
     * The majors that match the chosen project, rebuilt on each requestMajor success; the major
     * dialog's list adapter is built from this same list, so a row position indexes it directly.
     */
    private List<MyMajor.MyMajorList> mLimitMajorList;
    private int collegePosition;

    private Dialog mDialog;
    private ImageView progressBar;
    private TextView remindWords;
    private AnimationDrawable animationDrawable;

    private List<MyMajor.MyMajorList> mMajorList;
    /**
     * Classifications parsed from the catalogue response; each holds groups (getList) which in
     * turn hold the projects (getList), the two levels dealClick walks.
     */
    private List<CollegeChoose> mCollegeChoose;
    private List<CollegeChoose.CollegeClassify> mCollegeClassify;
    private CollegeClassifyAdapter mCollegeClassifyAdapter;
    private CollegeExpandableAdapter mCollegeExpandableAdapter;
    private CollegeChooseAdapter mCollegeChooseAdapter;
    private ChooseMajorAdapter mMajorAdapter;
    private ListView classifyListView, majorLv;
    private ExpandableListView mExpandableListView;
    private GridView mGridViewForScrollView;
    private SharedPreferences mShared;
    /**
     * Index into mCollegeChoose of the classification now shown; dealClick resolves project
     * positions against it, so it must stay in step with the expandable list's adapter.
     */
    private int currentClassify;
    private MaterialDialog mMaterialDialog;
    private ImageButton backBtn;
    private float versionCode;
    private String collegeTitle;
    /**
     * The project being acted on; it is shared between the click handlers, requestMajor's request
     * and filter, and dealData.
     */
    private CollegeChoose.CollegeChooseInfo currentChooseInfo;
    private AdapterView.OnItemClickListener mClassifyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // A new adapter replaces the old one, so group expansion is lost and must be redone
            // for every group in the new classification.
            mCollegeExpandableAdapter = new CollegeExpandableAdapter(CollegeChooseActivity.this, mCollegeChoose.get(position));
            mExpandableListView.setAdapter(mCollegeExpandableAdapter);
            for (int i = 0; i < mCollegeChoose.get(position).getList().size(); i++) {
                mExpandableListView.expandGroup(i);
            }
            // Passes the position to the classification adapter and records it, so later dealClick
            // calls resolve against this classification.
            mCollegeClassifyAdapter.updata(position);
            currentClassify = position;
        }
    };
    // Groups stay expanded: group clicks are consumed
    private ExpandableListView.OnGroupClickListener mGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

            return true;
        }
    };
    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
            collegePosition = i;
            currentChooseInfo = mCollegeChooseInfo.get(i);
            // Only a project_release of 1 can be entered; any other value shows the in-development
            // toast and nothing else happens.
            if (mCollegeChooseInfo.get(i).getProject_release() != 1) {
                Toast.makeText(CollegeChooseActivity.this, "开发中，尽情期待!", Toast.LENGTH_SHORT).show();
                return;
            }
            // A logged-in user requests majors with the stored id card; a guest may still request
            // them, with an empty id, on a demo project; otherwise the choice is recorded with no
            // major.
            if (mMyApplication.getUserInfo() != null) {
                requestMajor(mShared.getString("student_id_card", ""));
            } else if (mCollegeChooseInfo.get(i).getIs_demo() == 1) {
                requestMajor("");
            } else {
                dealData(null, false);
            }
        }
    };
    private AdapterView.OnItemClickListener mMajorOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mMaterialDialog.dismiss();
            // The dialog was filled from mLimitMajorList, so position i is the chosen match; true
            // tells dealData to store it as the selected major.
            dealData(mLimitMajorList.get(i), true);
        }
    };
    /**
     * Shared by the reload button, the dialog's close button and the back button, told apart by
     * view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.reload: {
                    requestCollege();
                    break;
                }
                case R.id.btn_choose_close: {
                    mMaterialDialog.dismiss();
                    break;
                }
                case R.id.college_choose_back_btn: {
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_choose);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_green), 0);


        initCollegeChoose();
        requestCollege();

    }

    /**
     * Must run before requestCollege, since the callbacks use the views, dialogs and lists created
     * here.
     */
    private void initCollegeChoose() {
        mLimitMajorList = new ArrayList<>();
        mMajorList = new ArrayList<>();
        mMyApplication = (MyApplication) getApplication();
        getIntent();
        classifyListView = (ListView) findViewById(R.id.college_classify);
        classifyListView.setOnItemClickListener(mClassifyOnItemClickListener);
        mExpandableListView = (ExpandableListView) findViewById(R.id.college_list);
        mExpandableListView.setOnGroupClickListener(mGroupClickListener);
        mExpandableListView.setOnChildClickListener(mOnChildClickListener);
        mGridViewForScrollView = (GridView) findViewById(R.id.college_grid);
        mGridViewForScrollView.setOnItemClickListener(mOnItemClickListener);
        mCollegeChoose = new ArrayList<>();

        mCollegeClassify = new ArrayList<>();
        mCollegeChooseInfo = new ArrayList<>();

        mParentLayout = (RelativeLayout) findViewById(R.id.college_choose_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mShared = getSharedPreferences("user_base_data", Context.MODE_PRIVATE);
        // A stored college_type of 0 hides the back button; it is the same value dealData treats
        // as no earlier choice, so the catalogue cannot be left before a first project is picked.
        collegeType = mShared.getInt("college_type", 0);
        backBtn = (ImageButton) findViewById(R.id.college_choose_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        if (collegeType == 0) {
            backBtn.setVisibility(ImageButton.GONE);
        } else {
            backBtn.setVisibility(ImageButton.VISIBLE);
        }
        // The major dialog is built once and reused: requestMajor only swaps its list adapter and
        // shows it, and its close button and list rows are wired here.
        mMaterialDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_choose_major, false).cancelable(true).backgroundColor(Color.parseColor("#00ffffff")).build();
        View view = mMaterialDialog.getCustomView();
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.btn_choose_close);
        closeBtn.setOnClickListener(mOnClickListener);
        majorLv = (ListView) view.findViewById(R.id.major_lv);
        majorLv.setOnItemClickListener(mMajorOnItemClickListener);
        // The progress dialog and its frame animation are prepared once; requestMajor starts them
        // in onStarted and stops them in onFinished.
        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
    }

    private void requestCollege() {
        String url = String.format("https://www.school.example/api/zs_project.php");
        HashMap<String, String> map = new HashMap<>();
        XUtil.Get(url, map, new MyCallBack(this,
                mParentLayout, true, true, mUnusualView, "") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" means no content and shows the empty view; anything else
                // is parsed as a JSON array of classifications.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(true);
                } else {
                    Gson gson = new Gson();
                    mCollegeChoose = gson.fromJson(result, new TypeToken<List<CollegeChoose>>() {
                    }.getType());
                    mCollegeClassifyAdapter = new CollegeClassifyAdapter(CollegeChooseActivity.this, mCollegeChoose);
                    classifyListView.setAdapter(mCollegeClassifyAdapter);
                    // The first classification is shown by default, which needs the array to hold
                    // at least one entry; all of its groups are expanded.
                    mCollegeExpandableAdapter = new CollegeExpandableAdapter(CollegeChooseActivity.this, mCollegeChoose.get(0));
                    mExpandableListView.setAdapter(mCollegeExpandableAdapter);
                    for (int i = 0; i < mCollegeChoose.get(0).getList().size(); i++) {
                        mExpandableListView.expandGroup(i);
                    }
                    classifyListView.setVisibility(View.VISIBLE);
                    mExpandableListView.setVisibility(View.VISIBLE);
                }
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
                // Wired in onFinished so the reload button re-runs this request after any outcome.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private void requestMajor(String student_id) {
        String url = RequestUrl.MY_MAJOR_LIST2;
        Map<String, String> map = new HashMap<>();
        // id_card may be empty for a guest on a demo project; class_id_bj is the chosen project's
        // project_type_bj.
        map.put("id_card", student_id);
        map.put("class_id_bj", currentChooseInfo.getProject_type_bj());
        XUtil.Get(url, map, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在进入协会");
                progressBar.setVisibility(ImageView.VISIBLE);
                animationDrawable.start();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                MyMajor major = gson.fromJson(result, MyMajor.class);
                mMajorList.clear();
                mMajorList.addAll(major.getList());
                mLimitMajorList.clear();
                // Keeps only majors whose FzdwId string equals the project's project_type_bj; for
                // example, three majors with two matches leave two and open the dialog.
                for (int i = 0; i < mMajorList.size(); i++) {
                    if (mMajorList.get(i).getFzdwId().equals(currentChooseInfo.getProject_type_bj())) {
                        mLimitMajorList.add(mMajorList.get(i));
                    }
                }
                // Two or more matches open the major dialog (mMajorOnItemClickListener takes the
                // pick); exactly one match is taken as it is.
                if (mLimitMajorList.size() >= 2) {
                    mMajorAdapter = new ChooseMajorAdapter(CollegeChooseActivity.this, mLimitMajorList);
                    majorLv.setAdapter(mMajorAdapter);
                    mMaterialDialog.show();
                } else if (mLimitMajorList.size() == 1) {
                    dealData(mLimitMajorList.get(0), true);
                } else {
                    // No match records the project with no major, as for a guest on a non-demo
                    // project.
                    dealData(null, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure a toast is shown and nothing is recorded, so the user stays on this
                // screen.
                Toast.makeText(CollegeChooseActivity.this, "专业获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success, error or cancel, so the progress dialog never stays open.
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });

    }

    /**
     * Finds the project at group position and child index inside the classification now shown,
     * then applies the same release, login and demo checks as the grid click.
     */
    public void dealClick(int position, int child) {
        currentChooseInfo = mCollegeChoose.get(currentClassify).getList().get(position).getList().get(child);
        if (currentChooseInfo.getProject_release() != 1) {
            Toast.makeText(this, "开发中，尽情期待!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mMyApplication.getUserInfo() != null) {
            requestMajor(mShared.getString("student_id_card", ""));
        } else if (currentChooseInfo.getIs_demo() == 1) {
            requestMajor("");
        } else {
            dealData(null, false);
        }
    }

    /**
     * When b is true, myMajorList must be non-null, since its fields are read with no check;
     * callers pass null only with false.
     */
    private void dealData(MyMajor.MyMajorList myMajorList, boolean b) {
        // A major with class_id 0 blocks entry: its explain text is shown and nothing is saved or
        // sent.
        if (myMajorList != null && myMajorList.getClass_id() == 0) {
            Toast.makeText(this, myMajorList.getExplain(), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The previous college_type is read before the editor overwrites it, because it
            // decides below between a first choice (0) and a project switch.
            int college_type = mShared.getInt("college_type", 0);
            SharedPreferences.Editor editor = mShared.edit();
            editor.putInt("college_type", currentChooseInfo.getProject_type());
            editor.putString("college_title", currentChooseInfo.getProject_title());
            editor.putString("project_id_bj", currentChooseInfo.getProject_type_bj());
            editor.putInt("is_demo", currentChooseInfo.getIs_demo());
            mMyApplication = (MyApplication) getApplication();
            mMyApplication.setCollegeType(currentChooseInfo.getProject_type());
            mMyApplication.setIsDemo(currentChooseInfo.getIs_demo());
            // With a major, it is saved to the database and MyApplication and RESULT_OK is set for
            // the caller; without one, the earlier selected major is left as it was.
            if (b) {
                // 所选专业存储至本地和application，与学习页切换专业相同；主页面收到结果后切换专业
                SelectedMajor selectMajor = new SelectedMajor(myMajorList.getSubjectId(), myMajorList.getSubjectCode(), myMajorList.getSubjectName(),
                        myMajorList.getLevelIdFieldDict(), myMajorList.getClass_id(), myMajorList.getUser_id(), myMajorList.getProject_title(),
                        myMajorList.getProject_type());
                DbFactory.getInstance().getSelectedMajorDbHelper().saveOrUpdateSelectedMajor(selectMajor);
                mMyApplication.setSelectedMajor(selectMajor);
                setResult(RESULT_OK);
            }
            if (college_type == 0) {
                // First choice: open the main screen and tell other screens to close
                if (b) {
                    editor.putString("major_code", myMajorList.getSubjectCode());
                    editor.putString("major_title", myMajorList.getSubjectName());
                    editor.putString("major_id", myMajorList.getSubjectId());
                    mMyApplication.setMajorId(myMajorList.getSubjectId());
                }
                // MainActivity receives the project type and title; the "finish_this" broadcast is
                // limited to this app's package.
                intent.setClass(this, MainActivity.class);
                intent.putExtra("college_type", currentChooseInfo.getProject_type());
                intent.putExtra("college_title", currentChooseInfo.getProject_title());
                startActivity(intent);
                Intent intent2 = new Intent();
                intent2.setAction("finish_this");
                intent2.setPackage("com.ixrorio.xuedao.identify");
                sendBroadcast(intent2);
            } else {
                // Switching project: notify the running screens to refresh
                Intent intent2 = new Intent();
                intent2.putExtra("college_type", currentChooseInfo.getProject_type());
                intent2.putExtra("college_title", currentChooseInfo.getProject_title());
                intent2.putExtra("current_page", 0);
                intent2.putExtra("project_id_bj", currentChooseInfo.getProject_type_bj());
                intent2.putExtra("is_demo", currentChooseInfo.getIs_demo());
                // The major keys and is_update are added only when a major was chosen, so
                // receivers can tell a project switch with a new major from one without.
                if (b) {
                    editor.putString("major_code", myMajorList.getSubjectCode());
                    editor.putString("major_title", myMajorList.getSubjectName());
                    editor.putString("major_id", myMajorList.getSubjectId());
                    editor.commit();
                    mMyApplication.setMajorId(myMajorList.getSubjectId());
                    intent2.putExtra("is_update", b);
                }
                // Receivers in this package get "date_update" with current_page 0 and the new
                // project fields.
                intent2.setAction("date_update");
                intent2.setPackage("com.ixrorio.xuedao.identify");
                sendBroadcast(intent2);

            }
            // Persists every key put above; in the switch branch with a major this is a second
            // commit after the earlier one, and the screen closes after either branch.
            editor.commit();
            finish();
        }
    }
}
