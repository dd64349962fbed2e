package com.ixrorio.xuedao.identify.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.xuedao.identify.helper.WXPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：WeChat opens this screen with the pay result, which is handed to WXPayManager.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                WXPayManager.getInstance().WXPaySuccess();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WXPayManager.getInstance().WXPayCancel();
            } else {
                WXPayManager.getInstance().WXPayFailure();
            }
        }
        finish();
    }
}
