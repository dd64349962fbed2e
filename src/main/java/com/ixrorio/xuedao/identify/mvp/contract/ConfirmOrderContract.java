/*
 * Declares the contract for confirming and paying an order. The Presenter posts the order and
 * checks it through Model requests that return raw ResponseBody streams. It starts payment from
 * the resulting OrderInfo, either through aliPayRequest or through wxPayRequest with a
 * caller-supplied WeChat IWXAPI handle. The View exposes an Activity rather than a plain Context.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.OrderInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ConfirmOrderContract {
    interface View extends IBaseView {

        void postOrderSuccess(OrderInfo data);

        Activity getContext();

        void checkOrderSuccess();

        void showAddPostOrderTask();

        void showAddAliPayTask();

        void showAddWxPayTask();

        void showAddCheckOrderTask();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> postOrder(Map<String, Object> requestMap);

        Observable<ResponseBody> checkOrder(Map<String, Object> requestMap);
    }

    interface Presenter {

        void checkOrder(Map<String, Object> requestMap);

        void postOrder(Map<String, Object> requestMap);

        void aliPayRequest(OrderInfo info);

        void wxPayRequest(IWXAPI iwxapi, OrderInfo info);
    }
}
