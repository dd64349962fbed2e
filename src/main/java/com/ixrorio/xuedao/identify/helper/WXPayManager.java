/*
 * A lazily created single instance that passes pay success, failure and cancel events to one
 * registered WXPayLisenter; each event method does nothing while no listener is set.
 */
package com.ixrorio.xuedao.identify.helper;

import com.ixrorio.xuedao.identify.myinterface.WXPayLisenter;

public class WXPayManager {

    private static WXPayManager instance;

    private WXPayLisenter wxPayLisenter;


    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static WXPayManager getInstance(){
        if (instance == null){
            instance = new WXPayManager();
        }

        return instance;
    }

    /**
     * Replaces any earlier listener, so only the latest one receives events.
     */
    public void setEventListener(WXPayLisenter wxPayLisenter) {
        this.wxPayLisenter = wxPayLisenter;
    }

    public void WXPaySuccess(){
        if (wxPayLisenter != null){
            wxPayLisenter.onPaySuccess();
        }
    }

    public void WXPayFailure(){
        if (wxPayLisenter != null){
            wxPayLisenter.onPayFailure();
        }
    }

    public void WXPayCancel(){
        if (wxPayLisenter != null){
            wxPayLisenter.onPayCancel();
        }
    }
}
