/*
 * Binds, unbinds and logs in with a WeChat account through the model's login request, and maps the
 * string codes it returns to view messages and callbacks. wxAuthorize first checks that the user
 * accepted the agreement, then runs the WeChat authorisation on a new thread. The resulting data
 * map goes to the view's binding task, which passes it on as the data for these requests. Each
 * network callback returns early if the view has detached.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.LoginApi;
import com.ixrorio.xuedao.identify.listener.OnLoginListener;
import com.ixrorio.xuedao.identify.mvp.contract.WechatContract;
import com.ixrorio.xuedao.identify.mvp.model.WechatModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class WechatPresenter  extends BasePresenter<WechatContract.Model, WechatContract.View> implements WechatContract.Presenter {

    @Override
    protected WechatContract.Model createModule() {
        return new WechatModel();
    }

    @Override
    public void wxBinding(final boolean isBinding, Map<String, Object> data) {
        // An empty account name stops the request before it is sent.
        if(TextUtil.isEmpty(getView().getUserName())){
            getView().showError(1,"请输入账号");
            return;
        }
        addSubscribe(mModel.login(data), new ApiCallBack(getView(), 2, new TypeToken<BaseModel<UserInfo>>() {}.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel data) {
                if (getView() == null)
                    return;
                // In binding mode, "0", "2" and "3" are distinct failures, and any other result is
                // parsed as the bound user's data. In unbinding mode, only "1" counts as success.
                if (isBinding) {
                    if (result.equals("0")) {
                        getView().showError(1,"绑定的账号不存在，请重新输入");
                        return;
                    }else if(result.equals("2")) {
                        getView().showError(1,"该账号已绑定其他微信");
                        return;
                    }else  if(result.equals("3")) {
                        getView().showError(1,"该微信已绑定其他账号");
                        return;
                    }else {
                        getView().showError(0, "微信绑定成功");
                        UserInfo userInfo = GsonUtils.GsonToBean(result, UserInfo.class);
                        getView().onWechatBindingSuccess(userInfo);
                    }
                }else {
                    if (result.equals("1")) {
                        getView().showError(1, "微信解绑成功");
                        getView().onWechatUnBindingSuccess();
                    } else {
                        getView().showError(1, "微信解绑失败");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() == null)
                    return;
                getView().showError(code, msg);
            }

        });

    }


    @Override
    public void wxLogin(Map<String, Object> data) {
        addSubscribe(mModel.login(data), new ApiCallBack(getView(), 2, null, false) {
            @Override
            public void onSuccess(String result, BaseModel data) {
                if (getView() == null)
                    return;
                // Error results carry their message after a prefix; for example "error:timeout"
                // shows "timeout" because substring(6) drops the word and one separator.
                if (result.contains("error")) {
                    getView().hideLoadingDialog();
                    getView().showError(1, result.substring(6));
                    return;
                }
                if (result.equals("0")) {
                    getView().hideLoadingDialog();
                    getView().showError(1, "账号或密码错误");
                    return;
                }
                // A result of "1" is routed to the unbinding callback rather than treated as a
                // login.
                if (result.equals("1")) {
                    getView().hideLoadingDialog();
                    getView().onWechatUnBindingSuccess();
                    return;
                }
                // On success the loading dialog is left for the view's callback to close; every
                // failure branch closes it here.
                UserInfo userInfo = GsonUtils.GsonToBean(result, UserInfo.class);
                getView().onWechatBindingSuccess(userInfo);
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() == null)
                    return;
                getView().hideLoadingDialog();
                getView().showError(code, msg);
            }

        });
    }

    @Override
    public void wxAuthorize() {
        // Authorisation starts only after the user has ticked acceptance of the usage agreement
        // and privacy policy.
        if(!getView().getLoginread()){
            getView().showError(1,"请阅读并同意使用协议和隐私政策");
            return;
        }
        getView().showError(0,"获取微信信息，请稍后");
        // The platform login runs off the calling thread in a new Thread for each call.
        new Thread(new wxRunnable() ).start();
    }

    public class wxRunnable implements Runnable {
        public void run() {

            LoginApi api = new LoginApi();
            //授权微信
            api.setPlatform("Wechat");
            api.setOnLoginListener(new OnLoginListener() {

                @Override
                public boolean onLogin(String token, HashMap<String, Object> res) {
                    // The authorisation result map is passed straight to the view's binding task,
                    // with binding mode on.
                    getView().showAddBindingTask(true, res);
                    return false;
                }

                @Override
                public boolean onRegister(UserInfo info) {
                    return true;
                }

                @Override
                public boolean onFailure() {
                    return false;
                }
            });
            api.login(getView().getContext());
        }
    }
}
