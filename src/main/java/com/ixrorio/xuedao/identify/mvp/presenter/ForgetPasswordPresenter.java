/*
 * Drives the phone step of password recovery: it checks the phone number, loads a slider captcha
 * page into a WebView, and asks the SMS SDK for a verification code once the page's script reports
 * success. The view's handler routes two message kinds here: what=1 is a once-per-second resend
 * countdown, and what=2 carries results compared against SMSSDK constants, where a completed
 * get-code event starts that countdown. MyWebViewClient and JsBridge share the flags webLoading,
 * webShowing and closeCaptcha, so page-load events and script callbacks together decide whether
 * the slider counts as shown or cancelled, which onBackAction then reads.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.mvp.contract.ForgetPasswordContract;
import com.ixrorio.xuedao.identify.mvp.model.ForgetPasswordModel;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import org.json.JSONObject;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.Model, ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter {
    /**
     * Seconds left before a code can be requested again; the handler reduces it by one per tick
     * and sets it back to 60 when it reaches zero.
     */
    public  int countDown=60;
    /**
     * Set by the page's closeCaptcha call so the next onPageFinished does not mark the slider as
     * shown; cleared after every page finish.
     */
    private boolean closeCaptcha;
    /**
     * True from onPageStarted until onPageFinished; while set, sliderVerify does nothing, so
     * repeated taps cannot start a second load.
     */
    private boolean webLoading;
    /**
     * True only while the slider page is on screen; every JsBridge callback clears it, and
     * onBackAction reads it to close the slider before stepping back.
     */
    public boolean webShowing;
    @Override
    protected ForgetPasswordContract.Model createModule() {
        return new ForgetPasswordModel();
    }
    /**
     * 滑块验证
     * */
    @Override
    public void sliderVerify (){
        // The number must be both non-empty and a valid phone format before the keyboard is hidden
        // or the captcha is loaded.
        if(TextUtil.isEmpty(getView().getPhoneNum())||!TextUtil.isPhoneNumber(getView().getPhoneNum())){
            getView().showError(1,"请输入正确的手机号");
        }else {
            getView().hideSoftInput();
            if (webLoading){
                return;
            }
            getView().loadSlider(getSliderUrl());
        }
    }
    /**
     * 获取手机验证码
     * */
    @Override
    public void getPhoneCode(){
        // The result is not returned here; a completed get-code event is handled in the handler's
        // case 2, which starts the countdown.
        SMSSDK.getVerificationCode("12757581", "86", getView().getPhoneNum());
    }

    @Override
    public String getSliderUrl() {
        return mModel.loadSlider();
    }

    @Override
    public MyHandler.HandlerMessage getHandleMessage() {
        return mHandlerMessage;
    }

    @Override
    public JsBridge getJsBridge() {
        return new JsBridge();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new MyWebViewClient();
    }

    @Override
    public void onBackAction(boolean isWeb) {
        // Back only closes the slider when the press comes from the web layer and the slider is
        // up; otherwise the check falls through to the layout steps.
        if (webShowing&&isWeb){
            getView().sliderVerifyCancel();
            webShowing=false;
        }else if (getView().getPhoneLayoutVisibility()==View.VISIBLE){
           getView().showIdcardLayout();
           getView().hideUserPhoneLayout();

        } else {
            getView().finishActivity();
        }
    }

    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            int event = msg.what;
            switch (event) {
                case 1:{
                    // Starting at 60, each tick shows the decremented value and schedules the next
                    // tick 1000 ms later, so the view shows 59 down to 0. The tick that finds 0
                    // resets to 60, restores the button and removes any pending tick.
                    if (countDown > 0) {
                        countDown--;
                        getView().ShowCountdown(countDown);
                        getView().getHandle().sendEmptyMessageDelayed(1, 1000);
                    } else {
                        countDown=60;
                        getView().restoreCountdown();
                        getView().getHandle().removeMessages(1);
                    }
                }
                break;
                case 2:{
                    int result = msg.arg1;
                    int status = msg.arg2;
                    Object data = msg.obj;
                    // Among completed events, only the get-code event shows the notice, changes
                    // the code button state and starts the countdown; other completed events are
                    // ignored.
                    if (status == SMSSDK.RESULT_COMPLETE) {
                        if (result == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            getView().showError(0,"验证码将会发送至你注册的手机，请注意查收");
                            getView().changeCodeState();
                            getView().getHandle().sendEmptyMessage(1);
                        }
                    } else {
                        // On failure, data is treated as a Throwable whose message is JSON, and
                        // its "detail" field is shown if it is non-empty. A failed cast or parse
                        // is only logged, and nothing is shown to the user.
                        int status1 = 0;
                        try {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;
                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");
                            if (!TextUtils.isEmpty(des)) {
                                getView().showError(status1,des);
                            }
                        } catch (Exception e) {
                            SMSLog.getInstance().w(e);
                        }
                    }
                }
                break;
            }
        }
    };
    /**
     * 滑块验证回调
     * */
    public class MyWebViewClient extends WebViewClient {
        /**
         * Per-client flag set by onReceivedError so that the following onPageFinished does not
         * treat the failed page as a shown slider.
         */
        boolean isError = false;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webLoading=true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in the same WebView, and returning true stops the system
            // from handling the URL elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The slider counts as shown only if the page neither reported an error nor asked to
            // close. Both flags and webLoading are reset afterwards, so each load starts clean.
            if(!closeCaptcha&&!isError) {
                //消费的这个也出发了，表明启动了窗体
                getView().sliderVerifyUnusedShow();
                webShowing = true;
            }
            closeCaptcha=false;
            isError=false;
            webLoading = false;
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            isError = true;
            getView().showError(1,"请求超时，请检查网络连接");
        }
    }
    /**
     * 滑块验证回调
     * */
    public class JsBridge {
        @JavascriptInterface
        public void getData(final String data) {
            // WebView calls @JavascriptInterface methods on a background thread, so flag changes
            // and view calls are posted to the UI thread.
            getView().getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    webShowing = false;
                    getView().sliderVerifySuccess(data);
                    // A successful slide hands the page's data to the view and then immediately
                    // requests the SMS code.
                    getPhoneCode();

                }
            });
        }
        @JavascriptInterface
        public void cancelOperation(String data){
            getView().getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    webShowing = false;
                    getView().sliderVerifyCancel();
                }
            });
        }
        @JavascriptInterface
        public void closeCaptcha(){
            getView().getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Setting closeCaptcha here makes the onPageFinished that follows skip marking
                    // the slider as shown.
                    closeCaptcha=true;
                    webShowing = false;
                    getView().sliderVerifyCancel();
                }
            });
        }
    }
}
