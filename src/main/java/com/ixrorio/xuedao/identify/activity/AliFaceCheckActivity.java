/*
 * Runs a two-step Alibaba face check for one user and reports the result to an
 * AliVeriLiveLisenter. It is a plain class that holds the caller's Context, not an Activity
 * subclass. requestLiveCheck asks the school server for a token and a ticket id, then passes the
 * token to RPSDK.startVerifyByNative. The SDK answers through mAuditResultCallback: code 1 calls
 * verifyLiveCheck, which queries the server with the stored ticket id, and the other codes go as
 * messages through mMyHandler to a toast and a listener call. Both requests share one progress
 * dialog built in the constructor, while requestType and ticketId carry state from the first
 * request to the second.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.component.scanface.AuditResultCallback;
import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.AliFaceCheck;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.AliVeriLiveLisenter;

import org.xutils.common.Callback;

public class AliFaceCheckActivity {

    /**
     * Holds the last parsed server response; each request's onSuccess overwrites it.
     */
    private AliFaceCheck mAliFaceCheck;
    private AliFaceCheck.AliFaceCheckInfo mAliFaceCheckInfo;
    public int userId;   //用户ID
    private String userImage;   //用户头像
    public MyApplication mMyApplication;   //全局application

    /**
     * Opened with mode 0, the private mode, on the "permission" preferences file.
     */
    private SharedPreferences mPermissionShared;  //共享参数获取存储的用户数据

    /**
     * Starts as "token" for the first request; it is switched to "getStatus" before the result
     * query, and reset to "token" at the start of each requestLiveCheck.
     */
    private String requestType = "token";

    /**
     * Set from a successful token response and sent back unchanged by verifyLiveCheck; it stays
     * null if verifyLiveCheck runs before any token request succeeds.
     */
    private String ticketId;  //阿里人脸验证票据ID

    private Context mContext;

    private Dialog mDialog;
    private ImageView progressBar;
    private TextView remindWords;
    private AnimationDrawable animationDrawable;
    private AliVeriLiveLisenter mAliVeriLiveLisenter;

    /**
     * Builds the progress dialog once so both requests reuse it. The context's application must be
     * a MyApplication, and the progress view's background must be an AnimationDrawable, or the
     * casts throw ClassCastException.
     */
    public AliFaceCheckActivity(Context context,AliVeriLiveLisenter aliVeriLiveLisenter,int user_id,String user_image){
        mContext = context;
        mAliVeriLiveLisenter = aliVeriLiveLisenter;
        mMyApplication = (MyApplication)context.getApplicationContext();
        userId = user_id;
        userImage = user_image;
        mPermissionShared = context.getSharedPreferences("permission",0);  //共享参数
        mDialog = CustomProgressDialog.createDialogType5(context);
        remindWords = (TextView)mDialog.findViewById(R.id.progress_dialog_type2_content);   //提示文字
        progressBar = (ImageView)mDialog.findViewById(R.id.progress_dialog_type2_progressbar);   //进度框
        animationDrawable = (AnimationDrawable)progressBar.getBackground();
    }

    //阿里人脸身份验证
    public void requestLiveCheck(){
        requestType = "token";
        // First phase: asks the server for a verification token with an empty ticket id; the user
        // image goes in as ifacepic.
        String LiveCheckUrl = String.format("https://www.school.example/api/aliyun_check_faceid.php?user_id=%s&itype=%s&ifacepic=%s&ticketid=%s",
                userId,requestType,userImage,"");
        XUtil.Get(LiveCheckUrl, null,new MyCallBack(){

            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在进入识别");
                progressBar.setVisibility(View.VISIBLE);   //进度框加载
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mAliFaceCheck = new Gson().fromJson(result,AliFaceCheck.class);
                // Only errorcode "0" counts as success: the ticket id is saved for the later
                // status query, then the SDK starts with the token. Any other code only shows the
                // server's errormsg and calls no listener method.
                if(mAliFaceCheck.getErrorcode().equals("0")){
                    mAliFaceCheckInfo = mAliFaceCheck.getResult();
                    ticketId = mAliFaceCheckInfo.getTicketId();
                    //调用sdk验证人脸
                    RPSDK.startVerifyByNative(mAliFaceCheckInfo.getToken(), mContext, mAuditResultCallback);
                }else{
                    Toast.makeText(mContext,mAliFaceCheck.getErrormsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed token request calls no listener method; only onFinished closes the
                // dialog.
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog opened in onStarted and stops its animation, whichever way the
                // request ended.
                mDialog.dismiss();   //关闭进度框
                animationDrawable.stop();
            }
        });
    }

    //阿里人脸身份验证结果
    public void verifyLiveCheck(){
        // Second phase: sends requestType, which the callers set to "getStatus" first, with the
        // saved ticketId and an empty image field, so the server returns the outcome of the SDK
        // session.
        String LiveCheckUrl = String.format("https://www.school.example/api/aliyun_check_faceid.php?user_id=%s&itype=%s&ifacepic=%s&ticketid=%s",
                userId,requestType,"",ticketId);
        XUtil.Get(LiveCheckUrl, null,new MyCallBack(){        @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在验证认证结果");
                progressBar.setVisibility(View.VISIBLE);   //进度框加载
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mAliFaceCheck = new Gson().fromJson(result,AliFaceCheck.class);
                if(mAliFaceCheck.getErrorcode().equals("0")){
                    mAliFaceCheckInfo = mAliFaceCheck.getResult();
                    // Status "1" means pass and "2" means fail; any other status value reaches no
                    // listener method.
                    if(mAliFaceCheckInfo.getStatusCode().equals("1")){   //验证通过
                        // mHandlerMessage treats message 0 as a no-op, so only the direct listener
                        // call below reports success.
                        mMyHandler.sendEmptyMessage(0);
                        mAliVeriLiveLisenter.onVeriLiveSuccess();
                    } else if(mAliFaceCheckInfo.getStatusCode().equals("2")){   //验证不通过
                        // The toast is shown here rather than through message 1, which would also
                        // call onVeriLiveFailure.
                        Toast.makeText(mContext,"人脸认证不通过",Toast.LENGTH_SHORT).show();
                        mAliVeriLiveLisenter.onVeriLiveFailure();
                    }
                }else{
                    Toast.makeText(mContext,mAliFaceCheck.getErrormsg(),Toast.LENGTH_LONG).show();
                    mAliVeriLiveLisenter.onVeriLiveFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Unlike the token request, a network error in the status query is reported to the
                // listener as a failure.
                mAliVeriLiveLisenter.onVeriLiveFailure();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mDialog.dismiss();   //关闭进度框
                animationDrawable.stop();
            }
        });
    }

    /**
     * Maps message codes to toasts and listener calls. Codes 1 and 4 report failure, 3 reports a
     * cancel and 2 only shows a toast. Code 5 switches requestType and runs the status query, the
     * same path as SDK code 1.
     */
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    break;
                case 1:
                    Toast.makeText(mContext,"人脸认证不通过",Toast.LENGTH_SHORT).show();
                    mAliVeriLiveLisenter.onVeriLiveFailure();
                    break;
                case 2:
                    Toast.makeText(mContext,"人脸认证中",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mContext,"人脸认证取消",Toast.LENGTH_SHORT).show();
                    mAliVeriLiveLisenter.onVeriLiveCancel();
                    break;
                case 4:
                    Toast.makeText(mContext,"人脸认证异常",Toast.LENGTH_SHORT).show();
                    mAliVeriLiveLisenter.onVeriLiveFailure();
                    break;
                case 5:
                    requestType = "getStatus";
                    Toast.makeText(mContext,"正在验证认证结果",Toast.LENGTH_SHORT).show();
                    verifyLiveCheck();   //验证认证结果
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must stay below mHandlerMessage: field initializers run in textual order, so moving this
     * line above would hand MyHandler a null HandlerMessage.
     */
    private MyHandler mMyHandler = new MyHandler(mHandlerMessage);    //使用Handle更新UI线程

    /**
     * Turns the SDK's integer code into actions. Code 1 starts the status query directly, while 2,
     * 0, -1 and -2 become handler messages 1, 2, 3 and 4. Any other code is ignored.
     */
    private AuditResultCallback mAuditResultCallback = new AuditResultCallback() {
        @Override
        public void onAuditStatus(int resCode) {
            if(resCode == 1) {   //人脸认证完成，获取验证结果
                requestType = "getStatus";
                verifyLiveCheck();
            } else if(resCode == 2) {   //人脸认证失败
                mMyHandler.sendEmptyMessage(1);
            } else if(resCode == 0) { //人脸认证中
                mMyHandler.sendEmptyMessage(2);
            } else if(resCode == -1) { //人脸认证中途取消
                mMyHandler.sendEmptyMessage(3);
            } else if(resCode == -2) { //验证异常结束
                mMyHandler.sendEmptyMessage(4);
            }
        }
    };

    //验证结果回调
    private RPSDK.RPCompletedListener mRPCompletedListener = new RPSDK.RPCompletedListener() {
        @Override
        public void onAuditResult(RPSDK.AUDIT resCode, String domain, String message) {
            // Each AUDIT value only shows a toast, prefixed with the enum's string form; no
            // listener method is called here.
            if (resCode == RPSDK.AUDIT.AUDIT_PASS) {//认证通过
                Toast.makeText(mContext, resCode + "认证通过", Toast.LENGTH_SHORT).show();
            } else if (resCode == RPSDK.AUDIT.AUDIT_FAIL) {//认证不通过
                Toast.makeText(mContext, resCode + "认证不通过", Toast.LENGTH_SHORT).show();
            } else if (resCode == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                //系统处理中
                Toast.makeText(mContext, resCode + "系统处理中", Toast.LENGTH_SHORT).show();
            } else if (resCode == RPSDK.AUDIT.AUDIT_NOT) { //认证取消
                Toast.makeText(mContext, resCode + "认证取消", Toast.LENGTH_SHORT).show();
            } else if (resCode == RPSDK.AUDIT.AUDIT_EXCEPTION) {//认证系统异常
                Toast.makeText(mContext, resCode + "认证系统异常", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
