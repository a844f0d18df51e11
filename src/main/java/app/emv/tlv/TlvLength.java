package app.emv.tlv;

import java.math.BigInteger;

/**
 * Represents TLV length
 */

public final class TlvLength {
    private int value;

    private TlvLength(int value) {
        this.value = value;
    }

    /**
     * Creates a TLV length
     *
     * @param value a length.
     * @return a TLV length.
     */
    public static TlvLength of(int value) {
        return new TlvLength(value);
    }

    /**
     * Gets the length.
     *
     * @return the length value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Get the size of this length.
     *
     * @return the size.
     */
    public int size() {
        // Matches the encoding below: under 0x80 is one byte, up to 0xFF is 0x81 plus one byte,
        // and anything larger is 0x82 plus two bytes. For example, 200 is 81 C8 and 300 is 82 01
        // 2C.
        return value < 0x80 ? 1 : (value <= 0xFF ? 2 : 3);
    }

    /**
     * Parses a length.
     *
     * @param rawData   an array of bytes containing a TLV header.
     * @param offset    the offset of the length.
     * @return a TLV length.
     */
    public static TlvLength parse(byte[] rawData, int offset) {
        // 0x81 means that one following byte holds the length.
        if ((rawData[offset] & 0xFF) == 0x81) {
            int len = rawData[offset + 1] & 0xFF;

            return new TlvLength(len);
        }
        else if ((rawData[offset] & 0xFF) == 0x82) {
            // 0x82 means that the next two bytes hold the length, read big-endian through
            // BigInteger.
            byte[] lenBytes = ByteUtils.copyRange(rawData, offset + 1, 2);
            BigInteger bigInt = new BigInteger(1, lenBytes);
            int len = bigInt.intValue();

            return new TlvLength(len);
        }
        // Any other first byte is the length itself, for short values.
        return new TlvLength((int) rawData[offset]);
    }

    /**
     * Write this length to byte buffer.
     *
     * @param buf    a byte array.
     * @param offset offset to append to.
     */
    private void encodeTo(byte[] buf, int offset) {
        if (value <= 0x7f) {
            buf[offset] = (byte) value;
        }
        else if (value <= 0xff) {
            buf[offset] = (byte) 0x81;
            buf[offset + 1] = (byte) value;
        }
        else {
            buf[offset++] = (byte) 0x82;
            // toByteArray may prepend a zero sign byte, e.g. 0x8000 gives 00 80 00. Only a leading
            // zero is skipped, so 0x8000 is written as 82 80 00.
            byte[] bigIntBuf = BigInteger.valueOf(value).toByteArray();
            int k = 0;
            for (byte val: bigIntBuf) {
                if (!(k == 0 && val == 0)) {
                    buf[offset++] = val;
                }
                k++;
            }
        }
    }

    /**
     * Encodes this TLV length to bytes.
     *
     * @return an array of bytes representing this TLV length.
     */
    public byte[] encode() {
        byte[] res = new byte[size()];
        encodeTo(res, 0);
        return res;
    }
}
