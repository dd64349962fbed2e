package com.ixrorio.xuedao.identify.myinterface;

/**
 * 微信支付结果
 */
public interface WXPayLisenter {
    void onPaySuccess();

    void onPayFailure();

    void onPayCancel();
}
