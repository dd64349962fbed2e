/*
 * Shows one notice or announcement as rich text and lets links in it be downloaded and opened. The
 * content comes either from the intent extra or, when only an id is given, from a fetch that calls
 * requestNotification again with the result. The text view is revealed by handler message 0, 200
 * ms after rendering. A tapped link goes through startDownlaod: paths must resolve inside
 * DownloadMember.savePath, an existing file is opened at once, and a missing one is downloaded
 * with a progress dialog. Leaving through the back button or back key sets result code 40 only if
 * the content was rendered.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.NoticeList;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.OpenFilesHelp;
import com.ixrorio.xuedao.identify.helper.PermissionRequest;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Description: 通知和公告详情
 */

public class NoticeDetailsActivity extends BaseActivity {
    private TextView detailsTitle;
    private ImageButton backBtn;
    private TextView notificationContent;
    private List<String> permissions;
    private PermissionRequest mPermissionRequest;
    private RichText mRichContent;
    private String noticeContent;
    private MyHandler mMyHandler;
    /**
     * Set to true only once the content has been handed to RichText; both exit paths check it to
     * decide whether to set result 40.
     */
    private boolean isRead;
    private int noticeId;
    private int noticeType;
    private int studentType;
    private int mukeType;
    private TextView remindWords;
    private AnimationDrawable animationDrawable;
    private ImageView progressBar;
    /**
     * Built once in initNotificationContent and reused for every download; remindWords,
     * progressBar and animationDrawable all come from its layout.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        initNotificationContent();
        // Only builds mPermissionRequest; requestNotification runs right after, without waiting on
        // it.
        checkPermissions();
        requestNotification();
    }

    private void initNotificationContent() {
        // Created before requestNotification, which posts the delayed reveal message to this
        // handler.
        mMyHandler = new MyHandler(mHandlerMessage);
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        Intent fromIntent = getIntent();
        noticeId = fromIntent.getIntExtra("notice_id", 0);
        noticeType = fromIntent.getIntExtra("notice_type", 0);
        studentType = fromIntent.getIntExtra("student_type", 0);
        mukeType = fromIntent.getIntExtra("muke_type", 0);
        noticeContent = fromIntent.getStringExtra("notice_content");
        mParentLayout = findViewById(R.id.notice_details_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        notificationContent = findViewById(R.id.notice_content);
        backBtn = findViewById(R.id.notice_details_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        detailsTitle = findViewById(R.id.notice_details_title);
        // Type 2 gets the announcement title; any other value, including the default 0, gets the
        // notification title.
        if (noticeType == 2) {
            detailsTitle.setText("公告详情");
        } else {
            detailsTitle.setText("通知详情");
        }
        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The cast requires the progress image's background to be an AnimationDrawable; it is
        // started and stopped around downloads.
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
    }

    private void requestNotification() {
        // A pushed notice or an announcement brings only its id: its content is fetched first.
        if (noticeContent == null && noticeId != 0) {
            requestNoticeDetails();
            return;
        }
        // The content comes from the intent extra or the fetch above. The clicked URL is used both
        // as the source and as the file name under savePath, so the path check in startDownlaod
        // decides whether it may be saved.
        mRichContent = RichText.from(noticeContent).autoFix(false).scaleType(3).placeHolder(R.color.transparent)
                .urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        Log.e("ffff", url);
                        startDownlaod(url, DownloadMember.savePath + url, url);
                        return true;
                    }
                })
                .into(notificationContent);
        // Marked read even when the content is empty, so leaving afterwards still returns result
        // 40.
        isRead = true;
        // The 200 ms delay reveals the text view through mHandlerMessage, which reacts only to
        // what == 0.
        mMyHandler.sendEmptyMessageDelayed(0, 200);
    }

    private void requestNoticeDetails() {
        // The format arguments are filled in order: user id, college type, notice type, notice id,
        // muke type.
        String url = String.format(RequestUrl.MY_NOTICE_DETAILS, userId, collegeType, noticeType, noticeId, mukeType);
        XUtil.Get(url, null, new MyCallBack(this, mParentLayout, true, true, mUnusualView, "通知") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" means the notice was not found; the content stays null and
                // nothing is rendered.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无通知");
                    mUnusualView.setClickable(false);
                    return;
                }
                noticeContent = new Gson().fromJson(result, NoticeList.NoticeListInfo.class).getContent();
                // Replacing null with "" stops the recursion below: with null content and a
                // non-zero id, requestNotification would fetch again and loop.
                if (noticeContent == null) {
                    noticeContent = "";
                }
                requestNotification();
            }
        });
    }

    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Any other message code is ignored.
            if (msg.what == 0) {
                notificationContent.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.notice_details_back_btn:
                    // If the content was never rendered, the screen finishes without setting a
                    // result.
                    if (isRead) {
                        setResult(40, intent);
                    }
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    public void startDownlaod(String path, String savePath, String fileName) {
        // The local copy is looked up under the download folder by the raw link text, e.g.
        // "a/b.pdf" becomes savePath/a/b.pdf.
        File phoneFile = new File(DownloadMember.savePath, fileName);
        // All three forms of the target must resolve inside the download folder, e.g. a link
        // "../x.pdf" canonicalizes above it and only gets the failure toast.
        if (!isInsideDownloadFolder(phoneFile.getPath()) || !isInsideDownloadFolder(savePath)
                || !isInsideDownloadFolder(DownloadMember.savePath + fileName)) {
            Toast.makeText(this, "文件下载失败，请重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phoneFile.exists()) {
            // When this returns true the tap ends here; the user taps the link again to start the
            // download.
            boolean shouldExplain = PermissExplainUtils.showPermissExplain(this, getResources().getString(R.string.permission_explain4), new String[][]{Permission.Group.STORAGE});
            if (shouldExplain) {
                return;
            }
            docmentDownlaod(path, savePath, fileName);
        } else {
            // file extension after the last dot
            String startStr = fileName.substring(fileName.lastIndexOf(".") + 1);
            // lastIndexOf returns -1 when there is no dot, so the whole name is tested; "contains"
            // also matches longer extensions such as "docx" or "xlsx".
            String type = startStr.toLowerCase();
            if (type.contains("doc") || type.contains("xls") || type.contains("ppt")
                    || type.contains("pdf") || type.contains("txt")) {
                Intent intent = new Intent();
                intent.setClass(this, X5FileDisplayActivity.class);
                Bundle bundle = new Bundle();
                // Opens the same path that phoneFile points to, rebuilt by string concatenation.
                bundle.putString("path", DownloadMember.savePath + fileName);
                bundle.putInt("file_type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                OpenFilesHelp.OpenFile(this, new File(DownloadMember.savePath + fileName));
            }
        }
    }

    /**
     * Both paths are canonicalized, which resolves ".." and symlinks, and the base gets a trailing
     * separator. For example, base /d/dl accepts /d/dl/f.pdf but rejects /d/dl2/f.pdf and /d/dl
     * itself; any IOException counts as outside.
     */
    private boolean isInsideDownloadFolder(String path) {
        try {
            String base = new File(DownloadMember.savePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void docmentDownlaod(String path, final String savePath, final String fileName) {
        // The file is written to savePath, the same location startDownlaod checked, and later
        // opened from there.
        XUtil.DownLoadFile(path, savePath, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // file extension after the last dot
                String startStr = fileName.substring(fileName.lastIndexOf(".") + 1);
                String type = startStr.toLowerCase();
                Intent intent = new Intent();
                // Same extension rule as the already-downloaded branch of startDownlaod, but the
                // file is opened from savePath.
                if (type.contains("doc") || type.contains("xls") || type.contains("ppt")
                        || type.contains("pdf") || type.contains("txt")) {
                    intent.setClass(NoticeDetailsActivity.this, X5FileDisplayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", savePath);
                    bundle.putInt("file_type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                   OpenFilesHelp.OpenFile(NoticeDetailsActivity.this, new File(savePath));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(NoticeDetailsActivity.this, "文件下载失败，请重试~", Toast.LENGTH_SHORT).show();
                // The dialog is closed on error as well.
                mDialog.dismiss();
                animationDrawable.stop();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog and stops the animation again, covering downloads whose
                // onLoading never saw total equal current.
                mDialog.dismiss();
                animationDrawable.stop();
            }


            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the dialog and starts the spinner; onLoading, onError and onFinished each
                // close it.
                mDialog.show();
                remindWords.setText("正在下载，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The dialog is closed when current reaches total. If total is unknown and never
                // equals current, the dialog is closed in onFinished.
                if (total == current) {
                    mDialog.dismiss();
                    animationDrawable.stop();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the back button. false is returned for every key, including back after
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (isRead) {
                setResult(40, intent);
            }
            finish();
        }
        return false;
    }

    private void checkPermissions() {
        // Builds the permission helper around this activity; each of its three callbacks has an
        // empty body.
        mPermissionRequest = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSucceed(List<String> grantedPermissions) {
            }

            @Override
            public void onFailed(List<String> deniedPermissions) {
            }

            @Override
            public void onComeback(List<String> grantedPermissions) {

            }
        });
    }
}
