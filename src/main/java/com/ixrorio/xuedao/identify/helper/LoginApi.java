/*
 * Set the platform name and the listener, then call login. ShareSDK answers through the
 * PlatformActionListener methods here, which post the result to the main thread through mHandler.
 * Each call to login sets this object as the chosen platform's action listener.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrorio.xuedao.identify.listener.OnLoginListener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Third-party sign-in through ShareSDK: login asks the named platform for the user's profile, and
 * the listener gets onLogin with the platform name and the profile fields (for Wechat: unionid,
 * headimgurl, nickname...), or onFailure when the platform is not available, on an error or on a
 * cancel. The listener is called on the main thread, whatever thread login runs on.
 */
public class LoginApi implements PlatformActionListener {

    private String platform;
    private OnLoginListener loginListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        Platform plat = null;
        // The whole list is scanned, and the last platform with a matching name wins.
        for (Platform p : ShareSDK.getPlatformList()) {
            if (p.getName().equals(platform)) {
                plat = p;
            }
        }
        if (plat == null) {
            onFailure();
            return;
        }
        plat.setPlatformActionListener(this);
        // Asks for the signing-in user's profile, and the reply comes back in onComplete, onError
        // or onCancel.
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
        // Only the user-info action counts; replies for other actions are dropped and call no
        // listener.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so one cleared before then is
                // never called.
                if (loginListener != null) {
                    loginListener.onLogin(plat.getName(), res);
                }
            }
        });
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
        onFailure();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        onFailure();
    }

    private void onFailure() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    loginListener.onFailure();
                }
            }
        });
    }
}
