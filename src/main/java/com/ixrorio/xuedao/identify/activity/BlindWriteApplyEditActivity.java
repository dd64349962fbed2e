/*
 * Lets a student edit an existing blind-write transfer request and submit it again. onCreate fills
 * the form from a BlindWriteApply.BlindWriteApplyList record passed in the intent and wires all
 * clicks to one listener. Picking a new form image starts ImagePicker, then uploadPhoto, which
 * replaces imageUrl with the URL the server returns. Submit checks the fields, asks for
 * confirmation in submitConfirm, and then postBlindWriteApply sends the form. On a "1" reply, the
 * screen returns the edited values to its caller and closes.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.BlindWriteApply;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 盲写转档申请编辑
 */
public class BlindWriteApplyEditActivity extends BaseActivity {


    private TextView applyTitle;

    /**
     * 编辑页面
     */
    private TextView submitBtn;
    private EditText examScore;
    private EditText candidateNo;
    private TextView applyTime;
    private DatePickerDialog mDatePickerDialog;
    private Calendar now;
    /**
     * Date sent to the server as zcDate: the TimeUtil.getStringToDate value divided by 1000, kept
     * as a decimal string. It is set from the stored record at start and replaced each time a date
     * is picked.
     */
    private String timestamp;
    private ImageView applyForm;
    private String courseTitle;
    private String courseCode;
    private ArrayList<ImageItem> images;
    /**
     * URL of the form image. It comes from the stored record, or from the upload reply after a new
     * image is picked. Submit is refused while it is empty.
     */
    private String imageUrl;
    private int mukeType;
    private int studentId;
    private BlindWriteApply.BlindWriteApplyList mBlindWriteApplyList;
    private NiftyDialogBuilder niftyDialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blindwrite_apply_edit);
        initBlindWriteApplyEdit();
    }


    /**
     * 编辑页面
     */
    private void initBlindWriteApplyEdit() {

        mMyApplication = (MyApplication) getApplication();

        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        //接收数据
        Intent intent = getIntent();
        courseTitle = intent.getStringExtra("course_title");
        courseCode = intent.getStringExtra("course_code");
        mukeType = intent.getIntExtra("student_type", 0);
        studentId = intent.getIntExtra("student_id", 0);
        // The caller must put a serializable record under "blindwrite"; the field setup below
        // reads from it with no null check.
        mBlindWriteApplyList = (BlindWriteApply.BlindWriteApplyList) intent.getExtras().getSerializable("blindwrite");


        examScore = (EditText) findViewById(R.id.exam_score);
        applyTime = (TextView) findViewById(R.id.apply_time);
        candidateNo = (EditText) findViewById(R.id.candidate_no);
        applyForm = (ImageView) findViewById(R.id.image_data);
        examScore.setText(mBlindWriteApplyList.getKscj());
        applyTime.setText(mBlindWriteApplyList.getZcDate());
        candidateNo.setText(mBlindWriteApplyList.getZsZkz());
        // The stored URL is skipped both when it is null and when it is the literal text "null".
        // In either case imageUrl stays unset, and submit asks for a new image.
        if (mBlindWriteApplyList.getZddjsqUrl() != null && !mBlindWriteApplyList.getZddjsqUrl().equals("null")) {
            ImagePicker.getInstance().getImageLoader().displayImage(BlindWriteApplyEditActivity.this, mBlindWriteApplyList.getZddjsqUrl(), applyForm, 0, 0);
            imageUrl = mBlindWriteApplyList.getZddjsqUrl();
        }

        // Filling timestamp from the stored date means a submit without touching the date picker
        // still sends the original date.
        timestamp = TimeUtil.getStringToDate(mBlindWriteApplyList.getZcDate()) / 1000 + "";
        // The progress dialog and its animation are built once here and reused by every submit in
        // postBlindWriteApply.
        mDialog = CustomProgressDialog.createDialogType4(BlindWriteApplyEditActivity.this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(mOnClickListener);
        applyTime.setOnClickListener(mOnClickListener);
        iamgeDataLayout = (RelativeLayout) findViewById(R.id.iamge_view_layout);
        applyForm.setOnClickListener(mOnClickListener);

        backBtn = (ImageButton) findViewById(R.id.blindwrite_apply_edit_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        applyTitle = (TextView) findViewById(R.id.apply_title);
        applyTitle.setText(courseTitle + "转档");
    }

    /**
     * Handles back, submit, the date field and the image view. Each case is chosen by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.blindwrite_apply_edit_back_btn:
                    finish();
                    break;
                case R.id.submit_btn:
                    // Checks run in a fixed order: score, date, candidate number, image. Only the
                    // first missing item is reported, and submitConfirm runs only when all four
                    // are present.
                    if (TextUtil.isEmpty(examScore.getText().toString())) {
                        Toast.makeText(BlindWriteApplyEditActivity.this, "请输入成绩", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtil.isEmpty(applyTime.getText().toString())) {
                        Toast.makeText(BlindWriteApplyEditActivity.this, "请输入转出时间", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtil.isEmpty(candidateNo.getText().toString())) {
                        Toast.makeText(BlindWriteApplyEditActivity.this, "请输入转出自考准考证", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtil.isEmpty(imageUrl)) {
                        Toast.makeText(BlindWriteApplyEditActivity.this, "请上传转档申请表", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        submitConfirm();
                    }
                    break;
                case R.id.apply_time:
                    // The picker opens on today's date, not on the stored date shown in the field.
                    now = Calendar.getInstance();
                    mDatePickerDialog = new DatePickerDialog(BlindWriteApplyEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1. A month value of 2
                            // with day 5 builds "...-3-5" before conversion, and time*1000 turns
                            // the seconds back into the unit that was divided out for display.
                            long time = TimeUtil.getStringToDate(year + "-" + (month + 1) + "-" + dayOfMonth) / 1000;
                            timestamp = time + "";
                            applyTime.setText(TimeUtil.getTime(time * 1000));
                        }
                    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    mDatePickerDialog.show();
                    break;
                case R.id.image_data:
                    // Limits the picker to one image, since only images.get(0) is ever read.
                    // Request code 120 is not checked when the result comes back.
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(BlindWriteApplyEditActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 120);
                    break;
            }
        }
    };
    private TextView remindWords;
    private ImageButton backBtn;
    private ImageView progressBar;
    private Dialog mDialog;
    /**
     * Shared by the submit dialog and the upload overlay. addProgressView reassigns it to the
     * overlay's animation, so later start and stop calls act on whichever animation was set last.
     */
    private AnimationDrawable animationDrawable;
    private View uploadingView;
    private ImageView uploadingProgressBar;
    private RelativeLayout iamgeDataLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying picked items and data is acted on. Cancelling the picker leaves
        // the current image and imageUrl unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            addProgressView(iamgeDataLayout);
            ImagePicker.getInstance().getImageLoader().displayImage(BlindWriteApplyEditActivity.this, images.get(0).path, applyForm, 0, 0);
            // Grays the preview while the upload runs. The upload callback's onFinished clears the
            // filter whether the upload succeeded or not.
            applyForm.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            uploadPhoto();
        }
    }

    private void postBlindWriteApply() {
        // userId is formatted into the query with %s. If no user info was loaded in
        // initBlindWriteApplyEdit, it keeps whatever value it already had.
        String url = String.format("https://www.study-portal.example/api/muke/study/tkkc_zd.php?user_id=%s", userId);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("zddjb", imageUrl);
        paramsMap.put("curName", courseTitle);
        paramsMap.put("curCode", courseCode);
        paramsMap.put("zsZkz", candidateNo.getText().toString());
        // Sends the seconds string, not the text shown in applyTime.
        paramsMap.put("zcDate", timestamp);
        paramsMap.put("kscj", examScore.getText().toString());
        // mukeType and studentId default to 0 when the intent lacks "student_type" or
        // "student_id".
        paramsMap.put("user_muke_type", mukeType);
        paramsMap.put("student_id", studentId);
        XUtil.Post(url, paramsMap, new MyCallBack() {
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
                // Replies are matched in order. "user id is empty" closes the dialog silently;
                // text containing "error:" and an exact "0" show a failure toast. Only an exact
                // "1" counts as success. Any other text just closes the dialog.
                if (result.contains("user id is empty")) {
                    return;
                } else if (result.contains("error:")) {
                    Toast.makeText(BlindWriteApplyEditActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    return;
                } else if (result.equals("0")) {
                    Toast.makeText(BlindWriteApplyEditActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    return;
                } else if (result.equals("1")) {
                    Toast.makeText(BlindWriteApplyEditActivity.this, "转档申请已提交", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("exam_score", examScore.getText().toString());
                    intent.putExtra("apply_time", timestamp);
                    intent.putExtra("candidate_no", candidateNo.getText().toString());
                    intent.putExtra("apply_form", imageUrl);
                    // The caller receives result code 0x17 (23) with the edited score, the date in
                    // seconds, the candidate number and the image URL.
                    setResult(0x17, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                Toast.makeText(BlindWriteApplyEditActivity.this, "提交失败" + ex.getMessage(), Toast.LENGTH_LONG).show();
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

    private void submitConfirm() {
        // The request is sent only from the confirm button below. Cancel just closes the dialog
        // with nothing sent.
        niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(this, "确认提交转档申请？", "提交", "确定", "取消", false, true);
        Button ok = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postBlindWriteApply();
                niftyDialogBuilder.dismiss();
            }
        });
        Button cancel = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
    }

    /**
     * Inflates an upload overlay, centers it in the image layout, and points uploadingProgressBar
     * and animationDrawable at its spinner. It must run before uploadPhoto, whose callbacks use
     * both fields.
     */
    private void addProgressView(RelativeLayout relativeLayout) {
        uploadingView = View.inflate(BlindWriteApplyEditActivity.this, R.layout.uploading_question_photo, null);
        uploadingProgressBar = (ImageView) uploadingView.findViewById(R.id.uploading_progressbar);
        animationDrawable = (AnimationDrawable) uploadingProgressBar.getBackground();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        uploadingView.setLayoutParams(layoutParams);
        relativeLayout.addView(uploadingView);
    }

    private void uploadPhoto() {
        String url = String.format("https://www.study-portal.example/ajax/upload_2018.php?user_id=%s", userId);
        Map<String, Object> paramsMap = new HashMap<>();
        // Uploads the first picked image as the "file" part. images is non-empty here because
        // onActivityResult only calls this after receiving picked items.
        paramsMap.put("file", new File(images.get(0).path));
        XUtil.UpLoadFile(url, paramsMap, new MyCallBack() {

            @Override
            public void onStarted() {
                super.onStarted();
                uploadingProgressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any reply containing "error", or an exact "0", is dropped with no message, so
                // imageUrl keeps its previous value.
                if (result.contains("error")) {
                    return;
                } else if (result.equals("0")) {
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A JSON reply lacking "url" throws JSONException here. It is only
                        // printed, and imageUrl is left as it was.
                        imageUrl = jsonObject.getString("url");
                        Toast.makeText(BlindWriteApplyEditActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(BlindWriteApplyEditActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and failure. It hides the spinner, stops the animation
                // and removes the gray filter set in onActivityResult.
                uploadingProgressBar.setVisibility(View.GONE);
                animationDrawable.stop();
                applyForm.clearColorFilter();
            }
        });
    }
}
