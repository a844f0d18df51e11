package app.emv.util;

import android.text.TextUtils;

public final class HexUtil {



	
	
	/**
	 * Get an integer out of the given bytes (1 to 4 bytes, big-endian);
	 * any other length gives 0
	 */
	public static int bytesToInt(byte[] value) {
		// Lengths outside 1 to 4, including empty, return 0. A 4-byte value with its top bit set
		// comes out negative: FF FF FF FF gives -1.
		int tempValue = 0;
		if (value.length == 1) {
			tempValue = ((0x00 << 24) | (0x00 << 16) | (0x00 << 8) | (value[0] & 0xff));
		} else if (value.length == 2) {
			tempValue = ((0x00 << 24) | (0x00 << 16) | ((value[0] & 0xff) << 8) | (value[1] & 0xff));
		} else if (value.length == 3) {
			tempValue = ((0x00 << 24) | ((value[0] & 0xff) << 16)
					| ((value[1] & 0xff) << 8) | (value[2] & 0xff));
		} else if (value.length == 4) {
			tempValue = (((value[0] & 0xff) << 24)
					| ((value[1] & 0xff) << 16) | ((value[2] & 0xff) << 8) | (value[3] & 0xff));
		}

		return tempValue;
	}
	
	   /**
     * Convert hex string to byte[]
     * 
     * @param hexString
     *            the hex string
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] ba = new byte[len / 2];
        // An odd-length string drops its last character, so "ABC" yields the single byte 0xAB.
        for (int i = 0, j = 0; i < len - 1; i += 2, j++) {
            ba[j] = (byte) Long.parseLong(hexString.substring(i, i + 2), 16);
        }
        return ba;
    }
    
    public static String hexToString(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();

        // Each pair becomes one char from 0 to 255, so "4869" gives "Hi". A trailing odd character
        // is ignored.
        for (int i = 0; i < hex.length() - 1; i += 2) {

            String output = hex.substring(i, (i + 2));

            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }

	public static String stringToHex(String arg) {
		char[] chars = arg.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (char ch : chars) {
			// There is no zero padding, so chars below 0x10 give a single digit. That output does
			// not map back through hexToString.
			sb.append(Integer.toHexString(ch));
		}
		return sb.toString();
	}

	/**
	 * Writes the bytes as upper-case hex, with a space between bytes when padding is asked for
	 */
	public static String toHexString(byte[] data, boolean insertPadding) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			if (insertPadding && sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
