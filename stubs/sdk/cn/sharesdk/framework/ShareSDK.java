// Stand-in for MobTech ShareSDK (not served here; sign-in and share services cannot be reached): the WeChat sign-in platform is the one available.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /**
     * Returns a new array holding only WeChat on every call. ShareSDK itself lists every platform
     * the app has set up.
     */
    public static Platform[] getPlatformList() {
        return new Platform[] {new Wechat()};
    }
}
