/*
 * Drives a face-verification flow for a student, from loading their data to saving the comparison
 * result and choosing the screen that follows. Student details and photo audit state come first
 * and fix the reference image. After that, the view starts each later step through its show...Task
 * callbacks: a Baidu liveness check on the captured image, a comparison through getAliFaceCheck
 * with getBdFaceMatch as the fallback, and then postIdentifySave. The three fields carry state
 * between these steps. Worker threads write them, and later main-thread callbacks read them, so
 * the steps must run in this order.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.aip.face.AipFace;
import com.baidu.aip.face.FaceVerifyRequest;
import com.baidu.aip.face.MatchRequest;
import com.google.gson.Gson;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.ExamConstants;
import com.ixrorio.xuedao.identify.domain.FaceLiveCheck;
import com.ixrorio.xuedao.identify.domain.FaceMatchCheck;
import com.ixrorio.xuedao.identify.domain.PhotoState;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.Veriface;
import com.ixrorio.xuedao.identify.domain.VerifaceResult;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.helper.AliFaceHelper;
import com.ixrorio.xuedao.identify.helper.VerifaceManager;
import com.ixrorio.xuedao.identify.mvp.contract.BdFaceContract;
import com.ixrorio.xuedao.identify.mvp.model.BdFaceModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each network step builds a request, parses the reply, and hands the next step to the view rather
 * than calling it directly.
 */
public class BdFacePrestenter extends BasePresenter<BdFaceContract.Model, BdFaceContract.View> implements BdFaceContract.Presenter {

    /**
     * Created up front so getBdFaceMatch and postIdentifySave always have an object to read.
     * getAliFaceCheck and getStateComplete replace it wholesale, while getBdFaceMatch only updates
     * its fields.
     */
    private VerifaceResult mVerifaceResult = new VerifaceResult();
    /**
     * Stays null until getBdFaceLive parses a reply, and is passed to showIdentifySaveTask as it
     * stands, including on the timeout path in getStateComplete.
     */
    private FaceLiveCheck mFaceLiveCheck;
    /**
     * Built by getAliFaceCheck or getStateComplete. getBdFaceMatch and postIdentifySave read its
     * image URLs, so one of those two must have run first.
     */
    private Veriface mVeriface;

    @Override
    protected BdFaceContract.Model createModule() {
        // Becomes mModel, which supplies every request and the stored warm flag used below.
        return new BdFaceModel();
    }

    @Override
    public void getRedisPush(int pushType, int pushCount) {
        // Only a body exactly equal to "1" lets the flow go on to adding the student task. Any
        // other body, and any request error, show the same busy message.
        addSubscribe(mModel.requestRedisPush(pushType, pushCount), new ApiCallBack(getView(), 4, null,true) {
            @Override
            public void onSuccess(String fromJson, BaseModel bean) {
                if(fromJson.equals("1")){
                    getView().showAddStudentTask();
                }
                else{
                    getView().dealErrorInfo("当前验证学生过多，请稍后重试。","");
                }
            }
            @Override
            public void onError(int responseCode, String errorMsg) {
                getView().dealErrorInfo("当前验证学生过多，请稍后重试。","");
            }
        });
    }
    @Override
    public void getStudentDetails(Map<String, Object> paramsMap) {
        // Loads the student record and then takes one of two paths. In normal mode it goes on to
        // the photo audit state; in photo-check mode it goes straight to the upload-photo task.
        addSubscribe(mModel.requestStudentDetails(paramsMap), new ApiCallBack(getView(), 4, null,false) {
            @Override
            public void onSuccess(String fromJson, BaseModel bean) {
                // A body of "0", or one that contains the no-data message, is treated as no
                // student, and the flow stops here.
                if(fromJson.equals("0")||fromJson.contains("没有学生数据")){
                    getView().dealErrorInfo("没有学生数据","");
                }
                else {
                    // The record is passed to the view before the mode check, so the view has it
                    // on both paths.
                    StudentDetailsInfo mStudentInfo = GsonUtils.GsonToBean(fromJson, StudentDetailsInfo.class);
                    getView().requestStudentSuccess(mStudentInfo);
                    if(!getView().isPhotoCheck()){
                        // An empty photo URL ends the flow with an error, because there is nothing
                        // to compare the capture against.
                        if (mStudentInfo.getStudentPhotoUrl().length()!= 0) {
                            getView().setUserImage(mStudentInfo.getStudentPhotoUrl());
                            getPhotoState(mStudentInfo.getId());
                        }
                        else{
                            getView().dealErrorInfo("比对照片读取失败","");
                        }
                    }
                    else{
                        // Photo-check mode uses the newly uploaded photo as the reference and
                        // skips the audit-state request.
                        getView().setUserImage(getView().getNewUploadPhoto());
                        getView().showAddUploadPhtotTask();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String errorMsg) {
                // Only this error path checks that the view still exists before using it.
                if(getView()!=null){
                    getView().dealErrorInfo("学生数据请求错误","");
                }
            }
        });
    }
    @Override
    public void getPhotoState(String studentId) {
        addSubscribe(mModel.requestPhotoState(studentId), new ApiCallBack(getView(), 4, null,false) {
            @Override
            public void onSuccess(String fromJson, BaseModel bean) {
                // The audited photo replaces the reference image only when the audit status is 1
                // and the URL is non-empty. Otherwise the student photo set earlier stays in use.
                final PhotoState mPhotoState = GsonUtils.GsonToBean(fromJson,
                        PhotoState.class);
                if(mPhotoState.getAuditStatus()==1){
                    if(mPhotoState.getFacePicUrl() != null && mPhotoState.getFacePicUrl().length()!=0) {
                        getView().setUserImage(mPhotoState.getFacePicUrl());
                    }
                }
                // Success and failure both continue to getStateComplete, so a failed audit-state
                // request never blocks the flow.
                getStateComplete();
            }
            @Override
            public void onError(int responseCode, String errorMsg) {
                getStateComplete();
            }
        });
    }
    @Override
    public void postIdentifySave(Map<String, Object> paramsMap) {
        // Saves the verification and, on a body of "1", decides success or failure from
        // mVerifaceResult. The result is compared against the threshold again here rather than
        // relying on the stored status.
        addSubscribe(mModel.requestIdentifySave(paramsMap), new ApiCallBack(getView(), 4, null,true) {
            @Override
            public void onSuccess(String fromJson, BaseModel bean) {
                getView().hideWaveview();
                // "error:" is checked before "1". Any other body falls through to the generic
                // save-failure message.
                if(fromJson.contains("error:")){
                    getView().dealErrorInfo("人脸识别验证保存失败，请重新识别!", "");
                }
                else if(fromJson.equals("1")) {
                    // For example, a confidence of 85 against a threshold of 80 succeeds. A result
                    // from the timeout path in getStateComplete goes through this same comparison.
                    if(mVerifaceResult.getConfidence()>=getView().getCheckConfidence()){
                        Log.e("ffff",mVerifaceResult.getConfidence()+"   "+getView().getCheckConfidence());
                        if(VerifaceManager.getInstance()!=null) {
                            VerifaceManager.getInstance().VerifaceSuccess();
                        }
                        getView().showVerifyEmojiView(true);
                        // Success resets the shared failure counter that exam failures increase
                        // below.
                        ExamConstants.setmFailTimes(0);
                        // Photo-check mode returns here, before the identify-type dispatch.
                        if(getView().isPhotoCheck()) {
                            getView().photoCheckSuccess();
                            return;
                        }
                        // Type 101 posts a login event and closes the screen. Types 201, 301 and
                        // 11 each have their own success callback, and every other type uses
                        // commonSceneSuccess.
                        if(getView().getIdentifyType()==101) {
                            EventBusManager.postEvent(new Event(1118481,"user_login"));
                            getView().finishActivity();
                        }
                        else{
                            if(getView().getIdentifyType()==201) {
                                getView().thesisDefenceSuccess();
                            }
                            else if(getView().getIdentifyType()==301) {
                                getView().signatureProtocolSuccess();
                            }
                            else if(getView().getIdentifyType()==11) {
                                getView().examNoticeSuccess();
                            }
                            else{
                                getView().commonSceneSuccess();
                            }
                        }
                    }
                    else{
                        // The failure path works in three stages: it picks a reminder text, then
                        // shows a low-similarity or timeout error, and finally handles the type-10
                        // follow-ups.
                        if(getView().isUploadPhoto())
                        {
                            // A second image URL of "-1" suppresses the prompt to upload a photo
                            // again.
                            if(!mVeriface.getImage_url_2().equals("-1")) {
                                getView().showUploadPhoto();
                                getView().showRemindText("如多次不通过，请重新上传头像后再比对");
                            }
                        }
                        else if(getView().getExamStatus()==1&&getView().getIdentifyType()==10){
                            getView().showRemindText("如多次不通过请联系机构进行补考");
                        }
                        else if(getView().getExamStatus()==3&&getView().getIdentifyType()==10){
                            // Only a type-10 failure with exam status 3 counts against the limit.
                            // For example, with getCanFailNumber of 3, the first failure makes
                            // mFailTimes 1, and the reminder shows 2 tries left.
                            ExamConstants.mFailTimes+=1;
                            if(getView().getDealFailMode()!=2) {
                                // The text carries inline font markup for its colours. This
                                // reminder is skipped in fail mode 2, which does not count toward
                                // the failure limit.
                                getView().showRemindText("<font color='#80ffffff'>识别次数只剩 </font>" +
                                        "<font color='#ff7173'>"+
                                        (getView().getCanFailNumber() - ExamConstants.mFailTimes)+"</font>" +
                                        "<font color='#80ffffff'> 次，如识别次数用完仍不通过将自动交卷</font>");
                            }
                        }
                        else if(getView().getIdentifyType()==11){
                            getView().showRemindText("你必须通过认证才能进入考场等待");
                        }
                        // When the check timed out, the timeout message is shown instead of the
                        // similarity message. Fail mode 2 adds the continue-answering suffix on
                        // both paths, except that on the similarity path it does so only for type
                        // 10.
                        if(!getView().isCheckTimeout()) {
                            if(getView().getIdentifyType()==10) {
                                if(getView().getDealFailMode()==2) {
                                    getView().dealErrorInfo("人脸比对相似度较低", "，结果已上传，请继续做题~");
                                }else{
                                    getView().dealErrorInfo("人脸比对相似度较低", "");
                                }
                            }
                            else{
                                getView().dealErrorInfo("人脸比对相似度较低", "");
                            }
                        }
                        else{
                            if(getView().getDealFailMode()==2) {
                                getView().dealErrorInfo("人脸采集超时", "，结果已上传，请继续做题~");
                            }
                            else{
                                getView().dealErrorInfo("人脸采集超时", "");
                            }
                        }

                        if(getView().getIdentifyType()==10) {
                            // For type 10, exam status 2, or status 3 with fail mode 2, the flow
                            // still continues through commonSceneSuccess after the error is shown.
                            if ((getView().getExamStatus() == 3 && getView().getDealFailMode() == 2)||getView().getExamStatus() == 2) {
                                getView().commonSceneSuccess();
                            }
                            // With getCanFailNumber of 3 and a fail mode other than 2, the third
                            // counted failure calls failureLimitExceeded.
                            if(ExamConstants.mFailTimes>=getView().getCanFailNumber()&&getView().getDealFailMode()!=2){
                                getView().failureLimitExceeded();
                            }
                        }
                    }
                }
                else{
                    getView().dealErrorInfo("人脸识别验证保存失败，请重新识别", "");
                }
            }
            @Override
            public void onError(int responseCode, String errorMsg) {
                getView().dealErrorInfo("人脸识别验证保存失败，请重新识别", "");
            }
        });
    }

    @Override
    public void getBdFaceLive(final AipFace client) {
        // The SDK call blocks on the network, so it runs on a new thread. Every view update is
        // posted back to the main looper.
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try{
                    String dataPaht = getView().getdetectImagePath();
                    // The captured image at the detect path is sent as BASE64 in a one-element
                    // list.
                    String base64 = AliFaceHelper.imageToBase64(dataPaht);
                    FaceVerifyRequest mFaceRequest = new FaceVerifyRequest(base64, "BASE64");
                    ArrayList<FaceVerifyRequest> list = new ArrayList<>();
                    list.add(mFaceRequest);
                    JSONObject mJsonObject = mModel.requestBdFaceLive(client, list);
                    // Kept in the field so the later save step can include the liveness outcome.
                    mFaceLiveCheck = new Gson().fromJson(mJsonObject.toString(), FaceLiveCheck.class);
                    // A non-zero error code stops the flow with an error, and no save is
                    // requested.
                    if(mFaceLiveCheck.getError_code()!=0){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getView().dealErrorInfo("活体检测出错","");
                            }
                        });
                        return;
                    }
                    // A liveness score at or above the threshold moves on to the comparison step.
                    // A lower score records status 0 and still requests a save, so the failure is
                    // stored, using the mVeriface left from earlier.
                    if(mFaceLiveCheck.getResult().getFace_liveness() >= getView().getLiveConfidence()) {
                        mFaceLiveCheck.setLiveVerifyStatus(1);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getView().showAliFaceCheckTask();
                            }
                        });
                    }
                    else{
                        mFaceLiveCheck.setLiveVerifyStatus(0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getView().dealErrorInfo("请拍摄真实人脸，再次进行人脸识别验证","");
                                getView().showIdentifySaveTask(mVeriface,mFaceLiveCheck,mVerifaceResult);
                            }
                        });
                    }
                }
                catch (Exception e){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getView().dealErrorInfo("人脸活体识别失败21008","");
                        }
                    });
                }
            }
        };
        new Thread(networkTask).start();
    }

    @Override
    public void getAliFaceCheck(final String ak_id, final String ak_secret) {
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try{
                    // A new Veriface replaces the shared one on every call. Image 1 is the
                    // reference photo, and image 2 is the URL of the detected capture.
                    mVeriface = new Veriface();
                    mVeriface.setType(0);
                    mVeriface.setImage_url_1(getView().getUserImage());
                    mVeriface.setImage_url_2(getView().getdetectImageUrl());

                    Gson gs = new Gson();
                    String params = gs.toJson(mVeriface);
                    String mResult =  mModel.requestAliFaceCheck(params, ak_id, ak_secret);
                    // A body of "error", a non-zero errno, or any exception all fall back to the
                    // Baidu match through showBdFaceCheckTask.
                    if(mResult.equals("error")){
                        aliCheckFailMainLooper();
                        return;
                    }
                    else{
                        // The parsed reply replaces mVerifaceResult wholesale. If errno is then
                        // non-zero, that result stays in place for the fallback to overwrite.
                        mVerifaceResult = new Gson().fromJson(mResult, VerifaceResult.class);
                        if(mVerifaceResult.getErrno()!=0){
                            aliCheckFailMainLooper();
                            return;
                        }
                        mVerifaceResult.setJsonResult(mResult);
                        // For example, a confidence of 79 against a threshold of 80 gives status
                        // 0, and 80 gives status 1.
                        mVerifaceResult.setVerifyStatus(mVerifaceResult.getConfidence()>=getView().getCheckConfidence()?1:0);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getView().showIdentifySaveTask(mVeriface,mFaceLiveCheck,mVerifaceResult);
                        }
                    });
                }
                catch (Exception e){
                    aliCheckFailMainLooper();
                    Log.e("ffff",String.valueOf(e.getMessage()));
                }
            }
        };
        new Thread(networkTask).start();
    }

    /**
     * Posts the fallback to the main looper, because its callers run on worker threads.
     */
    private void aliCheckFailMainLooper() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getView().showBdFaceCheckTask();
            }
        });
    }

    @Override
    public void getBdFaceMatch(final AipFace client) {
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try{
                    // Compares the same two URLs that getAliFaceCheck stored, passed as URL type,
                    // so this must run after that method has set mVeriface.
                    MatchRequest req1 = new MatchRequest(mVeriface.getImage_url_1(), "URL");
                    MatchRequest req2 = new MatchRequest(mVeriface.getImage_url_2(), "URL");
                    ArrayList<MatchRequest> requests = new ArrayList<MatchRequest>();
                    requests.add(req1);
                    requests.add(req2);
                    JSONObject mJsonObject = mModel.requestBdFaceMatch(client, requests);
                    final FaceMatchCheck mFaceMatchCheck = new Gson().fromJson(mJsonObject.toString(), FaceMatchCheck.class);
                    // A non-zero error code is added to the message, and no save is requested.
                    if(mFaceMatchCheck.getError_code()!=0){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getView().dealErrorInfo("人脸识别图片解析失败"+mFaceMatchCheck.getError_code(),"");
                            }
                        });
                        return;
                    }
                    // The Baidu score is written into the existing result object. The JSON is
                    // cleared so that text left from a failed getAliFaceCheck reply is not saved
                    // with it.
                    mVerifaceResult.setConfidence(mFaceMatchCheck.getResult().getScore());
                    mVerifaceResult.setVerifyStatus(mVerifaceResult.getConfidence()>=getView().getCheckConfidence()?1:0);
                    mVerifaceResult.setJsonResult("");

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getView().showIdentifySaveTask(mVeriface,mFaceLiveCheck,mVerifaceResult);
                        }
                    });
                }
                catch (Exception e){
                        // Any exception, including a reply without a result object, ends with this
                        // fixed error and no save.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getView().dealErrorInfo("人脸识别图片解析失败22002","");
                        }
                    });
                }
            }
        };
        new Thread(networkTask).start();
    }

    @Override
    public void saveFaceCollectWarm(boolean hasUse) {
        // The flag is kept by the model, and this presenter only passes values through.
        mModel.saveFaceCollectWarm(hasUse);
    }

    @Override
    public boolean getFaceCollectWarm() {
        return mModel.getFaceCollectWarm();
    }

    @Override
    public void dealFaceCollectWarm() {
        // Sets the flag only once. When it is already true, the call does nothing.
        if(getFaceCollectWarm()==false){
            saveFaceCollectWarm(true);
        }
    }
    /**
     * Runs after the photo state is known. A timed-out check skips capture and saves a placeholder
     * result directly; otherwise the flow moves on to the upload-photo task.
     */
    public void getStateComplete(){
        if(getView().isCheckTimeout()) {
            mVeriface = new Veriface();
            mVeriface.setType(0);
            mVeriface.setImage_url_1(getView().getUserImage());
            // "-2" as the second image and -2 as the verify status mark a record saved without a
            // capture. The fresh result carries no comparison data.
            mVeriface.setImage_url_2("-2");

            mVerifaceResult = new VerifaceResult();
            mVerifaceResult.setVerifyStatus(-2);
            mVerifaceResult.setJsonResult("");

            // Uses whatever mFaceLiveCheck holds at this point, which may still be null.
            getView().showIdentifySaveTask(mVeriface,mFaceLiveCheck,mVerifaceResult);
        }
        else{
            getView().showAddUploadPhtotTask();
        }
    }
}
