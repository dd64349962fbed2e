/*
 * Fetches thesis defence information by forwarding the caller's parameter map unchanged to the
 * shared API service and returning the raw response Observable for parsing.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ThesisDefenceInfoContract;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ThesisDefenceInfoModel implements ThesisDefenceInfoContract.Model {
    @Override
    public Observable<ResponseBody> requestDefenceInfo(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getDefenceInfo(params);
    }
}
