package com.ixrorio.xuedao.identify.myinterface;

/**
 * 人脸比对结果
 */
public interface VerifaceLisenter {
    void onVerifaceSuccess();

    void onVerifaceFailure();
}
