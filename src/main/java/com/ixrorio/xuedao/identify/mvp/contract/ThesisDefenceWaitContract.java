/*
 * Contracts for a thesis defence waiting room built on the TRTC SDK and its messaging. The
 * presenter sets up and logs in to the SDK, joins and leaves rooms, and sends heartbeat, join,
 * leave and refuse messages. It also runs a network speed test and plays ring, vibration and
 * volume alerts. The view shows invitations, tips, waiting states and dialogs, and it schedules
 * heartbeat, invite-timer and test-error messages. The model fetches defence details and signature
 * data, each as an Observable of the raw response body.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.tencent.trtc.TRTCCloudListener;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.StudentDefenceInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ThesisDefenceWaitContract {
    interface Presenter {
        /**
         * Takes the user code and signature used to initialise the SDK, plus the list of target
         * user codes.
         */
        void initIMSDK(String TUserCode, String TUserSig, List<Integer> targetUserverCodes);

        void setTRTCCloudListenerI(TRTCCloudListener listener);

        /**
         * Login and logout, join and quit room, add and remove message listener, start and stop
         * speed test, and set and clear user config are declared as separate calls, so the caller
         * issues each half on its own.
         */
        void tencentIMLogin();

        void tencentIMLogout();

        void tencentIMJoinRoom();

        void sendRefuseInvitateMsg();

        void sendHeartMsg();

        void sendJoinRoomMsg();

        void sendLeaveRoomMsg(boolean ifNeedResponse);

        void tencentIMQuitRoom();

        void startSpeedTest();

        void stopSpeedTest();

        void setUserConfig();

        void clearUserConfig();

        void addMessageListener();

        void removeMessageListener();

        void getDefenceSig(int instanceId, boolean isLeader);

        /**
         * instanceId, ifCheckRole and isAudience match the three values taken by the view's
         * showAddDefenceDetailsTask.
         */
        void getDefenceDetails(Map<String, Object> params, int instanceId, boolean ifCheckRole, boolean isAudience);

        void playRings();

        void initMediaPlayer();

        void stopMediaPlayer();

        void vibratorStart();

        void vibratorCancel();

        void adjustStreamVolume(int mIDirection);

        boolean isNetBad();

        void endInviteAbout();
    }

    /**
     * Timer members come in send and remove pairs: heart messages, invite timer messages and test
     * error messages.
     */
    interface View extends IBaseView {
        void showWaitingDialog();

        void defenceRefuse();

        void sendTestErrorMessage();

        Context getContext();

        void acceptRefuse();

        void forceEndTest();

        void sendHeartMessage();

        void removeHeartMessage();

        void exitDefenceRoom();

        void removeTestErrorMessage();

        void finishActivity();

        void showExitDialog();

        void showAddHeartTask();

        void removeInviteTimerMessage();

        void showForceOfflineDialog();

        void navigatetoInteractiveActivity();

        void showDefenceFinished();

        void showDefenceTips(String tips);

        void hideDefenceTips(boolean current);

        void showInvitationDialog();

        void showInviteNotify();

        void cancelInviteNotify();

        void sendInviteTimerMessage();

        void initDefenceData();

        void showAddDefenceDetailsTask(int instanceId, boolean ifCheckRole, boolean isAudience);

        void showStudentInfo(StudentDefenceInfo studentDefenceInfo);

        /**
         * instanceId is a String here, while the presenter methods take it as an int.
         */
        void showBadNetDialog(String instanceId, int dissionRole, int paperType, String clearHint);

        void showWaitState(int dissionRole);

        void hideInvitationDialog();

        void showScollview();

        void showDefenceNotStarted();

        void showDefenceWaiting();

        void showDefenceEnd();

        void showNetworkTestBtn();
    }

    interface Model extends IBaseModel {
        Observable<ResponseBody> requestDefenceDetails(Map<String, Object> params);

        Observable<ResponseBody> requestDefenceSig(Map<String, Object> params);
    }
}
