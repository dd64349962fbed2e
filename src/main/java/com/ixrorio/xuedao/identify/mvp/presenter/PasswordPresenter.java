/*
 * Sends a password request through the model and turns the JSON reply into view calls chosen by
 * the action string, which is "check", "retrieve" or "edit". The reply's code and msg fields are
 * read by hand from the raw result string. Any other action string, or a detached view, leaves the
 * reply without effect.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.mvp.contract.PasswordContract;
import com.ixrorio.xuedao.identify.mvp.model.PasswordModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码操作
 */

public class PasswordPresenter extends BasePresenter<PasswordContract.Model, PasswordContract.View> implements PasswordContract.Presenter {

    @Override
    protected PasswordContract.Model createModule() {
        return new PasswordModel();
    }

    @Override
    public void dealPassword(Map<String, Object> map, final String action) {
        // The TypeToken describes the reply as BaseModel<UserInfo>, but onSuccess below parses the
        // raw string itself rather than reading the model.
        addSubscribe(mModel.dealPassword(map), new ApiCallBack(getView(), 2,
                new TypeToken<BaseModel<UserInfo>>() {
                }.getType(), true) {
            @Override
            public void onSuccess(String result, BaseModel model) {
                // status and msg keep 0 and an empty string if the JSON cannot be parsed or lacks
                // a field, so a bad reply follows the code-0 branch of its action.
                int status = 0;
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    status = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    // action must not be null, since equals is called on it. For check, code 0
                    // shows the prompt asking for a password and any other code reports the
                    // result; for retrieve and edit the sense is reversed, with code 0 toasting
                    // success and any other code showing the server's msg.
                    if (action.equals("check")) {
                        if (status == 0) {
                            getView().showError(0, "请输入密码");
                        } else {
                            getView().showDealPasswordResult();
                        }
                    } else if (action.equals("retrieve")) {
                        if (status == 0) {
                            getView().showToast("保存密码成功");
                            getView().showDealPasswordResult();
                        } else {
                            getView().showError(0, msg);
                        }
                    } else if (action.equals("edit")) {
                        if (status == 0) {
                            getView().showToast("修改密码成功");
                            getView().showDealPasswordResult();
                        } else {
                            getView().showError(0, msg);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Request failures pass their code and message straight through, guarded against a
                // detached view.
                if (getView() != null) {
                    getView().showError(code, msg);
                }
            }
        });
    }
}
