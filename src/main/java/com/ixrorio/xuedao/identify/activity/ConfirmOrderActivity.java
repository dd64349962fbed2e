/*
 * Runs the purchase of one course. It reads the course details from the launching intent, shows
 * them with a choice of WeChat or Alipay, and submits an order to the server. It then hands the
 * payment parameters from the server's reply to the chosen payment SDK. Both payment paths report
 * their outcome as integer codes posted to mMyHandler, whose handler shows a toast or, for code 0,
 * asks the server to confirm the order. The reply stored in mOrderInfo is read by every later
 * step, so paying and confirming only work after a successful order submission.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.ALIPayResult;
import com.ixrorio.xuedao.identify.domain.OrderInfo;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.WXPayManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.myinterface.WXPayLisenter;
import com.ixrorio.xuedao.identify.utils.IPUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ConfirmOrderActivity extends BaseActivity {

    private String orderNo;
    private String subjectTitle;
    private String subjectImage;
    private String subjectPrice;
    private String trueName;
    private String classRelation;
    /**
     * Sent as object_id only when learnType is not 1.
     */
    private String objectId;
    /**
     * Defaults to 1 when the intent carries no "learn_type" extra; 1 switches the order to use
     * classRelation as its object id.
     */
    private int learnType;

    private ImageButton backBtn;                //返回按钮
    private TextView subjectTitleTv;
    private ImageView subjectImageIv;
    private TextView subjectPriceTv;
    private TextView actuallyPaid;

    private CheckedTextView wxPay;
    private CheckedTextView aliPay;

    private TextView buyTips;
    private TextView subjectBuy;

    private Dialog mDialog;
    private TextView remindWords;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;

    /**
     * Null until an order submission succeeds; wxPayRequest, aliPayRequest and checkOrder all read
     * its parameter block, so none of them may run before that.
     */
    private OrderInfo mOrderInfo;
    /**
     * Receives codes 0 to 3 from both payment paths, including from the Alipay worker thread, and
     * passes them to mHandlerMessage.
     */
    private MyHandler mMyHandler;

    private int payWay;     //预支付方式，1=微信，2=支付宝
    /**
     * The price multiplied by 100, computed once in initConfirmOrder from subjectPrice.
     */
    private int pricePenny;

    private String validTitle;      //限制长度32位的标题

    /**
     * WeChat API handle, registered once during setup and used only to send the pay request.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        initConfirmOrder();
    }

    /**
     * Must run after setContentView, because it looks up views in the inflated layout, and it
     * expects the application to already hold user info. mMyApplication, userId and collegeType
     * are inherited fields filled here.
     */
    private void initConfirmOrder() {
        mMyApplication = (MyApplication) getApplication();
        trueName = mMyApplication.getUserInfo().getUser_true_name();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        // mHandlerMessage is a field initializer, so it is already assigned when this constructor
        // call reads it.
        mMyHandler = new MyHandler(mHandlerMessage);

        Intent intent = getIntent();
        subjectTitle = intent.getStringExtra("class_title");
        subjectImage = intent.getStringExtra("class_image");
        objectId = intent.getStringExtra("object_id");
        classRelation = intent.getStringExtra("class_relation");
        subjectPrice = intent.getStringExtra("class_price");
        learnType = intent.getIntExtra("learn_type",1);

        // Full-width brackets are dropped before the length limit, so they do not use up any of
        // the 32 bytes.
        String temp = subjectTitle.replace("【","").replace("】","");

        validTitle = temp;
        // Caps the title at 32 bytes in GBK. A title of 10 Chinese characters (20 bytes) is kept
        // whole, while a 40-byte title keeps only its first 32 bytes, decoded back to a string.
        try {
            if (temp.getBytes("gbk").length > 32) {
                byte[] by = new byte[32];
                System.arraycopy(validTitle.getBytes("gbk"), 0, by, 0, 32);
                validTitle = new String(by, "gbk");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Converts the price string to hundredths. For "12.5", the float 12.5 times 100 gives
        // 1250, and "30" takes the integer branch and gives 3000. A price string that is not a
        // number throws NumberFormatException here.
        if (subjectPrice.contains(".") || subjectPrice.contains(".")) {
            float v = Float.parseFloat(subjectPrice);
            v *= 100;
            pricePenny = (int) v;
        } else {
            int v = Integer.parseInt(subjectPrice);
            pricePenny = v * 100;
        }

        subjectTitleTv = (TextView) findViewById(R.id.course_title);
        subjectImageIv = (ImageView) findViewById(R.id.course_image);
        subjectPriceTv = (TextView) findViewById(R.id.course_price);
        actuallyPaid = (TextView) findViewById(R.id.actually_paid);

        subjectTitleTv.setText(subjectTitle);
        subjectPriceTv.setText("¥" + subjectPrice);
        actuallyPaid.setText("¥" + subjectPrice);
        // Loads the course image asynchronously with the course image display options.
        ImageLoader.getInstance().displayImage(subjectImage, subjectImageIv, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());

        wxPay = (CheckedTextView) findViewById(R.id.wx_pay);
        aliPay = (CheckedTextView) findViewById(R.id.alipay);
        wxPay.setOnClickListener(mOnClickListener);
        aliPay.setOnClickListener(mOnClickListener);

        subjectBuy = (TextView) findViewById(R.id.subject_buy);
        subjectBuy.setOnClickListener(mOnClickListener);

        // One progress dialog serves both order submission and order checking. The cast expects
        // the progress image's background to be an AnimationDrawable.
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        // WeChat is the default payment method until the user taps Alipay.
        payWay = 1;

        backBtn = (ImageButton) findViewById(R.id.confirm_order_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        buyTips = (TextView) findViewById(R.id.subject_info);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.registerApp("YOUR_WX_APP_ID");

        // Registers with the WXPayManager singleton so that WeChat payment results reach this
        // activity's handler.
        WXPayManager.getInstance().setEventListener(mWXPayLisenter);
    }

    /**
     * A single listener serves all four clickable views, dispatched by id. Each payment choice
     * sets one checked view and clears the other, so payWay and the checked view stay in step.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.wx_pay:
                    payWay = 1;
                    wxPay.setChecked(true);
                    aliPay.setChecked(false);
                    break;
                case R.id.alipay:
                    payWay = 2;
                    wxPay.setChecked(false);
                    aliPay.setChecked(true);
                    break;
                case R.id.subject_buy:
                    postOrder();
                    break;
                case R.id.confirm_order_back_btn:
                    finish();
                    break;
            }
        }
    };

    /**
     * Posts the order with userId in the query string and the remaining fields in the body. The
     * reply decides which payment SDK runs next.
     */
    private void postOrder() {
        String orderUrl = String.format("https://www.learning.example/api/set_order_v2.php?user_id=%s", userId);

        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("project_type", collegeType);
        // With learnType 1 the server gets object_type 1 and classRelation. Any other value, for
        // example 3, is sent unchanged as object_type 3 together with objectId.
        if (learnType == 1) {
            mHashMap.put("object_type", 1);
            mHashMap.put("object_id", classRelation);
        } else {
            mHashMap.put("object_type", learnType);
            mHashMap.put("object_id", objectId);
        }

        mHashMap.put("price", subjectPrice);
        // payment_platform is always 2, while the user's choice travels separately as pay_type.
        mHashMap.put("payment_platform", 2);
        mHashMap.put("true_name", trueName);
        mHashMap.put("app_name", "示例课堂");
        mHashMap.put("buy_goods", subjectTitle);
        mHashMap.put("app_type", "zyrz");
        mHashMap.put("pay_type", payWay);
        mHashMap.put("ip", IPUtil.getIPAddress(ConfirmOrderActivity.this));

        XUtil.Post(orderUrl, mHashMap, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在提交，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A status that is neither "fail" nor "success" shows nothing; onFinished still
                // closes the dialog.
                mOrderInfo = new Gson().fromJson(result, OrderInfo.class);
                if (mOrderInfo.getStatus().equals("fail")) {
                    Toast.makeText(ConfirmOrderActivity.this, mOrderInfo.getErr_msg(), Toast.LENGTH_LONG).show();
                } else if (mOrderInfo.getStatus().equals("success")) {
                    Toast.makeText(ConfirmOrderActivity.this, "订单提交成功，支付跳转中~", Toast.LENGTH_LONG).show();
                    // payWay is read again here, when the reply arrives, not when the order was
                    // sent.
                    if (payWay == 1) {
                        wxPayRequest();
                    } else {
                        aliPayRequest();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                Toast.makeText(ConfirmOrderActivity.this, "订单提交失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException throwable) {
                super.onCancelled(throwable);
            }

            // Runs after success, error or cancellation alike, so the dialog and animation are
            // always stopped.
            @Override
            public void onFinished() {
                super.onFinished();
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }

    /**
     * Copies the server-supplied prepay fields into a WeChat PayReq, using a fixed package value
     * and the sign from getSign2. The outcome arrives later through mWXPayLisenter, not from this
     * call.
     */
    private void wxPayRequest() {
        PayReq req = new PayReq();
        req.appId = mOrderInfo.getParamArr().getAppid();
        req.partnerId = mOrderInfo.getParamArr().getPartnerid();
        req.prepayId = mOrderInfo.getParamArr().getPrepayid();
        req.nonceStr = mOrderInfo.getParamArr().getNoncestr();
        req.timeStamp = mOrderInfo.getParamArr().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = mOrderInfo.getParamArr().getSign2();
        req.extData = "app data";
        iwxapi.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is turned
     * into a code and posted to mMyHandler instead of touching views from this thread.
     */
    private void aliPayRequest() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(mOrderInfo.getParamArr().getArg(), true);
                Log.i("msp", result.toString());

                ALIPayResult payResult = new ALIPayResult(result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Status "9000", "8000" or "6004" posts 0, which asks the server to check the
                // order. "6001" posts 1 (cancel toast), and any other status, including null,
                // posts 2 (failure toast).
                if (TextUtils.equals(resultStatus, "9000")) {
                    mMyHandler.sendEmptyMessage(0);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    mMyHandler.sendEmptyMessage(1);
                } else {
                    if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        mMyHandler.sendEmptyMessage(0);
                    } else {
                        mMyHandler.sendEmptyMessage(2);
                    }
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Only code 0 does more than show a toast: it starts the server-side order check. Code 0 comes
     * from either an Alipay status that maps to it or a WeChat success.
     */
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    checkOrder();
                    break;
                case 1:
                    Toast.makeText(ConfirmOrderActivity.this, "支付取消", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(ConfirmOrderActivity.this, "订单状态未知", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Maps WeChat outcomes onto the same codes the Alipay path uses: success to 0, failure to 2
     * and cancel to 1.
     */
    private WXPayLisenter mWXPayLisenter = new WXPayLisenter() {
        @Override
        public void onPaySuccess() {
            Log.e("ffff", "支付成功");
            mMyHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPayFailure() {
            Log.e("ffff", "支付失败");
            mMyHandler.sendEmptyMessage(2);
        }

        @Override
        public void onPayCancel() {
            Log.e("ffff", "支付取消");
            mMyHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Asks the server whether the order is paid, using the trade number from mOrderInfo and the
     * current payWay as pay_type. It is reached only through code 0, after an order has been
     * stored.
     */
    private void checkOrder() {
        String checkUrl = String.format("https://www.learning.example/api/check_order_v2.php?user_id=%s&order_num=%s&app_type=%s&pay_type=%s", userId, mOrderInfo.getParamArr().getOutTradeNo(), "zyrz", payWay);
        XUtil.Get(checkUrl, null, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在加载，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // On success it notifies the app twice before closing: with a broadcast
                    // limited to this package by setPackage, and with an EventBus event.
                    if (status.equals("success")) {
                        Toast.makeText(ConfirmOrderActivity.this, "订单支付成功，你可进入学习中心学习", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.setAction("pay_succeed");
                        intent.setPackage("com.ixrorio.xuedao.identify");
                        sendBroadcast(intent);
                        EventBusManager.postEvent(new Event<>(3355443, "pay_succeed"));
                        finish();
                    } else {
                        // getString throws if err_msg is missing, which lands in the catch below
                        // and shows the generic verification-failed toast.
                        String msg = jsonObject.getString("err_msg");
                        Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ConfirmOrderActivity.this, "订单支付验证失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                Toast.makeText(ConfirmOrderActivity.this, "订单支付验证失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException throwable) {
                super.onCancelled(throwable);
            }

            // The order check always dismisses the shared dialog here, whatever the outcome.
            @Override
            public void onFinished() {
                super.onFinished();
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }
}
