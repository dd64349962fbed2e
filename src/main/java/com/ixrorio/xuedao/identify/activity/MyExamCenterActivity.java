/*
 * Builds the exam-centre menu as a grid of entries, each of which opens another screen.
 * initExamCenter reads the intent extras and the student details held by the application. It then
 * has dealMoudule fill three parallel lists (titles, background drawables and module ids) from the
 * project module tree stored in the application. The grid adapter takes the title and background
 * lists, and the item-click listener maps a clicked position back through the id list to decide
 * which activity to start. The three lists must stay the same length and order, because one grid
 * position indexes all of them.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.adapter.QuestionBankEventAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.StudentInfoHelper;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 我的考试
 */
public class MyExamCenterActivity extends BaseActivity {
    private TextView mainTitle;
    private ImageButton backBtn;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitles;
    public int objectId;
    private String title;
    private TextView examPlan,examConvert;
    /**
     * Only examPlanEvent gets an adapter and a click listener in this class; examConvertEvent is
     * looked up but not otherwise used here.
     */
    private GridViewForScrollView examPlanEvent,examConvertEvent;
    private QuestionBankEventAdapter mEventAdapter;
    /**
     * Maps a module id to the background drawable of its grid cell; it must be filled before
     * dealMoudule reads from it.
     */
    private HashMap<Integer, Integer> columnBg;
    /**
     * vaidColumnTitle, vaidColumnBg and engagedMoudleId are parallel: index i in each describes
     * the same grid cell.
     */
    private List<String> vaidColumnTitle;
    private List<Integer> vaidColumnBg;
    /**
     * The only module ids that dealMoudule accepts from the server's module list.
     */
    private Integer[] vaidMoudleId;
    private List<Integer> engagedMoudleId;
    private ProjectModule mProjectModule;
    public CommonPagerAdapter mPagerAdapter;
    private int mukeType;
    public List<MyMajor.MyMajorList> mMajorList;
    private StudentInfoHelper mStudentInfoHelper;
    private StudentDetailsInfo mStudentDetailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam_center);
        initExamCenter();
    }

    private void initExamCenter() {
        //parentLayout  unusualView  unusualTv
        mParentLayout = findViewById(R.id.exam_center_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);

        mMyApplication = (MyApplication) getApplication();
        Intent intent = getIntent();
        objectId = intent.getIntExtra("object_id", 0);
        mukeType = intent.getIntExtra("student_type", 0);
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();
        // The extras are read without a null check on getExtras(), so the caller must always
        // supply the "major_list" extra.
        mMajorList = (List<MyMajor.MyMajorList>) intent.getExtras().get("major_list");
        title = intent.getStringExtra("title");

        examPlanEvent = findViewById(R.id.exam_plan_event);
        examConvertEvent = findViewById(R.id.exam_convert_event);
        examPlanEvent.setOnItemClickListener(mOnItemClickListener);
        vaidColumnTitle = new ArrayList<>();
        vaidColumnBg = new ArrayList<>();
        columnBg = new HashMap<>();

        // These four ids are also the keys of columnBg and the case labels of the item-click
        // switch.
        vaidMoudleId = new Integer[]{0x0a1, 0x0a2, 0X0a3,0x0a4};

        engagedMoudleId = new ArrayList<>();

        columnBg.put(0x0a1, R.drawable.event_exam_plancheck_bg);
        columnBg.put(0x0a2, R.drawable.event_my_exam_apply_bg);
        columnBg.put(0x0a3, R.drawable.event_exam_ticket_bg);
        columnBg.put(0x0a4, R.drawable.event_my_exam_result_bg);

        // Runs after columnBg is filled, because it looks up each cell's background there; run
        // earlier, every background entry would be null.
        dealMoudule();

        mainTitle = findViewById(R.id.main_title);
        if(title!=null){
            mainTitle.setText(title);
        }
        examPlan = findViewById(R.id.exam_plan);
        examConvert = findViewById(R.id.exam_convert);
        examPlan.getPaint().setFakeBoldText(true);
        examConvert.getPaint().setFakeBoldText(true);
        // The adapter keeps the lists that dealMoudule filled, so the grid shows their contents in
        // the same order as engagedMoudleId.
        mEventAdapter = new QuestionBankEventAdapter(this, vaidColumnTitle, vaidColumnBg, 1);
        examPlanEvent.setAdapter(mEventAdapter);


        backBtn = findViewById(R.id.exam_center_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }


    /**
     * Clears the three lists before refilling them, so calling it again replaces the entries
     * instead of adding duplicates. It takes the children of the zs_online_study entry whose id is
     * 158; if several entries match, the last one wins. If there is no match or it has no
     * children, three fixed entries (0x0a1 to 0x0a3) are used. Otherwise the children are kept in
     * server order, filtered in the else branch.
     */
    public void dealMoudule() {
        List<ProjectModule.ProjectModuleInfo> moduleInfoList = new ArrayList<>();
        mProjectModule = mMyApplication.getProjectModule();
        vaidColumnTitle.clear();
        vaidColumnBg.clear();
        engagedMoudleId.clear();
        for (int i = 0; i < mProjectModule.getZs_online_study().size(); i++) {
            if (mProjectModule.getZs_online_study().get(i).getIm_id() == 158) {
                moduleInfoList = mProjectModule.getZs_online_study().get(i).getNext_level();
            }
        }
        if (moduleInfoList.size() == 0) {
            vaidColumnTitle.add("考试计划");
            vaidColumnTitle.add("报考信息");
            vaidColumnTitle.add("打印准考证");
            vaidColumnBg.add(columnBg.get(0x0a1));
            vaidColumnBg.add(columnBg.get(0x0a2));
            vaidColumnBg.add(columnBg.get(0x0a3));

            engagedMoudleId.add(0x0a1);
            engagedMoudleId.add(0x0a2);
            engagedMoudleId.add(0x0a3);

        } else {
            for (int i = 0; i < moduleInfoList.size(); i++) {
                ProjectModule.ProjectModuleInfo moduleInfo = moduleInfoList.get(i);
                // Keeps a child only if its id is one of vaidMoudleId and is not 0x0a4. For
                // example, children with ids [0x0a3, 0x0a5, 0x0a1] give engaged ids [0x0a3,
                // 0x0a1], titles taken from the server and backgrounds [ticket, plan check].
                if (Arrays.asList(vaidMoudleId).contains(moduleInfo.getIm_id()) && moduleInfo.getIm_id() != 0x0a4) {
                    vaidColumnTitle.add(moduleInfo.getIm_title());
                    vaidColumnBg.add(columnBg.get(moduleInfo.getIm_id()));
                    engagedMoudleId.add(moduleInfo.getIm_id());
                }
            }

        }

    }
    /**
     * Position i is valid for engagedMoudleId because the grid adapter was built from lists of the
     * same size and order.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (engagedMoudleId.get(i)) {
                case 0x0a1://考试计划
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    // The cast throws ClassCastException if the list passed in through the intent
                    // is not Serializable.
                    bundle.putSerializable("major_list", (Serializable) mMajorList);
                    intent.setClass(MyExamCenterActivity.this, ExamPlanPeriodsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 0x0a2://报考信息
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    bundle.putSerializable("major_list", (Serializable) mMajorList);
                    intent.setClass(MyExamCenterActivity.this, MyExamRegisterActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 0x0a3://打印准考证
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    intent.setClass(MyExamCenterActivity.this, TicketPrintActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 0x0a4://考试结果
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    bundle.putSerializable("major_list", (Serializable) mMajorList);
                    intent.setClass(MyExamCenterActivity.this, ExamResultQueryActivity.class);
                    // Only this target receives the object_id that was read from the launching
                    // intent.
                    intent.putExtra("object_id", objectId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }

        }
    };
    /**
     * The reload case rebuilds the adapter from the current lists without running dealMoudule
     * again.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.exam_center_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    mEventAdapter = new QuestionBankEventAdapter(MyExamCenterActivity.this, vaidColumnTitle, vaidColumnBg, 1);
                    examPlanEvent.setAdapter(mEventAdapter);
                    break;
                default:
                    break;
            }
        }
    };
}
