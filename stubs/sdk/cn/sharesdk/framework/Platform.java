// Stand-in for MobTech ShareSDK (not served here; sign-in and share services cannot be reached): a share/sign-in platform.
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    public abstract String getName();

    public abstract void setPlatformActionListener(PlatformActionListener listener);

    public abstract void showUser(String account);
}
