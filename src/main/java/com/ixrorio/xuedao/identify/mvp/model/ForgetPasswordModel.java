/*
 * Returns the sliderUrl value read straight from the ApiService field, with no request made and no
 * state kept.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ForgetPasswordContract;

public class ForgetPasswordModel implements ForgetPasswordContract.Model {

    @Override
    public String loadSlider() {
        return ApiManager.getInstance().getApiService().sliderUrl;
    }

}
