// Stand-in for JPush (not served here; the push service cannot be reached): no tags are held, so cleaning them does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Does nothing here. JPush itself asks its server to clear the device's tags.
     */
    public static void cleanTags(Context context, int sequence) {
    }
}
