package com.ixrorio.xuedao.identify.myinterface;

/**
 * 阿里云实人认证结果
 */
public interface AliVeriLiveLisenter {
    void onVeriLiveSuccess();

    void onVeriLiveCancel();

    void onVeriLiveFailure();

    void onGetVeriError();
}
