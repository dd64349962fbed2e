/*
 * Sends a request to one of up to four alternative base addresses, chosen by a request header.
 * intercept reads the header and removes it. It then looks the name up through getBaseUrl and the
 * overridable baseUrl1..baseUrl4 hooks. Finally it rebuilds the URL with the chosen scheme, host,
 * port and path prefix, keeping the request's own path and query.
 */
package com.ixrorio.libmvp.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多域名切换：按请求头 url_name（BaseUrl_1..BaseUrl_4）把请求发往对应的地址。
 * 地址由子类通过 baseUrl1()..baseUrl4() 提供；没有地址或没有该请求头时请求不变。
 */
public class BaseUrlInterceptor implements Interceptor {
    private static final String HEADER_URL_NAME = "url_name";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlName = request.header(HEADER_URL_NAME);
        if (urlName == null) {
            return chain.proceed(request);
        }
        // The marker header is removed on every path that has it, so the server never receives it.
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_URL_NAME);
        HttpUrl baseUrl = parse(getBaseUrl(urlName));
        // An unknown name, a hook returning null or an empty string, or an address HttpUrl cannot
        // parse all leave the URL as it was.
        if (baseUrl == null) {
            return chain.proceed(builder.build());
        }
        HttpUrl oldUrl = request.url();
        // The request path is kept as it is and put after the path of the chosen base address,
        // e.g. base "http://a.example:8099/app/" and path "/api/x.php" give
        // "http://a.example:8099/app/api/x.php".
        String basePath = baseUrl.encodedPath();
        // Dropping the trailing slash avoids a double slash. A base path of just "/" becomes
        // empty, and the request path is used alone.
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        // Built from the old URL, so query parameters carry over. port() gives the scheme's
        // default port when the base address names none.
        HttpUrl newUrl = oldUrl.newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .encodedPath(basePath + oldUrl.encodedPath())
                .build();
        return chain.proceed(builder.url(newUrl).build());
    }

    private String getBaseUrl(String urlName) {
        switch (urlName) {
            case "BaseUrl_1":
                return baseUrl1();
            case "BaseUrl_2":
                return baseUrl2();
            case "BaseUrl_3":
                return baseUrl3();
            case "BaseUrl_4":
                return baseUrl4();
            default:
                return null;
        }
    }

    private HttpUrl parse(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        return HttpUrl.parse(url);
    }

    /**
     * Hooks for subclasses. Each returns null here, which leaves requests with a matching header
     * on their original host.
     */
    public String baseUrl1() {
        return null;
    }

    public String baseUrl2() {
        return null;
    }

    public String baseUrl3() {
        return null;
    }

    public String baseUrl4() {
        return null;
    }
}
