/*
 * Shows the course screen by inflating activity_my_subject and tinting the status bar with the
 * common_green color, passing 0 as the status bar alpha. BaseHeaderActivity's onCreate runs first,
 * through the super call.
 */
package com.ixrorio.xuedao.identify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.util.List;

/**
 * Description: 我的课程类
 */

public class MySubjectActivity extends BaseHeaderActivity {
    private ListViewForScrollView mListView;
    private TextView title;
    private ImageButton backBtn;
    private MyLearningList mMyLearningList;
    private List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;
    private List<MyLearningList.MyLearningListInfo> mValidlearningListInfo;
    private int objectId;
    private int objectType;
    private int mukeType;
    private StudentDetails mStudentDetails;
    private LinearLayout dataLayout;
    private View divider;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subject);
        // The tint is applied after setContentView, once the layout is in place; getColor is
        // resolved from resources without a theme.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_green), 0);
    }
}
