/*
 * Supplies the WebView client and the JavaScript bridge for a protocol-signing page, and routes
 * both to the presenter's view. The client shows loading when a page starts and hides it when the
 * page finishes. It keeps link navigation inside the same WebView, and on a main-frame load error
 * it blanks the page and shows the error view. Page script calls the bridge: it reports the
 * current page number, posts a "signature_succes" event and closes the screen, or starts
 * verification. Verification either submits the form directly or, when the view requires a face
 * check, asks for camera and storage permissions and then opens the face check. Both inner classes
 * are non-static, so they reach the view through the enclosing presenter's getView().
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yanzhenjie.permission.Permission;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.mvp.contract.SignatureProtocolContract;
import com.ixrorio.xuedao.identify.mvp.model.SignatureProtocolModel;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

public class SignatureProtocolPresenter extends BasePresenter<SignatureProtocolContract.Model, SignatureProtocolContract.View> implements SignatureProtocolContract.Presenter {

    @Override
    protected SignatureProtocolContract.Model createModule() {
        return new SignatureProtocolModel();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new MyWebViewClient();
    }

    /**
     * A new instance is created on every getWebViewClient call; it holds no state of its own.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            getView().showLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps every link inside this
            // WebView rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getView().hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures replace the page; failed sub-resources such as images leave
            // the loaded page as it is.
            if (request.isForMainFrame()) {
                // Empties the document body through a javascript: URL so the failed page's content
                // is not left visible beside the error view.
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
                getView().showDataErrorView("");
            }
        }
    }

    @Override
    public MyJavascriptInterface getBridge() {
        return new MyJavascriptInterface();
    }

    public class MyJavascriptInterface {

        @JavascriptInterface
        public void getCurrentPage(int currentPage) {
            getView().setCurrentPage(currentPage);
        }

        @JavascriptInterface
        public void startToLearn(String ssss) {
            EventBusManager.postEvent(new Event<String>(1118481, "signature_succes"));
            getView().finishActivity();
        }

        @JavascriptInterface
        public void startToVeriface(String ssss) {
            // When the view needs no face check, the page's own formSubmit function is called with
            // "1" to submit straight away.
            if (!getView().isSignatureFaceCheck()) {
                getView().loadContent("javascript:formSubmit(\"1\")");
            } else {
                // A true result from the permission explainer ends the call here, so navigation to
                // the face check happens only when it returns false.
                if (PermissExplainUtils.showPermissExplain(getView().getContext(), getView().getContext().getResources().getString(R.string.permission_explain1), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                    return;
                }
                getView().navigatetoFaceCheck();
            }
        }
    }
}
