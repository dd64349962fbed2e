/*
 * Shows the current student's certificate: on creation it looks up the views and a shared progress
 * dialog, then requests the certificate record for the student's id and subject id. The response
 * is parsed twice, once by hand for the image address (first entry of htmlList) and once by Gson
 * for the status and detail list. A status of 0 switches to the empty view; otherwise the image is
 * loaded, and the download row is set up depending on whether a local copy already exists. The
 * download and share actions both work on a file in DownloadMember.savePath named "证书文件" plus the
 * name taken from certificatePath, so they rely on a request having set that field.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.CertificateInfo;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PermissionRequest;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.FileUtil;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

// 证书查询
public class CertificateInfoActivity extends BaseActivity {

    /**
     * Gson-parsed response; its status decides between the empty view and the certificate image.
     */
    private CertificateInfo mCertificateInfo;
    private StudentDetailsInfo mStudentDetailsInfo;
    /**
     * Detail entries copied from the latest response; cleared before each refill so repeated
     * requests don't pile up entries.
     */
    private List<CertificateInfo.CertificateDetail> mCertificateDetail;
    /**
     * Image address read from htmlList in onSuccess; it stays empty until a response parses, and
     * the download, existence check and share all derive the local file name from it.
     */
    private String certificatePath = "";

    /**
     * One progress dialog serves both the query and the download; remindWords, progressBar and
     * animationDrawable live inside it, so it must exist before they are looked up.
     */
    private Dialog mDialog;
    private ImageView certificateImage;
    private ImageButton backBtn;
    private ImageButton certificateShare;
    private AnimationDrawable animationDrawable;
    private ImageView progressBar;
    private TextView remindWords;
    private TextView certificateDownload;
    private TextView downloadPath;
    private RelativeLayout certificateLayout;
    private RelativeLayout downloadLayout;

    private PermissionRequest mPermissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_info);
        // initCertificateInfo has to run before the request because the request callbacks use the
        // dialog, the animation and the student info it assigns.
        initCertificateInfo();
        requestCertificateInfo();
    }

    private void initCertificateInfo() {
        getIntent();
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();

        mCertificateDetail = new ArrayList<>();
        // mParentLayout, mUnusualView and mUnusualTv are inherited fields; the request callback
        // and the status-0 branch use them, so they are set here before any request starts.
        mParentLayout = (RelativeLayout) findViewById(R.id.certificate_operate_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        certificateLayout = (RelativeLayout) findViewById(R.id.certificate_layout);
        certificateImage = (ImageView) findViewById(R.id.certificate_image);
        backBtn = (ImageButton) findViewById(R.id.certificate_operate_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The animation is the progress image's background, so that background must be an
        // AnimationDrawable or this cast throws ClassCastException.
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        certificateDownload = (TextView) findViewById(R.id.certificate_download);
        certificateDownload.setOnClickListener(mOnClickListener);

        downloadLayout = (RelativeLayout) findViewById(R.id.certificate_download_layout);
        downloadPath = (TextView) findViewById(R.id.download_path);

        certificateShare = (ImageButton) findViewById(R.id.certificate_share);
        certificateShare.setOnClickListener(mOnClickListener);

        mPermissionRequest = new PermissionRequest(this, permissionCallback);
    }

    // 网络请求，证书详情
    private void requestCertificateInfo() {
        // The URL template is filled with the student's id and subject id; each override below
        // calls the MyCallBack method first and then adds the dialog handling.
        XUtil.Get(String.format(RequestUrl.CERTIFICATE_INFO, mStudentDetailsInfo.getId(), mStudentDetailsInfo.getSubjectId()),
                new HashMap<String, String>(), new MyCallBack(this, mParentLayout, false, true, mUnusualView, "证书") {

                    @Override
                    public void onStarted() {
                        super.onStarted();
                        mDialog.show();
                        remindWords.setText("正在查询");
                        progressBar.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonData = new JSONObject(result);
                            // htmlList is read as a string and parsed again as an array, which
                            // works whether the server sends an array or an array encoded as a
                            // string; for htmlList = ["a/cert.jpg","b/cert.jpg"] the path becomes
                            // "a/cert.jpg", since only index 0 is used.
                            String htmlList = jsonData.getString("htmlList");
                            JSONArray array = new JSONArray(htmlList);
                            certificatePath = array.getString(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            animationDrawable.stop();
                        }
                        Gson gson = new Gson();
                        mCertificateInfo = gson.fromJson(result, CertificateInfo.class);
                        // Status 0 means no certificate: the empty view is shown and the image is
                        // never loaded, so the progress dialog opened in onStarted is dismissed
                        // here.
                        if (mCertificateInfo.getStatus() == 0) {
                            mDialog.dismiss();
                            animationDrawable.stop();
                            mUnusualView.setVisibility(View.VISIBLE);
                            mUnusualTv.setText("暂无证书");
                            mUnusualView.setClickable(true);
                        } else {
                            // Otherwise the detail list is refilled and the image loaded; the
                            // dialog stays open until one of the image listener's end callbacks
                            // closes it.
                            mCertificateDetail.clear();
                            mCertificateDetail.addAll(mCertificateInfo.getList());
                            ImageLoader.getInstance().displayImage(certificatePath, certificateImage,
                                    new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            mDialog.dismiss();
                                            animationDrawable.stop();
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                            mDialog.dismiss();
                                            animationDrawable.stop();
                                            // Only a completed image load reveals the certificate
                                            // layout; failed or cancelled loads just close the
                                            // dialog.
                                            certificateLayout.setVisibility(View.VISIBLE);
                                            // 判断所选文件是否已存在
                                            if (!new File(DownloadMember.savePath, "证书文件" + FileUtil.getFileName(certificatePath)).exists()) {
                                                // Not saved yet: offer the download button and hide
                                                // the saved path and share button.
                                                downloadLayout.setVisibility(View.VISIBLE);
                                                downloadPath.setVisibility(View.GONE);
                                                certificateShare.setVisibility(View.GONE);
                                                certificateDownload.setVisibility(View.VISIBLE);
                                            } else {
                                                // Already saved: show the path and share button
                                                // instead of the download button.
                                                downloadLayout.setVisibility(View.VISIBLE);
                                                downloadPath.setVisibility(View.VISIBLE);
                                                certificateShare.setVisibility(View.VISIBLE);
                                                certificateDownload.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {
                                            mDialog.dismiss();
                                            animationDrawable.stop();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A failed query closes the dialog and stops the animation started in
                        // onStarted.
                        mDialog.dismiss();
                        animationDrawable.stop();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // reload is an inherited view; attaching the listener after every request
                        // lets a tap on it rerun requestCertificateInfo through the reload case
                        // below.
                        reload.setOnClickListener(mOnClickListener);
                    }
                });
    }

    private void fileDownload() {
        // The target is savePath joined directly with "证书文件" and the file name; onSuccess switches
        // the row to the saved state, and onFinished closes the dialog once the download ends.
        XUtil.DownLoadFile(certificatePath, DownloadMember.savePath + "证书文件" + FileUtil.getFileName(certificatePath), new Callback.ProgressCallback<File>() {

            @Override
            public void onStarted() {
                mDialog.show();
                remindWords.setText("正在下载，请稍后");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {
                // Progress is only logged; the dialog text doesn't change while loading.
                Log.e("ffff", l + "   " + l1);
            }

            @Override
            public void onSuccess(File file) {
                Toast.makeText(CertificateInfoActivity.this, "证书下载成功", Toast.LENGTH_SHORT).show();
                certificateDownload.setVisibility(View.GONE);
                downloadPath.setVisibility(View.VISIBLE);
                certificateShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // On failure only a toast appears; the download button stays visible, so another
                // tap starts a new attempt.
                Toast.makeText(CertificateInfoActivity.this, "证书下载失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mDialog.dismiss();
                animationDrawable.stop();
            }

            @Override
            public void onWaiting() {

            }
        });

    }

    /**
     * One listener serves the back, download, share and reload views, told apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.certificate_operate_back_btn:
                    finish();
                    break;

                case R.id.certificate_download:
                    // 请求权限
                    boolean isBanned = PermissExplainUtils.showPermissExplain(CertificateInfoActivity.this,
                            getResources().getString(R.string.permission_explain4), Permission.Group.STORAGE);
                    // When the explain helper returns true the download is skipped; otherwise it
                    // starts right away within this same click.
                    if (isBanned) {
                        break;
                    }
                    fileDownload();

                    break;

                case R.id.certificate_share:
                    // Shares the file under the same name used by the existence check; in this
                    // activity's code the share button is made visible only once that file is
                    // found or a download succeeds.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(new File(DownloadMember.savePath, "证书文件" + FileUtil.getFileName(certificatePath))));
                    shareIntent.setType("application/*");//此处可发送多种文件
                    startActivity(Intent.createChooser(shareIntent, "文件分享"));
                    break;

                case R.id.reload:
                    requestCertificateInfo();
                    break;
            }
        }
    };

    PermissionRequest.PermissionCallback permissionCallback = new PermissionRequest.PermissionCallback() {
        @Override
        public void onSucceed(List<String> permissions) {

        }

        @Override
        public void onFailed(List<String> permissions) {

        }

        @Override
        public void onComeback(List<String> permissions) {

        }
    };

}
