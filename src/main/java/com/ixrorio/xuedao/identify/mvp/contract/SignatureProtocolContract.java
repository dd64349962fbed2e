/*
 * Contracts for a page that shows protocol content in a WebView: the presenter supplies the
 * WebViewClient and a JavaScript bridge whose type is nested in SignatureProtocolPresenter, which
 * ties this contract to that concrete class. The model declares no methods.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;
import android.webkit.WebViewClient;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.mvp.presenter.SignatureProtocolPresenter;

public interface SignatureProtocolContract {
    interface Presenter {

        WebViewClient getWebViewClient();

        SignatureProtocolPresenter.MyJavascriptInterface getBridge();
    }

    interface View extends IBaseView {
        Context getContext();

        void loadContent(String content);

        void setCurrentPage(int page);

        void finishActivity();

        void navigatetoFaceCheck();

        void showExitDialog();

        boolean isSignatureFaceCheck();
    }

    interface Model extends IBaseModel {

    }
}
