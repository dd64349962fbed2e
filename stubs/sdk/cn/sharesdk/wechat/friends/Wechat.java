// Stand-in for MobTech ShareSDK's WeChat platform (not served here; WeChat's sign-in service cannot be reached): showUser reports the WeChat profile set by signIn (unionid, nickname, headimgurl...), and share completes for that user, keeping what it was given; both fail while none is set.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    private static HashMap<String, Object> user;

    private static ShareParams shared;

    private PlatformActionListener listener;

    /** The WeChat user who authorises the app on this device; null for none. */
    public static void signIn(HashMap<String, Object> profile) {
        user = profile;
    }

    /** What the last completed share carried; null for none. */
    public static ShareParams shared() {
        return shared;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once, on the calling thread, with a copy of the set profile. ShareSDK
     * itself reports from a background thread after contacting WeChat. With no listener set,
     * nothing happens.
     */
    @Override
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (user == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("WeChat is not signed in"));
        } else {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(user));
        }
    }

    @Override
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (user == null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("WeChat is not signed in"));
        } else {
            shared = params;
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
