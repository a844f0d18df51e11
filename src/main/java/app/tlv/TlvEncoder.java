package app.tlv;

import android.text.TextUtils;

import com.landicorp.util.StringUtil;

public class TlvEncoder {

    public static String toHexString(String value) {
        return !TextUtils.isEmpty(value) ? StringUtil.str2HexStr(value).replace(" ", "") : "";
    }

    // Byte length of a hex string, written as two hex digits
    public static String encodeLength(Object value) {
        if (value != null) {
            // Example: "ABCDEF" yields "03". An odd digit count rounds down, and 256 or more bytes
            // give three digits.
            return String.format("%02X", new Object[]{Integer.valueOf(value.toString().length() / 2)});
        } else {
            return "00";
        }
    }

}
