/*
 * Backs the live player screen. It turns on feature toggles in the view from the application's
 * project module settings, loads the live details from the backend and then asks the view to
 * prepare playback and posts a "live_chat" event, reports viewing progress, and saves ratings. It
 * also wraps one Tencent TXLivePlayer whose play events switch the view between loading, playing
 * and failed states. setLivePlayer must run before the play controls do anything; each control is
 * a no-op while the player is null.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LiveDetails;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.LivePlayerContract;
import com.ixrorio.xuedao.identify.mvp.model.LivePlayerModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.Map;

public class LivePlayerPresenter extends BasePresenter<LivePlayerContract.Model, LivePlayerContract.View> implements LivePlayerContract.Presenter {
    /**
     * Created on the first setLivePlayer call and reused by later calls, which only rebind the
     * view, listener and config.
     */
    private TXLivePlayer mLivePlayer = null;
    private TXLivePlayConfig mPlayConfig;

    @Override
    protected LivePlayerContract.Model createModule() {
        return new LivePlayerModel();
    }

    @Override
    public void setVideoModuleShow() {
        // A flag of 1 enables four features at once; evaluation is not among them and can only
        // come from setOptions. Any other value leaves the view unchanged, since nothing here
        // turns a feature off.
        if (MyApplication.getInstance().getProjectModule().getLive_module_show() == 1) {
            getView().setSupportFlowers(true);
            getView().setSupportRed(true);
            getView().setSupportPhoto(true);
            getView().setSupportLiveList(true);
        }
    }

    @Override
    public void setOptions() {
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        // Each module entry whose im_id matches one of five IDs enables one feature; unmatched IDs
        // are ignored and duplicates just set the same flag again.
        for (int i = 0; i < projectModule.getLive_module().size(); i++) {
            if (projectModule.getLive_module().get(i).getIm_id() == 235) {
                getView().setSupportFlowers(true);
            }
            if (projectModule.getLive_module().get(i).getIm_id() == 236) {
                getView().setSupportRed(true);
            }
            if (projectModule.getLive_module().get(i).getIm_id() == 237) {
                getView().setSupportPhoto(true);
            }
            if (projectModule.getLive_module().get(i).getIm_id() == 238) {
                getView().setSupportEvaluate(true);
            }
            if (projectModule.getLive_module().get(i).getIm_id() == 239) {
                getView().setSupportLiveList(true);
            }
        }
    }

    @Override
    public void getLiveDetails(Map<String, Object> map) {
        addSubscribe(mModel.requestLiveDetails(map), new ApiCallBack(getView(), 1, null, true, false) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                //解析数据
                LiveDetails liveDetails = GsonUtils.GsonToBean(result, LiveDetails.class);
                //设置数据
                getView().setLiveDetails(liveDetails);
                // Playback is prepared only after the details have been handed to the view.
                getView().prepareToPlay();
                // Posted only on success, so anything keyed on "live_chat" starts after the
                // details are loaded.
                Event<String> event = new Event<>(3355443, "live_chat");
                EventBusManager.postEvent(event);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void keepLiveProgress(Map<String, Object> map) {
        // Both outcomes are ignored, so a failed progress report never reaches the user.
        addSubscribe(mModel.requestKeepProgress(map), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                //不需要做结果处理
            }

            @Override
            public void onError(int code, String msg) {
                //不需要做错误处理
            }
        });
    }

    @Override
    public void saveEvaluate(Map<String, Object> map) {
        addSubscribe(mModel.requestSaveEvaluate(map), new ApiCallBack(getView(), 2, null, true) {
            @Override
            public void onSuccess(String result, BaseModel baseModel) {
                //保存评价结果 1:成功 0:失败
                if (result.equals("0")) {//保存失败
                    // The same showError call reports both outcomes, told apart by its first
                    // argument, 1 for failure and 0 for success.
                    getView().showError(1, "评价失败");
                } else if (result.equals("1")) {
                    getView().showError(0, "评价成功");
                }
            }

            @Override
            public void onError(int code, String msg) {
                getView().showError(1, "评价失败");
            }
        });
    }

    @Override
    public void setLivePlayer(TXCloudVideoView videoView) {
        if (mLivePlayer == null) {
            // Needs an attached view for its Context; later calls keep the existing player.
            mLivePlayer = new TXLivePlayer(getView().getContext());
        }
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(mITXLivePlayListener);
        // A fresh config replaces the previous one on every call, so the cache bounds below are
        // reapplied each time.
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);//描述：设置自动调整缓存时，缓存时间的下限
        mPlayConfig.setMaxAutoAdjustCacheTime(5);//描述：设置自动调整缓存时，缓存时间的上限
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setRenderMode(1);//TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        enableHardwareDecode(true);//开启硬件解码
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
        if (mLivePlayer != null) {
            mLivePlayer.enableHardwareDecode(enable);
        }
    }

    @Override
    public void startLivePlayer(String url, int type) {
        if (mLivePlayer != null) {
            mLivePlayer.startPlay(url, type);
        }
    }

    @Override
    public void stopLivePlayer() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
    }

    @Override
    public void resumeLivePlayer() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    @Override
    public void pauseLivePlayer() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        // Also false before setLivePlayer has created the player.
        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    //播放监听
    private ITXLivePlayListener mITXLivePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int i, Bundle bundle) {
            //视频播放
            if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                getView().hideLoadView();
                getView().setSurfaceViewClick(true);
                if (!getView().isAlreadyStart()) {
                    getView().playBegin(0);//开始播放了
                }
            } else if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            } else if (i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                getView().playFailure();
            } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                getView().playFailure();
            } else if (i == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                getView().showLoadView();
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }

    };

}
