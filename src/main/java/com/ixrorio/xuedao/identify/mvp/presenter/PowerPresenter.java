/*
 * Decides whether the user may study an object and tells the view through learnPassed or
 * showError. For action 2 without a local pass, learnPower encrypts the user and object ids with
 * AESUtils, adds a token and asks the server. The decrypted reply must name the same object id and
 * carry a permit flag of 1. buildValidity turns a comma-separated id list into a check id for
 * validityHomeworkTime, and passes with learnPassed(2) when there is nothing to check.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.content.Context;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.mvp.contract.PowerContract;
import com.ixrorio.xuedao.identify.mvp.model.PowerModel;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.xuedao.identify.utils.TokenUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限判断
 */

public class PowerPresenter extends BasePresenter<PowerContract.Model, PowerContract.View> implements PowerContract.Presenter {

    @Override
    protected PowerContract.Model createModule() {
        return new PowerModel();
    }

    @Override
    public void learnPower(int action, Map<String, Object> map) {
        // Any action other than 2 passes at once with code 1 and sends no request.
        if (action != 2) {
            getView().learnPassed(1);
            return;
        }
        // object_id must be an Integer in the map. Its plain string form is kept before the map
        // value is replaced by ciphertext, so the reply can be compared against it.
        final String objectId = ((Integer) map.get("object_id")).intValue() + "";
        // Ids are turned into strings before encryption, and is_encrypt and token are added to the
        // same map, which is changed in place for the caller too.
        map.put("user_id", AESUtils.encrypt(map.get("user_id") + ""));
        map.put("object_id", AESUtils.encrypt(map.get("object_id") + ""));
        map.put("is_encrypt", "2");
        map.put("token", TokenUtils.getToken());
        addSubscribe(mModel.requestLearnPower(map), new ApiCallBack(getView(), 2, null, true) {
            @Override
            public void onSuccess(String result, BaseModel model) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // status and data are read from the raw result; a parse error or missing field
                    // lands in the catch and is treated as refused.
                    int status = jsonObject.getInt("status");
                    String data = jsonObject.getString("data");
                    data = AESUtils.decrypt(data);
                    if (status == 1) {//有权限
                        // 返回数据格式：对象id-是否允许
                        int dashIndex = data.indexOf("-");
                        String thisObjectId = data.substring(0, dashIndex);
                        String permite = data.substring(dashIndex + 1);
                        if (thisObjectId.equals(objectId)) {
                            if (permite.equals("1")) {
                                getView().learnPassed(1);
                            } else {
                                getView().showError(1, "你没有权限学习");
                            }
                        } else {
                            getView().showError(1, "你没有权限学习");
                        }
                    } else {
                        getView().showError(1, "你没有权限学习");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showError(1, "你没有权限学习");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Request failures show their message with code 1.
                getView().showError(1, msg);
            }
        });
    }

    @Override
    public void learnPower(int action, boolean model, Map<String, Object> map) {
        if (action != 2) {
            getView().learnPassed(1);
        } else {
            // When model is true, the server check is skipped and the user passes; otherwise the
            // same action-2 request as above runs.
            if (model) {
                getView().learnPassed(1);
            } else {
                learnPower(action, map);
            }
        }
    }

    @Override
    public boolean closedFunction(Context context, boolean uuuu) {
        return false;
    }

    @Override
    public boolean neePayFunction(Context context, boolean needPay) {
        return false;
    }

    @Override
    public boolean informalFunction(final Context context) {
        return false;
    }

    @Override
    public void validityTime(final int action) {
    }

    public void buildValidity(int action, String fromObjectType, String objectId, String kouDaiId) {
        // A null or empty id list, or a fromObjectType containing the character 2, passes with
        // code 2 and closes the loading dialog without any check.
        if (objectId == null || objectId.length() == 0) {
            getView().learnPassed(2);
            getView().hideLoadingDialog();
            return;
        }
        if (fromObjectType.contains("2")) {
            getView().learnPassed(2);
            getView().hideLoadingDialog();
            return;
        }
        // For action 1, the first id found among 8, 19 and 27, tried in that order, becomes the
        // check id; for example, "3,19,27" picks 19. Ids must match exactly, so " 19" with a space
        // does not count. Any other action checks 8 and passes kouDaiId along.
        List<String> objectIdArray = Arrays.asList(objectId.split(","));
        if (action == 1) {
            if (objectIdArray.contains("8")) {
                validityHomeworkTime(action, fromObjectType, objectIdArray, "8", null);
            } else if (objectIdArray.contains("19")) {
                validityHomeworkTime(action, fromObjectType, objectIdArray, "19", null);
            } else if (objectIdArray.contains("27")) {
                validityHomeworkTime(action, fromObjectType, objectIdArray, "27", null);
            } else {
                getView().learnPassed(2);
                getView().hideLoadingDialog();
            }
        } else {
            validityHomeworkTime(action, fromObjectType, objectIdArray, "8", kouDaiId);
        }
    }

    @Override
    public void validityHomeworkTime(final int action, final String fromObjectType, final List objectIdArray, final String checkId, final String kouDaiId) {
    }
}
