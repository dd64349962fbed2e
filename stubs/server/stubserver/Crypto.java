// Stand-in for the platform's side of the AES field encoding (not served here): uses the app's own AESUtils and key.
package stubserver;

import com.ixrorio.xuedao.identify.utils.AESUtils;

public final class Crypto {
    private Crypto() {
    }

    /** The text as the app sends and reads encrypted fields (UserInfo's user_account, user_id_card ...). */
    public static String seal(String plain) {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        return AESUtils.encrypt(plain);
    }

    /**
     * The plain text of a field the app may have encrypted; a value that does not decrypt is taken
     * as sent (the app sends some of these fields plain, depending on the screen).
     */
    public static String open(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            String plain = AESUtils.decrypt(value);
            if (plain != null && !plain.isEmpty() && printable(plain)) {
                return plain;
            }
        } catch (RuntimeException ignored) {
            // not encrypted
        }
        return value;
    }

    private static boolean printable(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == 0xfffd) {
                return false;
            }
        }
        return true;
    }
}
