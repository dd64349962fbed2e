/*
 * Runs the order and payment flow. postOrder submits an order and, on a success status, hands the
 * returned OrderInfo to the view. wxPayRequest and aliPayRequest each take such an OrderInfo and
 * read their payment arguments from getParamArr(). The Alipay path asks the view to start an order
 * check after a 9000, 8000 or 6004 status. checkOrder then verifies the payment with the server
 * and reports through showError and checkOrderSuccess.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.ALIPayResult;
import com.ixrorio.xuedao.identify.domain.OrderInfo;
import com.ixrorio.xuedao.identify.mvp.contract.ConfirmOrderContract;
import com.ixrorio.xuedao.identify.mvp.model.ConfirmOrderModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.Model, ConfirmOrderContract.View>
        implements ConfirmOrderContract.Presenter {
    @Override
    protected ConfirmOrderContract.Model createModule() {
        return new ConfirmOrderModel();
    }

    @Override
    public void postOrder(Map<String, Object> params) {
        // Only statuses "fail" and "success" reach the view. "fail" shows the server's err_msg as
        // code 1. "success" shows a code 0 message before calling postOrderSuccess. Any other
        // status does nothing.
        addSubscribe(mModel.postOrder(params), new ApiCallBack(getView(), 2, null, true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                OrderInfo orderInfo = GsonUtils.GsonToBean(json, OrderInfo.class);
                if (orderInfo.getStatus().equals("fail")) {
                    getView().showError(1, orderInfo.getErr_msg());
                } else if (orderInfo.getStatus().equals("success")) {
                    getView().showError(0, "订单提交成功，支付跳转中~");
                    getView().postOrderSuccess(orderInfo);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Request errors are only logged, so the view gets no message when the order
                // request itself fails.
                Log.e("ffff", "" + errMsg);
            }
        });
    }

    @Override
    public void wxPayRequest(IWXAPI api, OrderInfo orderInfo) {
        // Copies the prepay fields from paramArr into a WeChat PayReq. packageValue is the fixed
        // "Sign=WXPay", and the signature comes from getSign2. sendReq hands the request to the
        // WeChat app, so the payment outcome does not come back through this method.
        PayReq request = new PayReq();
        request.appId = orderInfo.getParamArr().getAppid();
        request.partnerId = orderInfo.getParamArr().getPartnerid();
        request.prepayId = orderInfo.getParamArr().getPrepayid();
        request.nonceStr = orderInfo.getParamArr().getNoncestr();
        request.timeStamp = orderInfo.getParamArr().getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = orderInfo.getParamArr().getSign2();
        request.extData = "app data"; // optional
        api.sendReq(request);
    }


    @Override
    public void aliPayRequest(OrderInfo orderInfo) {
        // payV2 blocks until the Alipay flow returns, so this work runs on its own thread, which
        // is started at the end of the method.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getView().getContext());
                Map<String, String> result = alipay.payV2(orderInfo.getParamArr().getArg(), true);
                Log.i("msp", result.toString());

                ALIPayResult payResult = new ALIPayResult(result);
                payResult.getResult();
                // The status string picks the branch. 9000, and the unknown-result codes 8000 and
                // 6004, all post showAddCheckOrderTask to the UI thread so the order gets checked
                // with the server. Cancel and every other code show an error from this worker
                // thread.
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    getView().getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().showAddCheckOrderTask();
                        }
                    });
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    //取消支付
                    Looper.prepare();
                    // Looper.prepare gives this worker thread a message queue so showError can be
                    // called from it. Looper.loop then runs that queue and does not return unless
                    // the looper is quit, so the thread stays alive.
                    getView().showError(1, "支付取消");
                    Looper.loop();
                } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                    //支付结果未知
                    getView().getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().showAddCheckOrderTask();
                        }
                    });
                } else {
                    //支付失败
                    Looper.prepare();
                    // Uses the same Looper handling as the cancel branch, for every status not
                    // matched above.
                    getView().showError(1, "支付失败");
                    Looper.loop();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void checkOrder(Map<String, Object> params) {
        addSubscribe(mModel.checkOrder(params), new ApiCallBack(getView(), 2, null, true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                // org.json getString throws if status or err_msg is missing, and malformed json
                // throws too. Both cases land in the catch, which reports a generic verification
                // failure.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A "success" status shows a code 0 message and then calls checkOrderSuccess;
                    // any other status shows the server's err_msg.
                    if (jsonObject.getString("status").equals("success")) {
                        getView().showError(0, "订单支付成功~");
                        getView().checkOrderSuccess();
                    } else {
                        getView().showError(1, jsonObject.getString("err_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showError(1, "订单支付验证失败");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.e("ffff", errMsg);
            }
        });
    }
}
