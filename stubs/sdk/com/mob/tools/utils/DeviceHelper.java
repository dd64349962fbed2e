// Stand-in for MobTech MobTools (not served here): the running application, as Android's ActivityThread knows it.
package com.mob.tools.utils;

import android.content.Context;

public class DeviceHelper {

    public static Context getApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
