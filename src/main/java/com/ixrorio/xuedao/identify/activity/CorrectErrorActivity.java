/*
 * Lets the user report a problem with one exam question by picking one or more of six fixed error
 * types, writing a note, confirming, and posting the report to the server. The question and its
 * titles come from the launching Intent, and the user id and college type come from the
 * application object. Two views can change the selection: the tag flow layout and the grid. Both
 * write into the same pair of state holders, tagselectPosSet and statusHashMap, and then push the
 * set to the grid adapter. The submit path is click, validation, issueConfirm, then
 * postCorrectError, whose callback drives the progress dialog and the result toasts.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CorrectErrorAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;

/**
 * 纠错页面
 */
public class CorrectErrorActivity extends BaseActivity {
	private TextView submitBtn, remindWords;
	private TagFlowLayout errorTypeTag;
	private String[] errorType;
	private int currentPosition = -1;// 当前选中的position
	/**
	 * Selection flag for each errorType index. It is filled with false for every index during
	 * init, because the grid click handler unboxes get(position) and needs every position 0–5 to
	 * be present.
	 */
	public HashMap<Integer, Boolean> statusHashMap;
	private boolean isCheck;
	private GridViewForScrollView mGridViewForScrollView;
	private CorrectErrorAdapter mCorrectErrorAdapter;
	private EditText mEditText;
	/**
	 * Indices into errorType that are currently selected. The submit check reads it, and
	 * postCorrectError reads it to build the comma-joined "type" value.
	 */
	private Set<Integer> tagselectPosSet;
	private StringBuilder tagSb;
	public int subjectId;
	/**
	 * These ids are read from Intent extras and default to 0 when an extra is absent. Of them,
	 * postCorrectError sends only questionId.
	 */
	public int examId, exam2Id, exam3Id, moduleId, questionId;
	private ImageButton backBtn;
	private NiftyDialogBuilder niftyDialogBuilder;
	private Dialog mDialog;
	private AnimationDrawable animationDrawable;
	private ImageView progressBar;
	private String examTitle, moduleTitle, questionTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correct_error);

		initCorrectError();
	}

	/*** 初始化 **/
	private void initCorrectError() {
		// Requires user info to be set in the application, because getUserInfo() is dereferenced
		// here without a check.
		mMyApplication = (MyApplication) getApplication();
		userId = mMyApplication.getUserInfo().getUser_id();
		collegeType = mMyApplication.getCollegeType();
		
		Intent intent = getIntent();
		subjectId = intent.getIntExtra("subject_id", 0);
		examTitle = intent.getStringExtra("exam_title");
		moduleTitle = intent.getStringExtra("module_title");
		questionTitle = intent.getStringExtra("question_title");
		examId = intent.getIntExtra("exam_id", 0);
		exam2Id = intent.getIntExtra("exam2_id", 0);
		exam3Id = intent.getIntExtra("exam3_id", 0);
		moduleId = intent.getIntExtra("module_id", 0);
		questionId = intent.getIntExtra("question_id", 0);

		// 初始化progressBar
		mDialog = CustomProgressDialog.createDialogType4(this);
		remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
		progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
		// The progress image's background must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) progressBar.getBackground();

		mEditText = (EditText) findViewById(R.id.correct_error_edit);

		// 提交按钮
		submitBtn = (TextView) findViewById(R.id.correct_error_submit_btn);
		submitBtn.setOnClickListener(mOnClickListener);

		// 错误类型
		errorTypeTag = (TagFlowLayout) findViewById(R.id.correct_error_tag);

		// The array order defines the error-type indices. The tag adapter, the grid adapter and
		// the label lookup in postCorrectError all use this same array, so reordering it changes
		// which label each index sends.
		errorType = new String[] { "含有错别字", "答案不正确", "题目不完整", "图片不存在", "解析不正确", "其他错误" };

		// Each tag is inflated from item_correct_error, with its label taken from errorType at
		// that position.
		errorTypeTag.setAdapter(new TagAdapter<String>(errorType) {
			@Override
			public View getView(FlowLayout parent, int position, String str) {
				View view = LayoutInflater.from(CorrectErrorActivity.this).inflate(R.layout.item_correct_error, parent, false);
				TextView textView = (TextView) view.findViewById(R.id.error_type);
				textView.setText(str);
				return view;
			}
		});
		// 标签点击方法
		tagselectPosSet = new HashSet<Integer>();
		errorTypeTag.setOnSelectListener(mOnSelectListener);

		// 动态gridview
		mGridViewForScrollView = (GridViewForScrollView) findViewById(R.id.correct_error_gv);
		mGridViewForScrollView.setOnItemClickListener(mOnItemClickListener);
		mCorrectErrorAdapter = new CorrectErrorAdapter(this, errorType);
		mGridViewForScrollView.setAdapter(mCorrectErrorAdapter);

		// 返回键
		backBtn = (ImageButton) findViewById(R.id.correct_error_back_btn);
		backBtn.setOnClickListener(mOnClickListener);

		// Starts with every index unselected, matching the empty tagselectPosSet.
		statusHashMap = new HashMap<>();
		for (int i = 0; i < errorType.length; i++) {
			statusHashMap.put(i, false);
		}
	}

	/**
	 * 点击事件
	 * **/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.correct_error_back_btn:
				finish();
				break;
			case R.id.correct_error_submit_btn:
				// Submission needs at least one error type and a non-empty note. Only the length
				// is checked, so a note of a single space passes.
				if (tagselectPosSet.size() == 0) {
					Toast.makeText(CorrectErrorActivity.this, "请至少选择一个错误类型", Toast.LENGTH_SHORT).show();
					return;
				}

				if (mEditText.getText().toString().length() == 0) {
					Toast.makeText(CorrectErrorActivity.this, "请填写备注说明", Toast.LENGTH_SHORT).show();
					return;
				}
				issueConfirm();
				break;
			}
		}
	};

	/**
	 * item单击 gridview
	 * **/
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Toggles the tapped position. For example, tapping position 2 once adds 2 to the set
			// and sets its flag to true, and tapping it again removes it. Only the grid adapter is
			// notified, and the tag flow layout's own selection is left unchanged.
			if (!statusHashMap.get(position)) {
				tagselectPosSet.add(position);
				statusHashMap.put(position, true);
			}else {
				statusHashMap.put(position, false);
				// Set has no remove(int), so position is boxed and removed as an Integer value
				// rather than as an index.
				tagselectPosSet.remove(position);
			}
			mCorrectErrorAdapter.notifyData(tagselectPosSet);
		}
	};

	/**** 标签点击方法 ***/
	private TagFlowLayout.OnSelectListener mOnSelectListener = new TagFlowLayout.OnSelectListener() {
		@Override
		public void onSelected(Set<Integer> selectPosSet) {
			if (tagselectPosSet != null) {
				// Replaces the whole selection with what the flow layout reports, so after a tag
				// change the set mirrors that widget; statusHashMap and the grid are synced to it.
				tagselectPosSet.removeAll(tagselectPosSet);
				tagselectPosSet.addAll(selectPosSet);
				for (int i = 0; i < errorType.length; i++) {
					statusHashMap.put(i, tagselectPosSet.contains(i));
				}
				mCorrectErrorAdapter.notifyData(tagselectPosSet);
			}
		}

	};

	/*** 提交错误的网络请求 **/
	private void postCorrectError() {
		// user_id, project_type and subject_id go in the query string. The question details, the
		// joined type labels and the note go in the POST body map.
		String url = String.format("https://www.study-portal.example/api/college/exam_bank/set_question_error.php?user_id=%s&project_type=%s&subject_id=%s",
				userId, collegeType, subjectId);
		Map<String, Object> map = new HashMap<>();
		map.put("exam_title", examTitle);
		map.put("module_title", moduleTitle);
		map.put("question_title", questionTitle);
		map.put("question_id", questionId);
		map.put("project_type", collegeType);
		// Joins the selected labels in the set's iteration order, putting a comma after every
		// label except the last. For example, indices {0, 4} give "含有错别字,解析不正确".
		Iterator<Integer> iterator = tagselectPosSet.iterator();
		int size = tagselectPosSet.size();
		int i = 0;
		tagSb = new StringBuilder();
		while(iterator.hasNext()){
			i++;
			int number = iterator.next();
			tagSb.append(errorType[number]);
			
			if(i < size){
				tagSb.append(",");
			}
		}
		map.put("type", tagSb.toString());
		map.put("content", mEditText.getText().toString());

		XUtil.Post(url, map, new MyCallBack() {

			@Override
			public void onStarted() {
				super.onStarted();
				// When the request starts, the dialog is shown and its animation started. Both
				// success and error later dismiss the dialog and stop the animation.
				mDialog.show();
				remindWords.setText("正在提交，请稍后...");
				progressBar.setVisibility(View.VISIBLE);
				animationDrawable.start();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				mDialog.dismiss();
				animationDrawable.stop();
				// A body containing "error:" is shown with its first 6 characters dropped, so
				// "error:xyz" shows "xyz". A body of exactly "0" counts as failure. Otherwise the
				// body is searched for FAIL or SUCCESS. Any other body shows no toast and leaves
				// the page open.
				if (result.contains("error:")) {
					Toast.makeText(CorrectErrorActivity.this, result.substring(6), Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					Toast.makeText(CorrectErrorActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				} else {
					if (result.contains("FAIL")) {
						Toast.makeText(CorrectErrorActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					} else if (result.contains("SUCCESS")) {
						Toast.makeText(CorrectErrorActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						// Only a SUCCESS response closes the page. On every other outcome the user
						// stays and can resubmit.
						finish();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				mDialog.dismiss();
				animationDrawable.stop();
				// Appends the exception message to the failure text.
				Toast.makeText(CorrectErrorActivity.this, "提交失败" + ex.getMessage(), Toast.LENGTH_SHORT).show();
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
	 * 确认提交问题
	 */
	private void issueConfirm() {
		// Submission happens only from this dialog's ensure button. The cancel button just
		// dismisses the dialog and keeps the current selection and note.
		niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(this, "确认提交题目纠错？", "提交", "确定", "取消", false, true);
		// 确定
		final Button loginBtn = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the request first and then closes the confirm dialog. The progress dialog
				// is shown from onStarted.
				postCorrectError();
				niftyDialogBuilder.dismiss();
			}
		});
		// 取消
		Button cancelBtn = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				niftyDialogBuilder.dismiss();
			}
		});
	}

}
