package com.ixrorio.xuedao.identify.utils;

public class PwdCheckUtil {

    /**
     * True when the password holds at least one letter and one digit. With allowSymbol false it
     * must also consist of letters and digits only.
     */
    public static boolean isLetterDigit(String str, boolean allowSymbol) {
        if (str == null) {
            return false;
        }
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                isDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                isLetter = true;
            }
        }
        if (!allowSymbol && !str.matches("^[a-zA-Z0-9]+$")) {
            return false;
        }
        return isDigit && isLetter;
    }
}
