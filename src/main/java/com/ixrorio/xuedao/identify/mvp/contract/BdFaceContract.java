/*
 * Declares the three roles of a face identification screen. The View supplies capture inputs and
 * thresholds and shows outcomes. The Model runs face liveness and matching through an AipFace
 * client and also makes server requests. The Presenter is what the screen calls to start each
 * step. Server requests come back as Observable streams of raw ResponseBody, so parsing is left to
 * whoever subscribes.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.baidu.aip.face.AipFace;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.FaceLiveCheck;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.Veriface;
import com.ixrorio.xuedao.identify.domain.VerifaceResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public interface BdFaceContract {
    interface View extends IBaseView {
        int getIdentifyType();

        boolean isUploadPhoto();

        String getUserImage();

        void setUserImage(String path);

        String getdetectImageUrl();

        String getdetectImagePath();

        boolean getFaceCollectWarm();

        /**
         * Liveness and match thresholds are read from the View as floats at call time, not stored
         * in the Model, so each screen can supply its own values.
         */
        float getLiveConfidence();

        float getCheckConfidence();

        int getExamStatus();

        /**
         * Hands over the save response together with the liveness and match results, so the View
         * gets all three outcomes of one attempt in a single call.
         */
        void showIdentifySaveTask(Veriface apiResult, FaceLiveCheck faceLiveCheck, VerifaceResult verifaceResult);

        void showAddStudentTask();

        void showAliFaceCheckTask();

        void showUploadPhoto();

        void photoCheckSuccess();

        String getNewUploadPhoto();

        void showAddUploadPhtotTask();

        void setBottomTips(String tips);

        void requestStudentSuccess(StudentDetailsInfo data);

        void dealErrorInfo(String apiCode, String message);

        void signatureProtocolSuccess();

        boolean isPhotoCheck();

        void showBdFaceCheckTask();

        void showBdFaceLiveTask();

        void thesisDefenceSuccess();

        void examNoticeSuccess();

        void showRemindText(String message);

        void hideWaveview();

        void finishActivity();

        void showVerifyEmojiView(boolean canVerify);

        boolean isCheckTimeout();

        void failureLimitExceeded();

        /**
         * Both the allowed failure count and the handling mode come from the View, so the screen
         * sets the failure policy, not the Model.
         */
        int getCanFailNumber();

        int getDealFailMode();
        void commonSceneSuccess();

        void showVerifaceHelp();

        void showRedisPushTask();
    }

    interface Model extends IBaseModel {

        /**
         * Both face calls take the client from the caller and return a JSONObject directly rather
         * than an Observable, so any work they do runs on the calling thread.
         */
        JSONObject requestBdFaceLive(AipFace client, ArrayList img);

        JSONObject requestBdFaceMatch(AipFace client, ArrayList img);

        Observable<ResponseBody> requestIdentifySave(Map<String, Object> requestMap);

        Observable<ResponseBody> requestStudentDetails(Map<String, Object> requestMap);

        Observable<ResponseBody> requestPhotoState(String userID);

        /**
         * Returns a String synchronously, unlike the server requests here, which return Observable
         * streams.
         */
        String requestAliFaceCheck(String userName, String idCardNumber, String uploadPhotoPath);

        /**
         * The collect-warm flag is written and read through the Model, and both the Presenter and
         * the View also expose a getter for it.
         */
        void saveFaceCollectWarm(boolean faceCollectWarm);

        boolean getFaceCollectWarm();

        Observable<ResponseBody> requestRedisPush(int nodeId, int projectType);
    }

    interface Presenter {

        /**
         * Every Presenter method except getFaceCollectWarm returns void, so results have no return
         * path to the caller.
         */
        void getBdFaceLive(AipFace client);

        void getBdFaceMatch(AipFace client);

        void postIdentifySave(Map<String, Object> requestMap);

        void getStudentDetails(Map<String, Object> requestMap);

        void getPhotoState(String userID);

        /**
         * Passes only the name and ID number, while the Model counterpart also needs an upload
         * photo path, so that path must come from elsewhere.
         */
        void getAliFaceCheck(String userName, String idCardNumber);

        void dealFaceCollectWarm();

        void saveFaceCollectWarm(boolean faceCollectWarm);

        boolean getFaceCollectWarm();

        void getRedisPush(int nodeId, int projectType);
    }
}
