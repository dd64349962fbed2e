/*
 * Declares the forgot-password contract around a phone code, a countdown and a slider check loaded
 * from a URL. The Presenter supplies the WebViewClient, a MyHandler.HandlerMessage and a JsBridge
 * nested in ForgetPasswordPresenter, so this contract depends on that concrete class. The View
 * supplies the Activity and the MyHandler. The Model's loadSlider returns a String directly rather
 * than an Observable.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.mvp.presenter.ForgetPasswordPresenter;

/**
 * 忘记密码
 */
public interface ForgetPasswordContract {
    interface View extends IBaseView {

        String getPhoneNum();

        void hideUserPhoneLayout();


        int getPhoneLayoutVisibility();

        Activity getActivity();

        void showIdcardLayout();

        void ShowCountdown(int i);

        void changeCodeState();

        void restoreCountdown();

        void loadSlider(String sliderUrl);

        void sliderVerifyUnusedShow();

        void sliderVerifyCancel();

        void sliderVerifySuccess(String data);

        MyHandler getHandle();

        void finishActivity();

        void hideSoftInput();
    }
    interface Presenter{

        void getPhoneCode();

        /*
         * WebView 与 js 交互
         * */
        WebViewClient getWebViewClient();

        String getSliderUrl();

        void sliderVerify();


        /**
         * Handles back navigation; the flag says whether this is a second back press.
         */
        void onBackAction(boolean isBackTwice);

        MyHandler.HandlerMessage getHandleMessage();

        ForgetPasswordPresenter.JsBridge getJsBridge();
    }
    interface Model extends IBaseModel{
        /**
         * 加载滑块验证
         * @return
         */
        String loadSlider();
    }
}
