// Stand-in for MobTech ShareSDK (not served here; sign-in and share services cannot be reached): no platform is available.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform[] getPlatformList() {
        return new Platform[0];
    }
}
