package com.ixrorio.xuedao.identify.myinterface;

/**
 * 学习权限查询结果
 */
public interface PowerLisenter {
    void onPowerSuccess(boolean isPower);

    void onPowerFailure();
}
