/*
 * Loads a report for a student passed in through the intent and renders its HTML body in a
 * WebView. onCreate calls initReportDetails, which reads the student_details extra, the
 * student_type value and a few int extras, binds the empty-state views and configures the WebView.
 * requestReportDetails then builds the query from the student's exam id and that type. On success
 * the response is parsed with Gson and its Ktbg text is loaded into the WebView; a "0" body or a
 * network error shows the empty-state view with a message instead.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.PraxisReportDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.HashMap;

import org.xutils.common.Callback;

public class PraxisReportDetailsActivity extends BaseActivity {
    /**
     * From the "student_details" extra; getExamDO().getId() supplies the student_id for the
     * request.
     */
    private StudentDetails mStudentDetails;
    /**
     * From the "student_type" extra, default 0, sent as the user_muke_type query value.
     */
    private int mukeType;
    private int reportId;
    private PraxisReportDetails mPraxisReportDetails;
    WebView mWebView;
    int ss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_report_details);

        // Init must run first: the request dereferences mStudentDetails and its callbacks use the
        // views bound there.
        initReportDetails();
        requestReportDetails();
    }


    /**
     * 初始化
     */
    private void initReportDetails() {
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        // Requires the intent to carry extras that include student_details, because both this line
        // and the request dereference them.
        mStudentDetails = (StudentDetails)mBundle.get("student_details");
        mukeType = mIntent.getIntExtra("student_type", 0);
        reportId = mIntent.getIntExtra("mysjbgid",0);
        ss = mIntent.getIntExtra("ss",0);
        mParentLayout = (RelativeLayout)findViewById(R.id.practice_report_details_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        mWebView = findViewById(R.id.practice_report_webview);
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript is turned on so scripts inside the report HTML can run.
        mWebSettings.setJavaScriptEnabled(true);//设置js可用
        // File access and both kinds of cross-access from file URLs are turned off, so the page
        // cannot read local files.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setBuiltInZoomControls(false);//设置不可缩放
        // Caching is turned off both for normal loads here and, further down, for the HTML5
        // application cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // SINGLE_COLUMN lays the content out to fit the view width.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // An empty listener: setting it makes the WebView clickable, but a tap runs no code here.
        mWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mWebSettings.setAppCacheEnabled(false);//关闭H5缓存
    }

    /**
     * 请求申请数据
     */
    private void requestReportDetails() {
        // The student id is the passed student's; read_type is fixed at 1.
        String url = String.format("https://www.studyapp.example/api/muke/study/read_task.php?student_id=%s&user_muke_type=%s&read_type=%s", mStudentDetails.getExamDO().getId(), mukeType, 1);
        XUtil.Get(url, new HashMap<String, String>(), new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                // Unlike the list screens, this callback does not hide the empty-state view when a
                // request starts.
                super.onStarted();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A body containing "error:" ends here without any view change, leaving the
                // WebView as it was.
                if(s.contains("error:")){//异常请求
                    return;
                }else if(s.equals("0")){//无申请详细数据
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无毕业申请信息");
                    mUnusualView.setClickable(false);
                }else{//请求数据成功
                    // Any other body is parsed as PraxisReportDetails JSON before its HTML is
                    // handed to the WebView.
                    mPraxisReportDetails = new Gson().fromJson(s, PraxisReportDetails.class);

                    // The Ktbg field holds the HTML body to render; loadDataWithBaseURL treats it as inline
                    // content, not as a URL.
                    mWebView.loadDataWithBaseURL(null, mPraxisReportDetails.getKtbg(), "text/html; charset=utf-8", "UTF-8", null);

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // A failed request shows the retry message and makes the empty-state view
                // clickable.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
