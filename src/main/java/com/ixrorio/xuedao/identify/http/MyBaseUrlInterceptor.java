/*
 * Supplies the four base URLs from AppConstants to the library BaseUrlInterceptor; ApiManager
 * installs it only in the debug OkHttp client.
 */
package com.ixrorio.xuedao.identify.http;

import com.ixrorio.libmvp.http.BaseUrlInterceptor;
import com.ixrorio.xuedao.identify.app.AppConstants;

public class MyBaseUrlInterceptor extends BaseUrlInterceptor {
    @Override
    public String baseUrl1() {
        return AppConstants.BaseUrl_1;
    }

    @Override
    public String baseUrl2() {
        return AppConstants.BaseUrl_2;
    }

    @Override
    public String baseUrl3() {
        return AppConstants.BaseUrl_3;
    }

    @Override
    public String baseUrl4() {
        return AppConstants.BaseUrl_4;
    }
}
