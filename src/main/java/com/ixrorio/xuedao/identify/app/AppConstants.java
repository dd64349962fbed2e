/*
 * Service base addresses and the network timeout, kept as non-final static fields so they can be
 * read, or replaced at runtime, from anywhere.
 */
package com.ixrorio.xuedao.identify.app;

/**
 * 接口地址等常量。地址都以 "/" 结尾，ApiService 直接在后面拼接相对路径。
 */
public class AppConstants {
    /**
     * 主平台（api/*.php、tCaptcha.php），与 RequestUrl 中的地址同域
     */
    public static String BaseUrl_1 = "https://www.learnhub.example/";
    /**
     * 学信/教务接口（servlets/*ToXd、qljwsys/servlets/*），默认同 RequestUrl.domainName；
     * 登录后由用户信息中的 base_url 替换
     */
    public static String BaseUrl_2 = "http://zsglthird.learnhub-cn.example:8099/";
    /**
     * Third base address; it starts equal to BaseUrl_1.
     */
    public static String BaseUrl_3 = "https://www.learnhub.example/";
    /**
     * 人脸核验（face/verify）
     */
    public static String BaseUrl_4 = "https://www.learnhub.example/";

    /**
     * 网络请求超时时间，单位秒
     */
    public static long timeOut = 30;
}
