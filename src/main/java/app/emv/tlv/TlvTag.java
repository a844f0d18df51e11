package app.emv.tlv;

import app.emv.util.HexUtil;

import java.util.Arrays;

/**
 * Represents TLV tag
 */

public class TlvTag {
    private final byte[] data;

    public TlvTag(byte[] bytes, int offset) {
        // The tag's byte count is worked out from the encoding before the bytes are copied.
        this(bytes, offset, tagLength(bytes, offset));
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Gets the length of this tag.
     *
     * @return a number of rawData bytes for the tag.
     */
    public int getLength() {
        return data.length;
    }

    public boolean isConstructed() {
        // Bit 0x20 of the first tag byte marks a constructed tag holding child TLVs. For example,
        // 6F is constructed and 5A is primitive.
        return (this.data[0] & 0b00100000) != 0;
    }

    /**
     * Gets the TLV tag uniquely identifying this value.
     *
     * @return a TLV tag, or null if it can't be identified.
     */
    public TagId getTagId() {
        TagId tm = TagId.fromBytes(data);
        // Unknown tags come back as null, not as TagId.UNKNOWN.
        return tm == TagId.UNKNOWN ? null : tm;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param o the reference object with which to compare.
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // An exact class match is required, so subclasses never equal a TlvTag. Equality and the
        // hash both depend only on the tag bytes.
        if ( (o == null) || (TlvTag.class != o.getClass()) ) {
            return false;
        }

        TlvTag other = (TlvTag) o;
        return Arrays.equals(this.data, other.getData());
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * {@link java.util.HashMap}.
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return (this.isConstructed() ? "+ " : "- ") + HexUtil.toHexString(data, true);
    }

    /**
     * Copies the bytes, so later changes to the source array do not alter this tag.
     */
    public TlvTag(byte[] bytes, int offset, int len) {
        data = new byte[len];
        System.arraycopy(bytes, offset, data, 0, len);
    }

    /**
     * Gets a number of bytes a TLV tag code occupies in a byte array.
     *
     * @param bytes  a byte array.
     * @param offset the starting offset.
     * @return a number of bytes a TLV tag code occupies in a byte array.
     */
    public static int tagLength(byte[] bytes, int offset) {
        int ofs = offset;
        // Low five bits all set mean a multi-byte tag. Each later byte with its high bit set adds
        // one more byte. For example, 9F 02 takes 2 bytes, and DF 83 70 takes 3 because 0x83 has
        // the high bit set.
        if ((bytes[ofs++] & 0b00011111) == 0b00011111) {
            int len = 2;
            while ((bytes[ofs++] & 0b10000000) == 0b10000000) {
                len++;
            }
            return len;
        }

        return 1;
    }

    /**
     * Creates TLV tag for the specified TLV tag ID.
     *
     * @param tlvId a TLV tag ID.
     * @return a TLV tag.
     */
    public static TlvTag of(TagId tlvId) {
        // Produces minimal big-endian bytes: 0x9F02 gives 9F 02 and 0x5A gives 5A.
        byte[] data = ByteUtils.intToBytes(tlvId.getCode());
        return new TlvTag(data, 0, data.length);
    }
}
