/*
 * True for a null reference or a zero-length string; a string of only spaces counts as text.
 */
package com.ixrorio.libcommon.utils;

public class TextUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
