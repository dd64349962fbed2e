/*
 * Defines the live playback screen's roles. The model sends detail, progress and evaluation
 * requests built from parameter maps, each returned as a raw response stream for the caller to
 * parse. The presenter drives a player bound to a Tencent TXCloudVideoView and forwards those
 * requests. The view shows the details, feature toggles, counts, dialogs and "add task" states.
 * The view builds on PlayerContract.View rather than IBaseView, so an implementer must meet that
 * interface as well.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.xuedao.identify.domain.LiveDetails;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface LivePlayerContract {
    interface Model extends IBaseModel{
        /**
         * All three requests take a loosely typed String-to-Object map, so the keys and value
         * types are set by the callers, not by this interface.
         */
        Observable<ResponseBody> requestLiveDetails(Map<String, Object> parems);
        Observable<ResponseBody> requestKeepProgress(Map<String, Object> parems);
        Observable<ResponseBody> requestSaveEvaluate(Map<String, Object> parems);
    }
    interface View extends PlayerContract.View {
        void prepareToPlay();
        void setLiveDetails(LiveDetails info);
        void setTeacherPhoto();
        void setTeacherName();
        void setSupportEvaluate(boolean isSupportEvaluate);
        void hideLiveBackground();
        void showLiveBackground();
        void setSupportPhoto(boolean isSupportPhoto);
        void setSupportLiveList(boolean isSupportLiveList);
        void showAddLiveDetailsTask();
        void showAddDealModuleTask();
        void showAddProgressTask();
        /**
         * Receives member records typed by the Tencent IM SDK, which ties this view to that SDK's
         * data classes.
         */
        void showLiveStudentsDialog(List<V2TIMGroupMemberFullInfo> lists);
        void showAddEvaluateTask();
        void showLiveEvaluateDialog();
        void setSupportFlowers(boolean support);
        void setFlowerNum();
        void showEvaluateBtn();
        void setSupportRed(boolean support);
        void setRedPacketNum();
    }
    interface Presenter{
        void setOptions();
        /**
         * Takes the video surface on its own, apart from startLivePlayer, which takes only a URL
         * and an int download mode.
         */
        void setLivePlayer(TXCloudVideoView videoView);
        void startLivePlayer(String url, int downloadModel);
        void enableHardwareDecode(boolean isEnable);
        void pauseLivePlayer();
        void resumeLivePlayer();
        void stopLivePlayer();
        /**
         * This is the only presenter method here that returns a value; the other presenter methods
         * return void.
         */
        boolean isPlaying();
        void getLiveDetails(Map<String, Object> parems);
        void keepLiveProgress(Map<String, Object> parems);
        void saveEvaluate(Map<String, Object> parems);
        void setVideoModuleShow();
    }
}
