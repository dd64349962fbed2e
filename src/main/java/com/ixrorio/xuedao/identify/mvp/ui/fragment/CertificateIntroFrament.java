/*
 * Shows the certificate introduction, copied from the hosting CertificateDetailsActivity, as HTML
 * in a nested-scroll WebView. initView sets up the WebView and its client, and initData reads the
 * text from the activity. onViewCreated and onReload both go through loadContent, which either
 * loads the padded HTML or shows the empty view. While a page loads, the client hides the WebView
 * behind the loading view, and a main-frame error blanks the page and shows the error view.
 */
package com.ixrorio.xuedao.identify.mvp.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.libmvp.base.BaseMvpFragment;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.mvp.ui.activity.CertificateDetailsActivity;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.widget.NestedScrollWebView;

public class CertificateIntroFrament extends BaseMvpFragment{
    /**
     * Filled in initData from the activity; null or empty makes loadContent show the empty view
     * instead of loading HTML.
     */
    public String certificateIntro;
    private NestedScrollWebView mWebView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // loadContent reads mWebView and certificateIntro, so initView and initData must have run
        // before this point.
        loadContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_certificate_intro;
    }

    @Override
    protected void initView(View rootView) {
        mWebView = rootView.findViewById(R.id.certificate_web);
        WebSettings settings = mWebView.getSettings();

        // Without this client, link clicks and the loading and error callbacks below would not
        // reach this fragment.
        mWebView.setWebViewClient(new MyWebViewClient());

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setBuiltInZoomControls(false);//关闭内置缩放控件
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);//调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);

        // Returning true marks every long press as handled, so the WebView's own long-press
        // behaviour does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The cast requires the host activity to be CertificateDetailsActivity; any other host
        // throws ClassCastException.
        certificateIntro = ((CertificateDetailsActivity)getActivity()).certificateIntro;
    }

    private void loadContent(){
        if(!TextUtil.isEmpty(certificateIntro)){
            // The padding markup built with 15 is placed before the wrapped introduction, so it
            // comes first in the loaded document.
            String data = TextUtil.getPaddingHtml(15) + TextUtil.getHtmlData(certificateIntro);
            // The HTML is passed as a plain UTF-8 string, not Base64, and is not URL-encoded.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }else{
            showEmptyView("暂无课程介绍~");
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Clicked links open in this same WebView, and returning true tells the WebView the
            // load was already handled.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebView.setVisibility(View.INVISIBLE);//加载完成之前不显示，加载完全之后再显示
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the page itself are handled; failed images or scripts leave the
            // page as it is.
            if (request.isForMainFrame()) {
                // Empties the page body so no partial or error content shows under the error view.
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
                showDataErrorView("");
            }
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadContent();
    }

    @Override
    public int getTargetViewPadding() {
        return 100;
    }

    @Override
    public View getLoadingTargetView() {
        // Loading, empty and error views are placed over the WebView.
        return mWebView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
