/*
 * Holds a single app-wide debug switch that other code reads statically.
 */
package com.ixrorio.xuedao.identify.app;

public class AppConfig {
    /**
     * true: 打印网络请求日志，并按 AppConstants.BaseUrl_1..4 切换接口域名（MyBaseUrlInterceptor）
     */
    public static boolean isDebug = true;
}
