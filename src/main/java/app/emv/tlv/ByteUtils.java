package app.emv.tlv;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Byte array utilities.
 */
public class ByteUtils {
    private static ByteBuffer scratch = ByteBuffer.allocate(0x40);

    /**
     * Concatenates an array of byte arrays.
     *
     * @param buffer a byte buffer.
     * @return a concatenated array.
     */
    public static byte[] concat(byte[] buffer, byte[] ...rest) {
        // The total size is summed first so that the result is allocated once.
        int len = buffer.length;
        for(byte[] kk: rest) {
            len += kk.length;
        }
        byte[] res = Arrays.copyOf(buffer, len);
        int offset = buffer.length;
        for(byte[] kk: rest) {
            System.arraycopy(kk, 0, res, offset, kk.length);
            offset += kk.length;
        }
        return res;
    }

    /**
     * Copies block of bytes.
     *
     * @param buf    a byte buffer to copy from.
     * @param offset the starting offset.
     * @param len    the number of bytes to copy.
     * @return a native array of bytes.
     */
    public static byte[] copyRange(byte[] buf, int offset, int len) {
        // A request longer than the whole source array gives an empty array, not an exception.
        if (len > buf.length) {
            return new byte[0];
        }

        byte[] res = new byte[len];
        for (int k = 0; k < len; k += 1) {
            res[k] = buf[offset + k];
        }

        return res;
    }

    /**
     * Converts hex digits string to a byte array.
     *
     * @param src a hex string.
     * @return a byte array.
     */
    public static byte[] hexToBytes(String src) {
        if (src == null) {
            return null;
        }

        // An optional 0x or 0X prefix is dropped before decoding.
        if ( src.startsWith("0x") || src.startsWith("0X") ) {
            src = src.substring(2);
        }
        int len = src.length();
        byte[] dst = null;
        // Null, empty or odd-length input gives null. Otherwise every pair of digits forms one
        // byte, so "9F02" gives {0x9F, 0x02}.
        if (!TextUtils.isEmpty(src) && (len % 2) == 0) {
            dst = new byte[len / 2];
            for (int k = 0; k < len; k += 2) {
                dst[k / 2] = (byte) ((Character.digit(src.charAt(k), 16) << 4) + Character.digit(src.charAt(k + 1), 16));
            }
        }
        return dst;
    }

    /**
     * Converts a byte array to integer.
     *
     * @param data an array of bytes.
     * @return an integer.
     */
    public static int bytesToInt(byte[] data) {
        // Big-endian over at most the first four bytes. For example, {0x9F, 0x02} gives 0x9F02 and
        // {0xDF, 0x83, 0x70} gives 0xDF8370.
        if (data.length < 2) {
            return (int)data[0] & 0xFF;
        }

        if (data.length < 3) {
            return ((int)data[1] & 0x00FF) | ((int)data[0] & 0xFF) << 8;
        }

        if (data.length < 4) {
            return ((int)data[2] & 0x0000FF) | ((int)data[1] & 0x0000FF) << 8 | ((int)data[0] & 0xFF) << 16;
        }

        return ((int)data[3] & 0x000000FF) | ((int)data[2] & 0x000000FF) << 8 | ((int)data[1] & 0x000000FF) << 16 | ((int)data[0] & 0xFF) << 24;
    }

    /**
     * Converts integer to a byte array.
     *
     * @param value a integer to convert.
     * @return an array of bytes.
     */
    public static byte[] intToBytes(int value) {
        byte[] data = BigInteger.valueOf(value).toByteArray();
        // Drops the sign byte that BigInteger adds when the top bit is set. 0x9F02 comes out as 00
        // 9F 02 and becomes 9F 02.
        if (data[0] == 0) {
            byte[] tmp = new byte[data.length -1];
            System.arraycopy(data, 1, tmp, 0, tmp.length);
            data = tmp;
        }

        return data;
    }

    /**
     * Returns null for a null list. Otherwise it joins each node's getTagString in order.
     */
    public static String nodesToHex(List<TlvNode> nodes) {
        String tlvs = null;
        if ( nodes != null) {
        StringBuilder buffer = new StringBuilder();
        for (TlvNode node: nodes) {
            buffer.append( node.getTagString() );
        }
        tlvs = buffer.toString();
        }

        return tlvs;
    }
}
