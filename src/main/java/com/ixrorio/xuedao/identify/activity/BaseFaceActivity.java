/*
 * Captures one face photo with the device camera, then runs the verification and result-saving
 * steps shared by the face screens. onActivityResult turns the camera thumbnail into a base64 JPEG
 * map and passes it to the subclass's onCaptureFinished; the subclass reports back through
 * dealCompletion. startVerify shows a loading dialog and starts the presenter, which answers
 * through the BdFaceContract.View methods here. Those methods share the user and project ids, the
 * photo path in imageUrl, the uploaded address in detectImageUrl and the stored user image. Errors
 * end in dealErrorInfo, which shows the failure layout.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.baidu.aip.face.AipFace;
import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.FaceLiveCheck;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.domain.Veriface;
import com.ixrorio.xuedao.identify.domain.VerifaceResult;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.contract.BdFaceContract;
import com.ixrorio.xuedao.identify.mvp.presenter.BdFacePrestenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸采集与验证的公共界面
 * The picture comes from the device camera (ACTION_IMAGE_CAPTURE); the subclasses turn it into the
 * detect or liveness completion callback. Verification then runs through BdFacePrestenter:
 * redis push, student record, photo state, upload, liveness, comparison and save.
 */
public abstract class BaseFaceActivity extends BaseMvpActivity<BdFacePrestenter> implements BdFaceContract.View {

    /**
     * Matched in onActivityResult; results for any other request code are ignored.
     */
    private static final int REQUEST_CAMERA = 1001;
    /**
     * Thresholds passed to the presenter unchanged through getLiveConfidence and
     * getCheckConfidence.
     */
    private static final float LIVE_CONFIDENCE = 0.5f;
    private static final float CHECK_CONFIDENCE = 80f;
    private static final String ALI_AK_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ALI_AK_SECRET = "YOUR_ACCESS_KEY_SECRET";

    /**
     * Set only by a successful dealCompletion, and never cleared in this class.
     */
    public boolean mIsCompletion;
    /**
     * Local path of the captured photo. It must be set before the upload step wraps it in a File,
     * and getdetectImagePath also returns it.
     */
    public String imageUrl;
    public TextView mTipsBottomView;
    public View failedLayout;
    private TextView failedInfo;
    private TextView restartBtn;
    private TextView remindText;

    /**
     * Optional; without a listener the restart button does nothing.
     */
    private RestartLisenter mRestartLisenter;
    private AipFace client;
    /**
     * True while a camera result is awaited. It is saved in the instance state, so a result
     * delivered after the activity is recreated is still accepted.
     */
    private boolean isPreview;
    /**
     * Set when capture fails and cleared when it succeeds; read through isCheckTimeout.
     */
    private boolean checkTimeout;

    private int identifyType;
    private int objectId;
    private String objectName;
    private String userImage;
    private String detectImageUrl;
    private UserInfo mUserInfo;
    private StudentDetailsInfo mStudentDetailsInfo;

    public interface RestartLisenter {
        void onRestartIdentify();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start opens the camera. After recreation the camera is not opened again;
        // only the flag is restored, so a pending result can still be accepted.
        if (savedInstanceState == null) {
            startPreview();
        } else {
            isPreview = savedInstanceState.getBoolean("is_preview");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_preview", isPreview);
    }

    @Override
    protected BdFacePrestenter createPresenter() {
        return new BdFacePrestenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras give 0 for the numbers and null for the name. A null name is later saved
        // as an empty string.
        identifyType = intent.getIntExtra("identify_type", 0);
        objectId = intent.getIntExtra("object_id", 0);
        objectName = intent.getStringExtra("object_name");
        mUserInfo = MyApplication.getInstance().getUserInfo();
        // Without stored user info, userId keeps its earlier value. showAddStudentTask reads
        // mUserInfo directly, so that step needs user info.
        if (mUserInfo != null) {
            userId = mUserInfo.getUser_id();
        }
        projectType = ((MyApplication) getApplication()).getCollegeType();
        // One client is made per initData call and shared by the liveness and matching steps.
        client = new AipFace("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    @Override
    public void initView() {
        setMainTitle("人脸识别");
        mTipsBottomView = findViewById(R.id.face_tips_bottom);
        remindText = findViewById(R.id.face_remind_text);
        failedLayout = findViewById(R.id.face_failed_layout);
        failedInfo = findViewById(R.id.face_failed_info);
        restartBtn = findViewById(R.id.face_restart_btn);
        // Restarting is left to the subclass's listener; this class does not reopen the camera
        // itself.
        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRestartLisenter != null) {
                    mRestartLisenter.onRestartIdentify();
                }
            }
        });
    }

    public void setOnRestartLisenter(RestartLisenter lisenter) {
        mRestartLisenter = lisenter;
    }

    /**
     * 打开相机采集人脸
     */
    public void startPreview() {
        // Set before launching, so onActivityResult accepts the photo.
        isPreview = true;
        mTipsBottomView.setText("请正对手机，拍摄清晰的正脸照片");
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            isPreview = false;
            dealErrorInfo("无法打开相机");
        }
    }

    /**
     * After this call, a late camera result is dropped by the isPreview check in onActivityResult.
     */
    public void stopPreview() {
        isPreview = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || !isPreview) {
            return;
        }
        Bitmap bitmap = null;
        // Without an output file, the camera returns only a small thumbnail in the "data" extra. A
        // cancelled capture has a non-OK result code and leaves bitmap null.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // 未拍到照片按采集超时处理
        if (bitmap == null) {
            onCaptureFinished(null);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 90 and encoded with NO_WRAP so the base64 text has no line
        // breaks. The map always holds the single key bestImage0.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HashMap<String, String> base64ImageCropMap = new HashMap<>();
        base64ImageCropMap.put("bestImage0", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        onCaptureFinished(base64ImageCropMap);
    }

    /**
     * 采集结束，base64ImageCropMap 为 null 表示没有采集到人脸
     */
    protected abstract void onCaptureFinished(HashMap<String, String> base64ImageCropMap);

    /**
     * 采集回调的公共处理：成功时置 mIsCompletion
     */
    protected void dealCompletion(boolean isOk, String message) {
        // Success marks completion and clears the timeout flag. Failure sets the flag but leaves
        // mIsCompletion unchanged. The message is shown either way.
        if (isOk) {
            mIsCompletion = true;
            checkTimeout = false;
        } else {
            checkTimeout = true;
        }
        mTipsBottomView.setText(message);
    }

    public Bitmap base64ToBitmap(String base64Data) {
        // DEFAULT decoding also accepts the NO_WRAP text made in onActivityResult. decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 开始验证
     */
    public void startVerify() {
        // Clears an earlier failure and shows the dialog that dealErrorInfo or hideWaveview later
        // hides. The first presenter step is the redis push for this project and user.
        failedLayout.setVisibility(View.GONE);
        mTipsBottomView.setText("正在验证...");
        showLoadingDialog("正在验证");
        mPresenter.getRedisPush(projectType, userId);
    }

    public void dealErrorInfo(String message) {
        // The second part is empty, so the failure text is just the message.
        dealErrorInfo(message, "");
    }

    @Override
    public void dealErrorInfo(String apiCode, String message) {
        // The first argument goes to the bottom tips; both arguments joined go to the failure
        // layout, so ("A", "B") shows A at the bottom and AB in the layout.
        hideLoadingDialog();
        mTipsBottomView.setText(apiCode);
        failedInfo.setText(apiCode + message);
        failedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddStudentTask() {
        Map<String, Object> params = new HashMap<>();
        // Identity card and major code come from the stored user; the reply arrives in
        // requestStudentSuccess.
        params.put("identityCard", mUserInfo.getUser_id_card());
        params.put("subjectCode", mUserInfo.getMajor_code());
        mPresenter.getStudentDetails(params);
    }

    @Override
    public void requestStudentSuccess(StudentDetailsInfo data) {
        mStudentDetailsInfo = data;
    }

    /**
     * 上传采集的照片，得到比对用的地址
     */
    @Override
    public void showAddUploadPhtotTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("file", new File(imageUrl));
        // The upload address is RequestUrl.UPLOAD_FILE formatted with userId.
        XUtil.UpLoadFile(String.format(RequestUrl.UPLOAD_FILE, userId), params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // The reply must be JSON with a "url" string. A missing key or non-JSON text
                    // throws JSONException, which stops the chain with an upload error.
                    detectImageUrl = new JSONObject(result).getString("url");
                } catch (JSONException e) {
                    dealErrorInfo("人脸照片上传失败", "");
                    return;
                }
                // Only a stored upload address leads on to the liveness step.
                showBdFaceLiveTask();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Transport errors end with the same message as a bad reply.
                dealErrorInfo("人脸照片上传失败", "");
            }
        });
    }

    @Override
    public void showBdFaceLiveTask() {
        mPresenter.getBdFaceLive(client);
    }

    @Override
    public void showAliFaceCheckTask() {
        mPresenter.getAliFaceCheck(ALI_AK_ID, ALI_AK_SECRET);
    }

    @Override
    public void showBdFaceCheckTask() {
        mPresenter.getBdFaceMatch(client);
    }

    /**
     * 保存本次验证结果；活体未通过时还没有比对（apiResult 为 null），存的是本次的两张照片
     */
    @Override
    public void showIdentifySaveTask(Veriface apiResult, FaceLiveCheck faceLiveCheck, VerifaceResult verifaceResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", projectType);
        params.put("identify_type", identifyType);
        params.put("object_id", objectId);
        params.put("object_name", objectName == null ? "" : objectName);
        params.put("image_url_1", apiResult == null ? userImage : apiResult.getImage_url_1());
        params.put("image_url_2", apiResult == null ? detectImageUrl : apiResult.getImage_url_2());
        // verifaceResult is read unconditionally, so it must not be null.
        params.put("confidence", verifaceResult.getConfidence());
        params.put("verify_status", verifaceResult.getVerifyStatus());
        // -1 marks a save made without a liveness result. A null json_result is sent as an empty
        // string.
        params.put("live_status", faceLiveCheck == null ? -1 : faceLiveCheck.getLiveVerifyStatus());
        params.put("json_result", verifaceResult.getJsonResult() == null ? "" : verifaceResult.getJsonResult());
        mPresenter.postIdentifySave(params);
    }

    @Override
    public int getIdentifyType() {
        return identifyType;
    }

    /**
     * This screen gives fixed answers to these contract queries: no photo upload and no photo
     * check, exam status 0, no allowed failures, and fail mode 0.
     */
    @Override
    public boolean isUploadPhoto() {
        return false;
    }

    @Override
    public String getUserImage() {
        return userImage;
    }

    @Override
    public void setUserImage(String path) {
        userImage = path;
    }

    @Override
    public String getdetectImageUrl() {
        return detectImageUrl;
    }

    @Override
    public String getdetectImagePath() {
        return imageUrl;
    }

    @Override
    public boolean getFaceCollectWarm() {
        // Delegates back to the presenter.
        return mPresenter.getFaceCollectWarm();
    }

    @Override
    public float getLiveConfidence() {
        return LIVE_CONFIDENCE;
    }

    @Override
    public float getCheckConfidence() {
        return CHECK_CONFIDENCE;
    }

    @Override
    public int getExamStatus() {
        return 0;
    }

    @Override
    public void showUploadPhoto() {
    }

    @Override
    public void photoCheckSuccess() {
        // Every success callback in the contract ends the same way, through verifySuccess.
        verifySuccess();
    }

    @Override
    public String getNewUploadPhoto() {
        return "";
    }

    @Override
    public void setBottomTips(String tips) {
        mTipsBottomView.setText(tips);
    }

    @Override
    public void signatureProtocolSuccess() {
        verifySuccess();
    }

    @Override
    public boolean isPhotoCheck() {
        return false;
    }

    @Override
    public void thesisDefenceSuccess() {
        verifySuccess();
    }

    @Override
    public void examNoticeSuccess() {
        verifySuccess();
    }

    @Override
    public void showRemindText(String message) {
        // The message is parsed as HTML before display, so any markup in it is rendered.
        remindText.setText(Html.fromHtml(message));
        remindText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWaveview() {
        // Only hides the loading dialog.
        hideLoadingDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showVerifyEmojiView(boolean canVerify) {
        mTipsBottomView.setText(canVerify ? "验证通过" : "验证未通过");
    }

    @Override
    public boolean isCheckTimeout() {
        return checkTimeout;
    }

    @Override
    public void failureLimitExceeded() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED rather than 32.
        finish();
    }

    @Override
    public int getCanFailNumber() {
        return 0;
    }

    @Override
    public int getDealFailMode() {
        return 0;
    }

    @Override
    public void commonSceneSuccess() {
        verifySuccess();
    }

    @Override
    public void showVerifaceHelp() {
    }

    @Override
    public void showRedisPushTask() {
        // Same first step as startVerify, but without clearing the failure layout or showing the
        // dialog.
        mPresenter.getRedisPush(projectType, userId);
    }

    /**
     * 验证通过，结果码 32 通知调用页面继续
     */
    private void verifySuccess() {
        // The result is set before finish, so the caller receives it in onActivityResult.
        setResult(32);
        finish();
    }
}
