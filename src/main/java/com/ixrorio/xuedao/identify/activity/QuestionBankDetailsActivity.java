/*
 * Shows a subject's question-bank page: it reads the subject from the launching Intent, builds two
 * grids of entry tiles from the application's module configuration, and previews the user's
 * wrong-question exams and latest practice record. dealMoudule filters module ids 33–36 into the
 * first grid and 37–40 into the second, keeping parallel lists of titles, backgrounds and ids so
 * the click listeners can turn a grid position back into a module id. Fixed layout entries, the
 * record card, the "more" links and the wrong-question list each open another activity, passing
 * subject_id and related extras. After the views are set up, two network requests start and fill
 * their sections from their callbacks.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.QuestionBankEventAdapter;
import com.ixrorio.xuedao.identify.adapter.WrongQueBankAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.PracticeRecords;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.WrongQueBank;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

/**
 * @Title:        QuestionBankDetailsActivity.java
 * @description:  题库详情页
 */

public class QuestionBankDetailsActivity extends BaseActivity {

	private ImageButton            backBtn;
	/**
	 * Two grids: the first holds exam-mode tiles (module ids 33–36), the second the my-exercise
	 * tiles (ids 37–40).
	 */
	private GridViewForScrollView  questionBankEvent, myExerciseEvent;
	private QuestionBankEventAdapter mEventAdapter, mEventAdapter2;
	private WrongQueBankAdapter    mWrongQueBankAdapter;
	private ListViewForScrollView  mListView;
	private ProjectModule          mProjectModule;
	private WrongQueBank           mWrongQueBank;
	private PracticeRecords        mPracticeRecords;
	/**
	 * Titles of the modules that passed the filter in dealMoudule, one list per grid; index i of a
	 * title list lines up with index i of the matching background and engaged-id lists.
	 */
	private List<String>           vaidColumnTitle, vaidColumnTitle2, mouduleList;
	/**
	 * engagedMoudleId and engagedMoudleId2 hold the module id of each grid tile in display order,
	 * so a clicked position can be turned back into an id; the Bg lists hold each tile's drawable.
	 */
	private List<Integer>          vaidColumnIcon, vaidColumnIcon2, engagedMoudleId, engagedMoudleId2,
											 vaidColumnBg, vaidColumnBg2;
	/**
	 * Map a module id to a drawable resource: columnBg covers ids 33–36 and columnBg2 covers ids
	 * 37–40. Both are filled before dealMoudule reads them.
	 */
	private HashMap<Integer, Integer> columnIcon, columnIcon2, columnBg, columnBg2;
	/**
	 * Module ids accepted by each grid; a module becomes a tile in a grid only if its id appears
	 * in that grid's array.
	 */
	private Integer[]              vaidMoudleId, vaidMoudleId2;
	private LinearLayout           chapterPractice, oldExam, mockExam, organizeExam;
	private LinearLayout           myExerciseLayout;
	private TextView               collectQuestion, title, myNotes, practiceRecords, wrongQueBank,
											 spendTime, practiceTime, continueEmpty, wrongqueEmpty, recordTitle,
											 recordMore, wrongMore, examPatternTip, myExerciseTip;
	private RelativeLayout         recordLayout, wrongqueLayout, recordContent;
	/**
	 * Read from the launching Intent; isPay and isFree are forwarded only to the three exam-mode
	 * screens opened from the fixed layout entries.
	 */
	private int                    subjectId, classLevel, isPay, isFree;
	private String                 subjectTitle;
	/**
	 * These flags gate the fixed layout entries in mOnClickListener: while a flag is false,
	 * clicking that entry only shows a "暂无内容" toast instead of opening a screen.
	 */
	boolean isChapterPracticeMoudule = false;
	boolean isOldExamMoudule         = false;
	boolean isMockExaminationMoudule = false;
	boolean isOrganizeExamMoudule    = false;
	boolean isWrongQueMoudule        = false;
	boolean isCollectMoudule         = false;
	boolean isMyNotesMoudule         = false;
	boolean isRecordsMoudule         = false;
	/**
	 * Read from the Intent; myCourse is forwarded as is_my_course only by the first grid's
	 * exam-mode tiles.
	 */
	public boolean marketingChannel, myCourse;
	/**
	 * Preview data appended by the two request callbacks and read by the click listeners: at most
	 * four wrong-question exams, and a single practice record at index 0.
	 */
	private List<WrongQueBank.WrongQueBankList>      mWrongQueBankList;
	private List<PracticeRecords.PracticeRecordsList> mPracticeRecordsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initQuestionBankDetails, which looks up every view by id.
		setContentView(R.layout.activity_question_bank_details);
		initQuestionBankDetails();
	}

	// 初始化题库详情页
	private void initQuestionBankDetails() {

		Intent intent = getIntent();
		mMyApplication = (MyApplication) getApplication();
		// When the application has no user info, userId keeps the value it already has in
		// BaseActivity and is still used in the request URLs.
		if (mMyApplication.getUserInfo() != null) {
			userId = mMyApplication.getUserInfo().getUser_id();
		}
		collegeType = mMyApplication.getCollegeType();
		// Missing extras fall back to defaults: subject 0, class level 1, not paid, not free, and
		// both booleans false.
		subjectId = intent.getIntExtra("subject_id", 0);
		classLevel = intent.getIntExtra("class_level", 1);
		subjectTitle = intent.getStringExtra("subject_title");
		isPay = intent.getIntExtra("is_pay", 0);
		isFree = intent.getIntExtra("is_free", 0);
		marketingChannel = intent.getBooleanExtra("marketing_channel", false);
		myCourse = intent.getBooleanExtra("is_my_course", false);

		title = (TextView) findViewById(R.id.question_bank_details_title);
		// Without a subject_title extra, the header shows the fixed title 作业.
		if (subjectTitle == null) {
			title.setText("作业");
		} else {
			title.setText(subjectTitle);
		}

		chapterPractice = (LinearLayout) findViewById(R.id.chapter_practice_layout);
		chapterPractice.setOnClickListener(mOnClickListener);
		oldExam = (LinearLayout) findViewById(R.id.old_exam_layout);
		oldExam.setOnClickListener(mOnClickListener);
		mockExam = (LinearLayout) findViewById(R.id.mock_examination_layout);
		mockExam.setOnClickListener(mOnClickListener);
		organizeExam = (LinearLayout) findViewById(R.id.organize_exam_layout);
		organizeExam.setOnClickListener(mOnClickListener);
		wrongQueBank = (TextView) findViewById(R.id.wrong_que_bank);
		wrongQueBank.setOnClickListener(mOnClickListener);
		collectQuestion = (TextView) findViewById(R.id.collect_question);
		collectQuestion.setOnClickListener(mOnClickListener);
		myNotes = (TextView) findViewById(R.id.my_notes);
		myNotes.setOnClickListener(mOnClickListener);
		practiceRecords = (TextView) findViewById(R.id.practice_records);
		practiceRecords.setOnClickListener(mOnClickListener);
		backBtn = (ImageButton) findViewById(R.id.question_bank_details_back_btn);
		backBtn.setOnClickListener(mOnClickListener);

		questionBankEvent = (GridViewForScrollView) findViewById(R.id.question_bank_event);
		myExerciseEvent = (GridViewForScrollView) findViewById(R.id.my_exercise_event);

		mParentLayout = (RelativeLayout) findViewById(R.id.question_bank_details_parent_layout);

		// Fixed id sets: tiles for the first grid come only from 33–36 and the second only from
		// 37–40. The click listeners switch on these same numbers.
		vaidMoudleId = new Integer[]{33,34,35,36};
		vaidMoudleId2 = new Integer[]{37,38,39,40};

		engagedMoudleId = new ArrayList<Integer>();
		engagedMoudleId2 = new ArrayList<Integer>();
		vaidColumnTitle = new ArrayList<String>();
		vaidColumnTitle2 = new ArrayList<String>();
		vaidColumnIcon = new ArrayList<Integer>();
		vaidColumnIcon2 = new ArrayList<Integer>();
		vaidColumnBg = new ArrayList<Integer>();
		vaidColumnBg2 = new ArrayList<Integer>();
		columnIcon = new HashMap<Integer, Integer>();
		columnIcon2 = new HashMap<Integer, Integer>();
		columnBg = new HashMap<Integer, Integer>();
		columnBg2 = new HashMap<Integer, Integer>();

		// Backgrounds are registered before dealMoudule runs, because it looks up each accepted
		// module id in these maps.
		columnBg.put(33, R.drawable.event_chapter_practice_bg);
		columnBg.put(34, R.drawable.event_old_exam_bg);
		columnBg.put(35, R.drawable.event_mock_exam);
		columnBg.put(36, R.drawable.event_organize_exam);

		columnBg2.put(37, R.drawable.event_wrong_que_bg);
		columnBg2.put(38, R.drawable.event_collect_bg);
		columnBg2.put(39, R.drawable.event_notes_bg);
		columnBg2.put(40, R.drawable.event_records_bg);

		// Looked up before dealMoudule, which hides this section when the second grid gets no
		// tiles.
		myExerciseLayout = (LinearLayout) findViewById(R.id.my_exercise_layout);

		dealMoudule();
		// Example: 3 exam-mode tiles and 2 my-exercise tiles give both grids 3 columns. If either
		// list reaches 4, both grids keep the column count from the layout.
		if (vaidColumnTitle.size() < 4 && vaidColumnTitle2.size() < 4) {
			questionBankEvent.setNumColumns(3);
			myExerciseEvent.setNumColumns(3);
		}

		// The adapters get the same list objects that dealMoudule filled, so each grid shows the
		// filtered titles and backgrounds in module order.
		mEventAdapter = new QuestionBankEventAdapter(this, vaidColumnTitle, vaidColumnIcon, vaidColumnBg);
		questionBankEvent.setAdapter(mEventAdapter);
		questionBankEvent.setOnItemClickListener(mEventOnItemClickListener);

		mEventAdapter2 = new QuestionBankEventAdapter(this, vaidColumnTitle2, vaidColumnIcon2, vaidColumnBg2);
		myExerciseEvent.setAdapter(mEventAdapter2);
		myExerciseEvent.setOnItemClickListener(mEventOnItemClickListener2);

		// Created before the requests start, because the success callbacks append to these lists.
		mWrongQueBankList = new ArrayList<WrongQueBank.WrongQueBankList>();
		mPracticeRecordsList = new ArrayList<PracticeRecords.PracticeRecordsList>();

		mListView = (ListViewForScrollView) findViewById(R.id.wrong_que_list);
		mListView.setOnItemClickListener(mOnItemClickListener);

		recordTitle = (TextView) findViewById(R.id.practice_record_title);
		practiceTime = (TextView) findViewById(R.id.practice_record_time);
		spendTime = (TextView) findViewById(R.id.practice_record_spend);

		recordLayout = (RelativeLayout) findViewById(R.id.practice_record_layout);
		// The record card is clickable before any data arrives; its handler checks
		// mPracticeRecordsList for entries first.
		recordLayout.setOnClickListener(mOnClickListener);
		recordContent = (RelativeLayout) findViewById(R.id.practice_record_content);
		continueEmpty = (TextView) findViewById(R.id.continue_practice_empty);
		wrongqueLayout = (RelativeLayout) findViewById(R.id.wrong_que_layout);
		wrongqueEmpty = (TextView) findViewById(R.id.wrong_que_list_empty);

		recordMore = (TextView) findViewById(R.id.record_more);
		wrongMore = (TextView) findViewById(R.id.wrong_que_more);
		recordMore.setOnClickListener(mOnClickListener);
		wrongMore.setOnClickListener(mOnClickListener);
		examPatternTip = (TextView) findViewById(R.id.exam_pattern_tip);
		myExerciseTip = (TextView) findViewById(R.id.my_exercise_tip);
		// Fake bold draws the section headings bold through the paint without changing their
		// typeface.
		examPatternTip.getPaint().setFakeBoldText(true);
		myExerciseTip.getPaint().setFakeBoldText(true);
		// Both requests start together and may finish in either order; each callback touches only
		// its own section's views and list.
		requestWrongQue();
		requestPracticeRecords();
	}

	// 题库列表项Item点击事件
	private android.widget.AdapterView.OnItemClickListener
						mEventOnItemClickListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// position is the tile index in the first grid. engagedMoudleId at the same index
			// gives the module id, so dealMoudule's list order must match the adapter's order.
			switch (engagedMoudleId.get(position)) {
				// The exam-mode screens (33–36) get is_need_verify and, from this grid only,
				// is_my_course.
				case 33:
					intent.setClass(QuestionBankDetailsActivity.this, ChapterPracticeActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("is_need_verify", true);
					intent.putExtra("is_my_course", myCourse);
					startActivity(intent);
					break;
				case 34:
					intent.setClass(QuestionBankDetailsActivity.this, OldExamActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("is_need_verify", true);
					intent.putExtra("is_my_course", myCourse);
					startActivity(intent);
					break;
				case 35:
					intent.setClass(QuestionBankDetailsActivity.this, MockExaminationActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("is_need_verify", true);
					intent.putExtra("is_my_course", myCourse);
					startActivity(intent);
					break;
				case 36:
					intent.setClass(QuestionBankDetailsActivity.this, OrganizeExamActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("subject_title", subjectTitle);
					intent.putExtra("is_need_verify", true);
					intent.putExtra("is_my_course", myCourse);
					startActivity(intent);
					break;
				// Cases 37–40 mirror the second grid's listener; because of the id filter in
				// dealMoudule, the first grid never holds these ids.
				case 37:
					intent.setClass(QuestionBankDetailsActivity.this, WrongQueBankActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					startActivity(intent);
					break;
				case 38:
					intent.setClass(QuestionBankDetailsActivity.this, CollectQuestionActivity.class);
					intent.putExtra("subject_id", subjectId);
					startActivity(intent);
					break;
				case 39:
					intent.setClass(QuestionBankDetailsActivity.this, MyNotesActivity.class);
					intent.putExtra("subject_id", subjectId);
					startActivity(intent);
					break;
				case 40:
					intent.setClass(QuestionBankDetailsActivity.this, PracticeRecordsActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	// 题库列表项Item点击事件2
	private android.widget.AdapterView.OnItemClickListener
						mEventOnItemClickListener2 = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// This listener uses the same mapping as the first grid, but looks up
			// engagedMoudleId2, and its exam-mode cases omit is_my_course.
			switch (engagedMoudleId2.get(position)) {
				case 33:
					intent.setClass(QuestionBankDetailsActivity.this, ChapterPracticeActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				case 34:
					intent.setClass(QuestionBankDetailsActivity.this, OldExamActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				case 35:
					intent.setClass(QuestionBankDetailsActivity.this, MockExaminationActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				case 36:
					intent.setClass(QuestionBankDetailsActivity.this, OrganizeExamActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("subject_title", subjectTitle);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				case 37:
					intent.setClass(QuestionBankDetailsActivity.this, WrongQueBankActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					startActivity(intent);
					break;
				case 38:
					intent.setClass(QuestionBankDetailsActivity.this, CollectQuestionActivity.class);
					intent.putExtra("subject_id", subjectId);
					startActivity(intent);
					break;
				case 39:
					intent.setClass(QuestionBankDetailsActivity.this, MyNotesActivity.class);
					intent.putExtra("subject_id", subjectId);
					startActivity(intent);
					break;
				case 40:
					intent.setClass(QuestionBankDetailsActivity.this, PracticeRecordsActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A fresh Intent and Bundle are made for each click; the Bundle is used only by the
			// practice record card.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			switch (v.getId()) {
				case R.id.question_bank_details_back_btn:
					finish();
					break;
				case R.id.chapter_practice_layout:
					if (!isChapterPracticeMoudule) {
						Toast.makeText(QuestionBankDetailsActivity.this, "暂无内容！", Toast.LENGTH_SHORT).show();
					} else {
						intent.setClass(QuestionBankDetailsActivity.this, ChapterPracticeActivity.class);
						intent.putExtra("subject_id", subjectId);
						intent.putExtra("is_pay", isPay);
						intent.putExtra("is_free", isFree);
						intent.putExtra("is_need_verify", true);
						startActivity(intent);
					}
					break;
				case R.id.old_exam_layout:
					if (!isOldExamMoudule) {
						Toast.makeText(QuestionBankDetailsActivity.this, "暂无内容！", Toast.LENGTH_SHORT).show();
					} else {
						intent.setClass(QuestionBankDetailsActivity.this, OldExamActivity.class);
						intent.putExtra("subject_id", subjectId);
						intent.putExtra("is_pay", isPay);
						intent.putExtra("is_free", isFree);
						intent.putExtra("is_need_verify", true);
						startActivity(intent);
					}
					break;
				case R.id.mock_examination_layout:
					if (!isMockExaminationMoudule) {
						Toast.makeText(QuestionBankDetailsActivity.this, "暂无内容！", Toast.LENGTH_SHORT).show();
					} else {
						intent.setClass(QuestionBankDetailsActivity.this, MockExaminationActivity.class);
						intent.putExtra("subject_id", subjectId);
						intent.putExtra("is_pay", isPay);
						intent.putExtra("is_free", isFree);
						intent.putExtra("is_need_verify", true);
						startActivity(intent);
					}
					break;
				case R.id.organize_exam_layout:
					if (!isOrganizeExamMoudule) {
						Toast.makeText(QuestionBankDetailsActivity.this, "暂无内容！", Toast.LENGTH_SHORT).show();
					} else {
						// Unlike the other three exam entries, this one forwards class_level and
						// subject_title instead of is_pay, is_free and is_need_verify.
						intent.setClass(QuestionBankDetailsActivity.this, OrganizeExamActivity.class);
						intent.putExtra("subject_id", subjectId);
						intent.putExtra("class_level", classLevel);
						intent.putExtra("subject_title", subjectTitle);
						startActivity(intent);
					}
					break;
				case R.id.wrong_que_bank:
					intent.setClass(QuestionBankDetailsActivity.this, WrongQueBankActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					startActivity(intent);
					break;
				case R.id.collect_question:
					intent.setClass(QuestionBankDetailsActivity.this, CollectQuestionActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					startActivity(intent);
					break;
				case R.id.my_notes:
					intent.setClass(QuestionBankDetailsActivity.this, MyNotesActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					startActivity(intent);
					break;
				case R.id.practice_records:
					intent.setClass(QuestionBankDetailsActivity.this, PracticeRecordsActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				case R.id.practice_record_layout:
					// The card is visible before data arrives, so an empty list (no record yet, or
					// the request not finished) makes the click do nothing.
					if (mPracticeRecordsList.size() == 0) {
						return;
					}
					// Opens the report for the single previewed record at index 0, passing its
					// exam, object and result ids, with exam_record 1 and course_id set to
					// subjectId.
					intent.setClass(QuestionBankDetailsActivity.this, QuestionReportActivity.class);
					bundle.putInt("exam_id", mPracticeRecordsList.get(0).getExam_id());
					bundle.putInt("course_id", subjectId);
					bundle.putInt("object_type", mPracticeRecordsList.get(0).getObject_type());
					bundle.putInt("object_id", mPracticeRecordsList.get(0).getObject_id());
					bundle.putInt("exam_type", mPracticeRecordsList.get(0).getType());
					bundle.putString("exam_tltle", mPracticeRecordsList.get(0).getExam_title());
					bundle.putString("exam_result_id", mPracticeRecordsList.get(0).getExam_result_id());
					bundle.putInt("exam_record", 1);
					bundle.putInt("exam_type", mPracticeRecordsList.get(0).getType());
					bundle.putBoolean("is_need_verify", true);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case R.id.record_more:
					intent.setClass(QuestionBankDetailsActivity.this, PracticeRecordsActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					intent.putExtra("is_need_verify", true);
					startActivity(intent);
					break;
				case R.id.wrong_que_more:
					intent.setClass(QuestionBankDetailsActivity.this, WrongQueBankActivity.class);
					intent.putExtra("subject_id", subjectId);
					intent.putExtra("class_level", classLevel);
					intent.putExtra("subject_title", subjectTitle);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes mWrongQueBankList, the same list the adapter shows; the chosen
			// exam's paper opens with paper_model 1 and practice_mode 2.
			Intent intent = new Intent();
			intent.setClass(QuestionBankDetailsActivity.this, ChapterPracticePaperActivity.class);
			intent.putExtra("subject_id", subjectId);
			intent.putExtra("chapter_title", mWrongQueBankList.get(position).getExam_title());
			intent.putExtra("exam_type", mWrongQueBankList.get(position).getType());
			intent.putExtra("exam_id", mWrongQueBankList.get(position).getExam_id());
			intent.putExtra("paper_model", 1);
			intent.putExtra("practice_mode", 2);
			intent.putExtra("object_type", mWrongQueBankList.get(position).getObject_type());
			intent.putExtra("object_id", mWrongQueBankList.get(position).getObject_id());
			intent.putExtra("object_title", mWrongQueBankList.get(position).getExam_title());
			startActivity(intent);
		}
	};

	// 请求错题集
	private void requestWrongQue() {
		// The query carries userId, collegeType and subjectId. Each callback override calls the
		// MyCallBack method first, then adds its own handling.
		XUtil.Get(String.format("https://www.studyapp.example/api/college/exam_bank/exam4_list.php?user_id=%s&project_type=%s&subject_id=%s",
							userId, collegeType, subjectId),
							new HashMap<>(), new MyCallBack(QuestionBankDetailsActivity.this, mParentLayout, true) {
			@Override
			public void onStarted() {
				super.onStarted();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// The section is revealed on any success; a body of exactly "0" counts as no wrong
				// questions and shows the empty text instead of parsing.
				wrongqueLayout.setVisibility(View.VISIBLE);
				if (result.equals("0")) {
					wrongqueEmpty.setVisibility(View.VISIBLE);
				} else {
					wrongMore.setVisibility(View.VISIBLE);
					Gson       gson = new Gson();
					mWrongQueBank = gson.fromJson(result, WrongQueBank.class);
					// Keeps at most four exams: with 10 items, subList(0, 4) takes indexes 0–3,
					// and with 3 or fewer all are kept. Items are appended to the existing list,
					// not replacing its contents.
					if (mWrongQueBank.getList().size() > 3) {
						mWrongQueBankList.addAll(mWrongQueBank.getList().subList(0, 4));
					} else {
						mWrongQueBankList.addAll(mWrongQueBank.getList());
					}
					// The adapter is created only once data is in the list; with a "0" response
					// the list view gets no adapter.
					mWrongQueBankAdapter = new WrongQueBankAdapter(QuestionBankDetailsActivity.this,
									mWrongQueBankList, 6);
					mListView.setAdapter(mWrongQueBankAdapter);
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
			}
		});
	}

	// 请求答题记录
	private void requestPracticeRecords() {
		// currentPage and perSize come from BaseActivity and select which page of records the
		// server returns.
		XUtil.Get(String.format("https://www.studyapp.example/api/college/exam_bank/exam_result_log.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s",
							userId, collegeType, subjectId,
							currentPage, perSize), new HashMap<>(), new MyCallBack(QuestionBankDetailsActivity.this, mParentLayout, true) {
			@Override
			public void onStarted() {
				super.onStarted();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				recordLayout.setVisibility(View.VISIBLE);
				// As with wrong questions, a body of exactly "0" means no records; the empty text
				// shows and the content block stays hidden.
				if (result.equals("0")) {
					continueEmpty.setVisibility(View.VISIBLE);
				} else {
					Gson gson = new Gson();
					mPracticeRecords = gson.fromJson(result, PracticeRecords.class);
					// Only the first record of the returned page is kept, so index 0 is the one
					// entry shown here and opened by the card.
					mPracticeRecordsList.addAll(mPracticeRecords.getList().subList(0, 1));
					recordContent.setVisibility(View.VISIBLE);
					recordMore.setVisibility(View.VISIBLE);
					// addtime is a string of seconds; multiplying by 1000 gives the milliseconds
					// that TimeUtil.getTime4 receives, so "1600" becomes 1600000.
					practiceTime.setText("做题时间：" + TimeUtil.getTime4(
										Long.parseLong(mPracticeRecordsList.get(0).getAddtime()) * 1000));
					spendTime.setText("用时：" + mPracticeRecordsList.get(0).getSpend_time());

					// The tag and the title get separate font colours. Types 1 and 2 share the
					// chapter-practice tag, and a type outside 1–7 leaves the tag empty, so only
					// the title shows.
					String titleColor = "<font color='#333333'>";
					String examTag = "";
					if (mPracticeRecordsList.get(0).getType() == 1
										|| mPracticeRecordsList.get(0).getType() == 2) {
						examTag = "[章节练习]";
					} else if (mPracticeRecordsList.get(0).getType() == 3) {
						examTag = "[历年真题]";
					} else if (mPracticeRecordsList.get(0).getType() == 4) {
						examTag = "[模拟考试]";
					} else if (mPracticeRecordsList.get(0).getType() == 5) {
						examTag = "[收藏]";
					} else if (mPracticeRecordsList.get(0).getType() == 6) {
						examTag = "[错题]";
					} else if (mPracticeRecordsList.get(0).getType() == 7) {
						examTag = "[组卷练习]";
					}
					recordTitle.setText(Html.fromHtml("<font color='#7b8f9a'>"
										+ examTag + "</font>" + titleColor + mPracticeRecordsList.get(0).getExam_title() + "</font>"));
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
			}
		});
	}

	private void dealMoudule() {
		// Rebuilds the tile lists from the application's module config; clearing the titles,
		// backgrounds and ids first means a repeat call does not duplicate tiles.
		mProjectModule = mMyApplication.getProjectModule();
		vaidColumnTitle.clear();
		vaidColumnTitle2.clear();
		vaidColumnBg.clear();
		vaidColumnBg2.clear();
		engagedMoudleId.clear();
		engagedMoudleId2.clear();
		// Walks exam_bank in its stored order, so tile order follows the config. An id in neither
		// set is skipped, and no id is in both, so each module lands in at most one grid.
		for (int i = 0; i < mProjectModule.getExam_bank().size(); i++) {
			ProjectModule.ProjectModuleInfo moudle = mProjectModule.getExam_bank().get(i);
			// Arrays.asList wraps the Integer[] as a list, and contains compares the module id
			// with each entry by equals.
			if (Arrays.asList(vaidMoudleId).contains(moudle.getIm_id())) {
				vaidColumnTitle.add(moudle.getIm_title());
				vaidColumnBg.add(columnBg.get(moudle.getIm_id()));
				engagedMoudleId.add(moudle.getIm_id());
			}
			if (Arrays.asList(vaidMoudleId2).contains(moudle.getIm_id())) {
				vaidColumnTitle2.add(moudle.getIm_title());
				vaidColumnBg2.add(columnBg2.get(moudle.getIm_id()));
				engagedMoudleId2.add(moudle.getIm_id());
			}
		}

		// With no my-exercise module, that whole section is hidden; the first grid stays visible
		// even when it is empty.
		if (vaidColumnTitle2.size() == 0) {
			myExerciseLayout.setVisibility(View.GONE);
		}

	}

}
