/*
 * Shows one of four agreement or policy pages in a WebView, choosing the page and title from the
 * "type" intent extra. The custom WebViewClient keeps every navigation inside the view. When a
 * page starts loading, it hides the view and starts a loading indicator; when the page finishes,
 * it stops the indicator and shows the view again. On a main-frame error it blanks the body and
 * shows a placeholder that reloads the WebView when tapped.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.helper.WebLoadHelper;

public class UserProtocolActivity extends BaseActivity {

    private ImageButton backBtn;
    private TextView rotocolContent;
    private WebLoadHelper mWebLoadHelper;
    private WebView mWebView;
    private TextView title;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        initUserProtocol();
    }

    private void initUserProtocol() {
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing, which selects the usage agreement.
        type = intent.getIntExtra("type", 1);

        title = (TextView) findViewById(R.id.user_protocol_title);

        mParentLayout = findViewById(R.id.user_protocol_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page rather than recreating the activity. The client
                // callbacks then repeat the hide, loading indicator and reveal sequence.
                mWebView.reload();
            }
        });

        backBtn = (ImageButton) findViewById(R.id.user_protocol_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        rotocolContent = (TextView) findViewById(R.id.user_protocol_content);

        // The helper wraps the parent layout and is driven only by the client's page-start and
        // page-finish callbacks.
        mWebLoadHelper = new WebLoadHelper(this, mParentLayout);
        mWebView = (WebView) findViewById(R.id.user_protocol_web);
        WebSettings webSettings = mWebView.getSettings();
        // The client is installed before any loadUrl call, so the first page load already goes
        // through its callbacks.
        mWebView.setWebViewClient(new MyWebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // With no-cache mode and the app cache disabled, every load and reload fetches the page
        // from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // scales it to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(false);

        // Types 1, 2 and 3 select the usage agreement, privacy policy and permission explanation.
        // Any other value, including 0 or a negative number, falls through to the face-recognition
        // service agreement.
        if (type == 1) {
            mWebView.loadUrl("https://www.studyportal.example/api/android_agreement.php?search_action=zs");
            title.setText("使用协议");
        } else if (type == 2) {
            mWebView.loadUrl("https://www.studyportal.example/api/android_privacy.php?search_action=zs");
            title.setText("隐私政策");
        } else if (type == 3) {
            mWebView.loadUrl("https://www.studyportal.example/api/android_authority.php?search_action=zs");
            title.setText("权限说明");
        } else {
            mWebView.loadUrl("https://www.studyportal.example/api/android_face_agreement.php?search_action=zs");
            title.setText("人脸识别服务协议");
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            // Loading the URL here and returning true keeps link taps inside this WebView instead
            // of handing them to another app.
            webView.loadUrl(s);
            return true;
        }

        @Override
        // 网页开始加载的时候
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            mUnusualView.setVisibility(View.GONE);
            // INVISIBLE keeps the WebView's layout space but hides partial rendering until
            // onPageFinished.
            mWebView.setVisibility(View.INVISIBLE);
            mWebLoadHelper.webLoadingStart();
        }
        @Override
        // 网页加载结束的时候
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebLoadHelper.webLoadingStop();
            // This also runs after a failed load, so the WebView becomes visible again with the
            // body blanked by onReceivedError when the page itself failed.
            mWebView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            //  当网页无法正常加载的时候
            if (request.isForMainFrame()) {
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
                mUnusualView.setVisibility(View.VISIBLE);

                mUnusualTv.setText("加载失败，点击重试");
            }
        }
    }
}
