/*
 * Shows an exam's answered subjective questions for review, one per ViewPager page. initExamMark
 * reads exam identifiers and an essay-answer map from the intent extras and takes the full
 * question list and modules from ExamConstants. It keeps the questions of type 3 or higher that
 * have a non-empty answer and copies each answer into its question. It also builds per-module
 * summaries that the question-card button passes to ExamMarkCardActivity. currentNo is shared
 * state: the page listener, the previous/next buttons and the update_page broadcast all read or
 * write it.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ExamMarkPagerAdapter;
import com.ixrorio.xuedao.identify.app.ExamConstants;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamMarkActivity extends BaseActivity {

    public ViewPager mViewPager;
    private ExamMarkPagerAdapter mPagerAdapter;
    private TextView questionLast;	//上一题
    private TextView questionNext;    //下一题
    private LinearLayout questionCard;    //题卡按钮
    private TextView cardTv;    //题卡显示文字
    private ImageButton backBtn;    //返回按钮
    private int moduleId;
    private int questionId;
    private LinearLayout questionSwitch;	//问题切换按钮
    /**
     * setUser_answer is called on elements of this list, which is the list returned by
     * ExamConstants.getmExamPaperList().
     */
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;	//考试问题的集合
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mEssayQueList;	//解答题的集合
    /**
     * Holds one copy per module whose type is not 1 or 2, containing only that module's answered
     * questions. It is sent to the card screen as "exam_module".
     */
    private List<ExamPaper.ExamPaperModule> mMarkModule;    //模块的集合
    private List<ExamPaper.ExamPaperModule> mExamPaperModule;
    /**
     * This index is updated by onPageSelected and by the update_page broadcast. The previous and
     * next buttons use it as their bound.
     */
    private int currentNo;      //当前页
    private int subjectId;      //当前考试的科目Id
    private int examId;       //当前考试的试卷Id
    public int exam2Id;       //当前考试的试卷Id
    public int exam3Id;       //当前考试的试卷Id
    private String examTltle;    //当前考试的试卷标题
    private String examResultId;    //答案Id
    private int examType;        //考试类型
    private UpdateReceiver mReceiver;                //广播接受者
    /**
     * initExamMark fills this with every question id mapped to "". It is sent to the card screen
     * under "mark".
     */
    public HashMap<Integer, String> chooseHashMap;            //选择题的已做题目Id集合
    private HashMap<Integer, String> essayQuestionHashMap;    //主观题的已做题目的Id集合
    private Long timeLimit; //考试时间

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choice_question_last:

                    // On the first page this does nothing. On page 3 it moves to page 2, and
                    // onPageSelected then stores 2 in currentNo.
                    if (currentNo > 0) {
                        mViewPager.setCurrentItem(currentNo - 1);
                    }

                    break;
                case R.id.choice_question_next:

                    // Advances only while currentNo is below the last index of mExamPaperList.
                    if (currentNo < mExamPaperList.size() - 1) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }

                    break;
                case R.id.choice_question_card:
                    // Apart from the filtered modules, the extras forwarded here are this
                    // activity's own launch values passed through unchanged. The result comes back
                    // under request code 1.
                    Intent intent = new Intent();
                    intent.setClass(ExamMarkActivity.this, ExamMarkCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("module_id",1298);
                    bundle.putInt("question_id",2524);
                    bundle.putSerializable("exam_module", (Serializable) mMarkModule);
                    bundle.putInt("exam_id", examId);
                    bundle.putInt("exam2_id", exam2Id);
                    bundle.putInt("exam3_id", exam3Id);
                    bundle.putInt("course_id", subjectId);
                    bundle.putString("exam_tltle", examTltle);
                    bundle.putString("exam_result_id", examResultId);
                    bundle.putInt("exam_type", examType);
                    bundle.putSerializable("mark", chooseHashMap);
                    bundle.putLong("time_limit", timeLimit);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.exam_mark_back_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selection by swipe, button or broadcast all end up here, which keeps currentNo equal
            // to the shown page.
            currentNo = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mark);
        initExamMark();
    }

    private void initExamMark() {
        mViewPager = findViewById(R.id.exam_mark_viewpager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // The receiver is registered before the extras are read, so an exception later in setup
        // still leaves it registered. onDestroy unregisters it.
        mReceiver = new UpdateReceiver(ExamMarkActivity.this);
        mReceiver.registerAction();

        // The launching intent must carry extras. getExtras returns null when there are none.
        Bundle bundle = getIntent().getExtras();
        examId = bundle.getInt("exam_id", 0);
        exam2Id = bundle.getInt("exam2_id", 0);
        exam3Id = bundle.getInt("exam3_id", 0);
        subjectId = bundle.getInt("course_id", 0);
        examTltle = bundle.getString("exam_tltle");
        examResultId = bundle.getString("exam_result_id");
        examType = bundle.getInt("exam_type", 0);
        timeLimit = bundle.getLong("time_limit", 0);
        mExamPaperList = ExamConstants.getmExamPaperList();
        mExamPaperModule = ExamConstants.getmExamPaperModule();
        // The map is keyed by question id, with "" meaning unanswered. It must hold an entry for
        // every question of type 3 or higher and for every question in modules whose type is not 1
        // or 2.
        essayQuestionHashMap = (HashMap<Integer, String>) bundle.getSerializable("essay_question");

        mEssayQueList = new ArrayList<>();
        mMarkModule = new ArrayList<>();
        //取出做题卡所有解答题
        for (int x = 0; x < mExamPaperList.size(); x++) {
            if (mExamPaperList.get(x).getQuestion_type() >= 3)
                if (!essayQuestionHashMap.get(mExamPaperList.get(x).getQuestion_id()).equals("")) {
                    mExamPaperList.get(x).setUser_answer(essayQuestionHashMap.get(mExamPaperList.get(x).getQuestion_id()));
                    mEssayQueList.add(mExamPaperList.get(x));
                }

        }

        for (int i = 0; i < mExamPaperModule.size(); i++) {
            if (mExamPaperModule.get(i).getModule_type() != 1 && mExamPaperModule.get(i).getModule_type() != 2) {
                List<ExamPaper.ExamPaperModule.ExamPaperList> tempList = new ArrayList<>();
                ExamPaper tempExamPaper = new ExamPaper();
                // ExamPaperModule is an inner class of ExamPaper, so the copy needs an enclosing
                // ExamPaper instance. Only the title and the filtered question list are copied.
                ExamPaper.ExamPaperModule mExamPaperModuleTemp = tempExamPaper.new ExamPaperModule();
                boolean hasQuestion = false;
                for (int k = 0; k < mExamPaperModule.get(i).getQuestion().size(); k++) {
                    if (!essayQuestionHashMap.get(mExamPaperModule.get(i).getQuestion().get(k).getQuestion_id()).equals("")) {
                        tempList.add(mExamPaperModule.get(i).getQuestion().get(k));
                        hasQuestion = true;
                    }
                }
                mExamPaperModuleTemp.setModule_title(mExamPaperModule.get(i).getModule_title());
                mExamPaperModuleTemp.setQuestion(tempList);
                // A module with no answered questions is left out entirely rather than added
                // empty.
                if (hasQuestion) {
                    mMarkModule.add(mExamPaperModuleTemp);
                }
            }
        }

        // The adapter receives only the answered subjective questions, so page index i is
        // mEssayQueList.get(i).
        mPagerAdapter = new ExamMarkPagerAdapter(getSupportFragmentManager(), mEssayQueList);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to five pages on each side of the current page attached.
        mViewPager.setOffscreenPageLimit(5);

        questionSwitch = findViewById(R.id.choice_question_switch);
        questionLast = findViewById(R.id.choice_question_last);
        questionNext = findViewById(R.id.choice_question_next);
        questionCard = findViewById(R.id.choice_question_card);
        cardTv = findViewById(R.id.choice_question_card_tv);

        questionLast.setOnClickListener(mOnClickListener);
        questionNext.setOnClickListener(mOnClickListener);
        questionCard.setOnClickListener(mOnClickListener);

        // Built after the pages and listeners are set up, and reset to empty answers on every
        // launch.
        chooseHashMap = new HashMap<>();
        for (int i = 0; i < mExamPaperList.size(); i++) {
            chooseHashMap.put(mExamPaperList.get(i).getQuestion_id(), "");
        }
        backBtn = findViewById(R.id.exam_mark_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws. The exception is caught and
            // logged so destruction can complete.
            if (mReceiver != null) unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //当前页广播接收者
    class UpdateReceiver extends BroadcastReceiver {
        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_page");
            filter.addAction("finish_activity");
            // Not exported, so only broadcasts sent from inside this app reach it.
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("update_page")) {
                // The page index comes from "current_no" and defaults to 0 when that extra is
                // missing. Setting currentNo here as well keeps it correct even when the target is
                // already the current page and onPageSelected does not fire.
                currentNo = intent.getIntExtra("current_no", 0);
                mViewPager.setCurrentItem(currentNo);
            }

            if (intent.getAction().equals("finish_activity")) {
                // Closes this review screen.
                finish();
            }
        }
    }
}
