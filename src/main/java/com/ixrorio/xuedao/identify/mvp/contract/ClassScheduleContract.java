/*
 * Declares the contract for a class schedule screen that also signs in by location. The Presenter
 * loads the schedule and posts sign-in through Model requests that return raw ResponseBody
 * streams. It drives location through startLocation and destoryClient. The View lends its AMap and
 * Context and receives addresses, accuracy, and prompts to turn on GPS or Wi-Fi.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.ClassSchedule;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ClassScheduleContract {
    interface View extends IBaseView {

        void showClassSchedule(List<ClassSchedule> classSchedules);

        void setAffirmAddress(String address);

        void showAddScheduleTask();

        boolean isFirstLoadMap();

        void showLocationMap();

        /**
         * Takes the raw AMapLocation together with two prepared address strings, so the View can
         * show either form.
         */
        void setLocationAddress(AMapLocation aMapLocation, String optimizeAddress, String fuzzyAddress);

        AMap getAMap();

        Context getContext();

        void setAccuracy(String accuracy);

        void showAddSigninTask(int signinAddresssId);

        void signinSuccess();

        void navigatetoFaceCheck();

        void showAddVerifaceTask();

        int getVerifaceAction();

        void showOpenGpsDialog();

        void showOpenWifiDialog();

        void hideLocatingTip();


    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestClassSchedule(Map<String, Object> params);

        Observable<ResponseBody> requestSignin(Map<String, Object> params);
    }

    interface Presenter {
        void getClassSchedule(Map<String, Object> params);

        void startLocation();

        void postSignin(Map<String, Object> params);

        /**
         * Pairs with startLocation; neither takes a client argument, so any location client lives
         * inside the Presenter between the two calls.
         */
        void destoryClient();
    }
}
