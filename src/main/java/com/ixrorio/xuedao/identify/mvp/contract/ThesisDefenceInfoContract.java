/*
 * Contracts for a thesis defence information screen: the presenter requests the information with a
 * parameter map, the model returns the reply as an Observable of the raw response body, and the
 * view shows the resulting ThesisCenterInfo together with face verification and task prompts.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ThesisCenter;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ThesisDefenceInfoContract {
    interface Presenter {
        /**
         * Takes the same map type as the model's requestDefenceInfo.
         */
        void getDefenceInfo(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showAddVerifaceTypeTask();

        void showAddDefenceInfoTask();

        void showFaceVerify();

        void showAddFaceCheckTask();

        void showDefenceInfo(ThesisCenter.ThesisCenterInfo centerInfo);

        void showTodayTag();
    }

    interface Model extends IBaseModel {
        Observable<ResponseBody> requestDefenceInfo(Map<String, Object> params);
    }
}
