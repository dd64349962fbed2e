/*
 * Binds a list of practice reports to rows that show a title, a submit time and a review state,
 * and the state decides which action buttons appear. The submit button opens a confirm dialog in
 * submitConfirm, and its OK button calls submitReport, which posts the report id through XUtil.
 * While the request runs, one progress dialog shared by all rows is shown with an animation. When
 * the server replies "1", the item is changed to awaiting review in place and the list redraws.
 * The remark button shows the teacher's remark in a MaterialDialog, or a toast when there is none.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.PraxisReport;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 功能：实践作业列表适配器 
 */
public class PraxisReportAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<PraxisReport> mPracticeReport;
	/**
	 * One progress dialog, built in the constructor and reused by every row's submit request;
	 * remindWords, progressBar and animationDrawable are its text view, its image view and that
	 * image's background animation.
	 */
	private Dialog mDialog;
	private TextView remindWords;
	private ImageView progressBar;
	private AnimationDrawable animationDrawable;
    /**
     * Holds the most recently built confirm dialog; each submitConfirm call replaces it, and the
     * OK and cancel listeners dismiss it through this field.
     */
    private NiftyDialogBuilder niftyDialogBuilder;
    /**
     * mukeType and studentId are read only when building the query string of the submit request.
     */
    private int mukeType;
    private int studentId;

	public PraxisReportAdapter(Context context, List<PraxisReport> PracticeReport, int userStudentId, int userMukeType) {
		mContext = context;
		mPracticeReport = PracticeReport;
		
		// The dialog and its child views are looked up once here, so each request's callbacks can
		// change the text and the animation without looking them up again.
		mDialog = CustomProgressDialog.createDialogType4(context);
		remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
		progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);

		// 定义动画背景
		animationDrawable = (AnimationDrawable) progressBar.getBackground(); 
		
		studentId = userStudentId;
		mukeType = userMukeType;
	}
	
	@Override
	public int getCount() {
		return mPracticeReport.size();
	}

	@Override
	public Object getItem(int position) {
		return mPracticeReport.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
		// A row is inflated only when no recycled view is offered; its child views are cached in a
		// ViewHolder kept as the view tag, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praxis_report, parent,
					false);
			holder.reportTitle = (TextView) convertView.findViewById(R.id.report_title);
			holder.reportTime = (TextView) convertView.findViewById(R.id.report_time);
			holder.reportState = (TextView) convertView.findViewById(R.id.report_state);
			holder.submitReport = (TextView) convertView.findViewById(R.id.submit_report);
			holder.readRemark = (TextView) convertView.findViewById(R.id.read_remark);
			holder.amendReport = (TextView) convertView.findViewById(R.id.amend_report);
			holder.readReport = (TextView) convertView.findViewById(R.id.read_report);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listeners below capture the report for this position.
		final PraxisReport practiceReport = mPracticeReport.get(position);
		holder.reportTitle.setText(practiceReport.getTitle_name());
		holder.reportTime.setText("提交时间：" + practiceReport.getCreated_date());
		
		// Audit status 0 means awaiting review and shows no button; 1 means reviewed, shows the
		// score from getSjfs and the remark button; 2 means awaiting submission and 3 means
		// returned for changes, and both show only the submit button. All four visibilities are
		// set in each branch because a recycled row keeps whatever the previous item set.
		if(practiceReport.getAudit_status() == 0){
			holder.reportState.setText("等待评阅");
			holder.readReport.setVisibility(View.GONE);
			holder.amendReport.setVisibility(View.GONE);
			holder.submitReport.setVisibility(View.GONE);
			holder.readRemark.setVisibility(View.GONE);
		}else if (practiceReport.getAudit_status() == 1){
			holder.reportState.setText("已评阅   " + practiceReport.getSjfs() + "分");
			holder.readReport.setVisibility(View.GONE);
			holder.amendReport.setVisibility(View.GONE);
			holder.submitReport.setVisibility(View.GONE);
			holder.readRemark.setVisibility(View.VISIBLE);
		}else if (practiceReport.getAudit_status() == 2){
			holder.reportState.setText("等待提交");
			holder.readReport.setVisibility(View.GONE);
			holder.amendReport.setVisibility(View.GONE);
			holder.submitReport.setVisibility(View.VISIBLE);
			holder.readRemark.setVisibility(View.GONE);
		}else if (practiceReport.getAudit_status() == 3){
			holder.reportState.setText("返回修改");
			holder.readReport.setVisibility(View.GONE);
			holder.amendReport.setVisibility(View.GONE);
			holder.submitReport.setVisibility(View.VISIBLE);
			holder.readRemark.setVisibility(View.GONE);
		}
		
		// 查看报告
		holder.readReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Viewing and amending are not done in the app; the toast tells the user to log in
				// on a computer.
				Toast.makeText(mContext, "请在电脑上登录进行操作", Toast.LENGTH_LONG).show();
			}
		});
		
		// 修改报告
		holder.amendReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "请在电脑上登录进行操作", Toast.LENGTH_LONG).show();
			}
		});
		
		// 提交报告
		holder.submitReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting always goes through the confirm dialog, and the request is sent only
				// from its OK button.
				submitConfirm(position, practiceReport);
			}
		});
		
		holder.readRemark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty remark gives a short toast instead of opening an empty dialog.
				if(practiceReport.getTeach_py() == null || practiceReport.getTeach_py().length() == 0){
					Toast.makeText(mContext, "老师未写评语", Toast.LENGTH_SHORT).show();
				}else {
					// The HTML title puts the remark label on one line and the remark date in
					// small grey text below it. Text sizes are set after build() because the title
					// and content views exist only once the dialog is built.
					MaterialDialog dialog = new MaterialDialog.Builder(mContext)
							.title(Html.fromHtml("<font color='#333333'>老师评语<br /></font><font color='#999999'><small>" + practiceReport.getTeach_py_date() + "</small></font>"))
							.contentColor(mContext.getResources().getColor(R.color.common_red))
							.content(practiceReport.getTeach_py())
							.negativeText("谢谢老师")
							.cancelable(true)
							.build();
					dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					dialog.show();
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView reportTitle;
		private TextView reportTime;
		private TextView reportState;
		private TextView readReport;
		private TextView amendReport;
		private TextView submitReport;
		private TextView readRemark;
	}
	
	/**
	 * 提交实践作业报告
	 * @param practiceReport 
	 */
	private void submitReport(final int position, final PraxisReport practiceReport) {
		// Student id and course type go into the query string, while the report id goes into the
		// POST body map.
		String url = String.format("https://www.study-portal.example/api/muke/study/set_sjbg.php?student_id=%s&user_muke_type=%s", studentId, mukeType);
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sjbg_id", practiceReport.getSjbg_id());
		
		// The callback drives the shared progress dialog: it is shown with its text and animation
		// when the request starts, and dismissed with the animation stopped on success or on
		// error.
		XUtil.Post(url, map, new MyCallBack() {
			@Override
			public void onStarted() {
				super.onStarted();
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

				// Replies are checked in order: one containing "user id is empty" shows nothing,
				// one containing "error:" shows the text after it, "0" reports failure and "1"
				// reports success; any other body gets no message.
				if (result.contains("user id is empty")) {
					
				} else if (result.contains("error:")) {
					// Drops the first six characters, which is the length of "error:", so
					// "error:closed" shows "closed".
					String errStr = result.substring(6);
					Toast.makeText(mContext, errStr, Toast.LENGTH_LONG).show();
				} else if(result.equals("0")){
					Toast.makeText(mContext, "提交失败", Toast.LENGTH_LONG).show();
				} else if(result.equals("1")){
					Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();
					// Setting status 0 and redrawing makes this row show the awaiting-review label
					// and hide its submit button without reloading the list.
					practiceReport.setAudit_status(0);
					notifyDataSetChanged();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				mDialog.dismiss();
				animationDrawable.stop();
				// Java string concatenation prints a null exception message as "null".
				Toast.makeText(mContext, "提交失败" + ex.getMessage(), Toast.LENGTH_LONG).show();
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
	 * 弹窗提示
	 * @param position
	 * @param practiceReport
	 */
	private void submitConfirm(final int position, final PraxisReport practiceReport) {
		// A new confirm dialog is built on each call, and its OK and cancel buttons are found by
		// id inside it.
		niftyDialogBuilder = CustomAlertDialog
				.niftyDialogType1(
						mContext,
						"确认提交实践作业？",
						"实践作业提交",
						"确定",                                    // 定义按钮
						"取消",
						false,
						true);
		
		Button okBtn = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
		// OK starts the request and then closes the confirm dialog, and the progress dialog takes
		// over while the request runs.
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// [确定]
				submitReport(position, practiceReport);
				niftyDialogBuilder.dismiss();
			}
		});
		
		Button cancelBtn = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// [取消]
				niftyDialogBuilder.dismiss();
			}
		});
	}
}
