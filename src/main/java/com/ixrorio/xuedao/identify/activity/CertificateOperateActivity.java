/*
 * Builds a grid of certificate functions from the application's module tree and opens the matching
 * screen when a cell is tapped. dealMoudule finds the entry with im_id 160 in zs_online_study and
 * keeps those of its children whose ids are in vaidMoudleId. It fills three parallel lists: titles
 * and backgrounds for the adapter, and ids for the click handler. Because a grid position indexes
 * all three lists directly, they must be filled in the same order and before the adapter is
 * created.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.QuestionBankEventAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CertificateOperateActivity extends BaseActivity {

    private String title;
    private ImageButton backBtn;    // 返回按钮
    private TextView mainTitle;     // 标题

    private GridViewForScrollView mGridView;
    private QuestionBankEventAdapter mEventAdapter;
    /**
     * Maps module id to background drawable; 171 has an entry even though it is not in
     * vaidMoudleId, so it never becomes a cell.
     */
    private HashMap<Integer, Integer> columnBg;    // 模块背景

    private List<String> vaidColumnTitle;
    private List<Integer> vaidColumnBg;
    /**
     * Ids allowed to become grid cells; any other child id is dropped.
     */
    private Integer[] vaidMoudleId;
    /**
     * Ids of the shown cells in grid order: the cell at position n is engagedMoudleId.get(n).
     */
    private List<Integer> engagedMoudleId;
    private ProjectModule mProjectModule;
    private StudentDetailsInfo mStudentDetailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_operate);
        initCertificateOperate();
    }

    private void initCertificateOperate(){
        Intent data = getIntent();
        title = data.getStringExtra("title");
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();

        vaidColumnTitle = new ArrayList<String>();
        vaidColumnBg = new ArrayList<Integer>();
        columnBg = new HashMap<Integer, Integer>();
        // 定义了可响应的模块
        vaidMoudleId = new Integer[]{ 169, 170};
        engagedMoudleId = new ArrayList<Integer>();

        // 定义各模块的背景
        columnBg.put(169, R.drawable.event_certificate_apply_bg);
        columnBg.put(170, R.drawable.event_my_exam_result_bg);
        columnBg.put(171, R.drawable.event_exam_ticket_bg);

        // 初始化网格列表
        mGridView = (GridViewForScrollView) findViewById(R.id.certificate_operate_event);
        mGridView.setOnItemClickListener(mOnItemClickListener);
        // 根据已开通的模块生成栏目
        dealMoudule();
        // The adapter takes the same list objects dealMoudule just filled, so it must be built
        // after that call.
        mEventAdapter = new QuestionBankEventAdapter(this, vaidColumnTitle, vaidColumnBg, 1);
        mGridView.setAdapter(mEventAdapter);

        backBtn = (ImageButton) findViewById(R.id.certificate_operate_back_btn);
        // 返回按钮事件
        backBtn.setOnClickListener(mOnClickListener);

        mainTitle = (TextView) findViewById(R.id.main_title);
        // The title extra is optional; without it the layout's own text stays.
        if (title != null) {
            mainTitle.setText(title);
        }
    }

    // 处理模块
    public void dealMoudule() {
        mMyApplication = (MyApplication) getApplication();
        List<ProjectModule.ProjectModuleInfo> mModuleInfo = new ArrayList<ProjectModule.ProjectModuleInfo>();
        mProjectModule = mMyApplication.getProjectModule();
        // Clearing all three lists together keeps them the same length and order when the method
        // is called again.
        vaidColumnTitle.clear();
        vaidColumnBg.clear();
        engagedMoudleId.clear();
        // 获取分级
        for (int i = 0 ; i < mProjectModule.getZs_online_study().size(); i++) {
            // If several entries have id 160 the last one wins; with none, mModuleInfo stays the
            // empty list created above.
            if (mProjectModule.getZs_online_study().get(i).getIm_id() == 160) {
                mModuleInfo = mProjectModule.getZs_online_study().get(i).getNext_level();
            }
        }
        // Example: no 160 entry, or one with an empty child list, gives the two fixed cells 证书申请
        // (169) and 证书查询 (170).
        if (mModuleInfo.size() == 0) {
            // 兼容没有模块的状况
            vaidColumnTitle.add("证书申请");
            vaidColumnTitle.add("证书查询");
            // 同时对应起背景
            vaidColumnBg.add(columnBg.get(169));
            vaidColumnBg.add(columnBg.get(170));
            engagedMoudleId.add(169);
            engagedMoudleId.add(170);
        } else {
            for (int i = 0; i < mModuleInfo.size(); i++) {
                ProjectModule.ProjectModuleInfo moduleInfo = mModuleInfo.get(i);
                // 储存已经激活的模块
                if (Arrays.asList(vaidMoudleId).contains(moduleInfo.getIm_id())) {
                    vaidColumnTitle.add(moduleInfo.getIm_title());
                    vaidColumnBg.add(columnBg.get(moduleInfo.getIm_id()));
                    engagedMoudleId.add(moduleInfo.getIm_id());
                }
            }
        }
    }

    // Grid的点击事件
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The switch reads the id at the tapped position; 171 only shows a toast, and the two
            // screens that open receive an empty bundle.
            switch (engagedMoudleId.get(position)){
                case 169:
                    intent.putExtras(bundle);
                    intent.setClass(CertificateOperateActivity.this, CertificateApplyActivity.class);
                    startActivity(intent);
                    break;

                case 170:
                    intent.putExtras(bundle);
                    intent.setClass(CertificateOperateActivity.this, CertificateInfoActivity.class);
                    startActivity(intent);
                    break;

                case 171:
                    Toast.makeText(CertificateOperateActivity.this, "暂未开放此功能", Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    // 点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.certificate_operate_back_btn:
                    finish();
                    break;
            }
        }
    };
}
