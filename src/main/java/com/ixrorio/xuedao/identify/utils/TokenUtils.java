/*
 * Builds a per-day request token by hashing the device's current local date with MD5.
 */
package com.ixrorio.xuedao.identify.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TokenUtils {

    /**
     * The request token: the MD5 of today's date as yyyyMMdd, so the server can rebuild and check
     * it without a session.
     */
    public static String getToken() {
        // The device clock and default time zone set the date, so the token changes at local
        // midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return MD5.getMD5Str(today);
    }
}
