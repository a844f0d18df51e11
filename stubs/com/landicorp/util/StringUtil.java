// Stand-in for the Landi mPOS SDK's string helper (vendor jar, not in any registry).
package com.landicorp.util;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * Each byte of the string's UTF-8 form as two upper-case hex digits, bytes separated by a space.
     */
    public static String str2HexStr(String value) {
        StringBuilder sb = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
