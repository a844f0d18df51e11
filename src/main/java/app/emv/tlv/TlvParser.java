package app.emv.tlv;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TLV stands for - Tag, Length, Value.
 */
public class TlvParser {
    /**
     * Tag used for every log line this parser writes.
     */
    public static final String logTag = "a";

    /**
     * Parses the hex string to TLV container.
     *
     * @param hex a hex string.
     * @return a container of parsed TLV or null if it couldn't be parsed.
     */
    public static List<TlvNode> parse(String hex) {
        // The hex is decoded once and the whole byte array is parsed as a flat list of top-level
        // nodes.
        byte[] response = ByteUtils.hexToBytes(hex);
        return parse(response, 0, response.length);
    }

    /**
     * Parses the bytes to TLV container.
     *
     * @param bytes  a byte array.
     * @param startAt a start offset.
     * @param limit a limiting offset.
     * @return a container of parsed TLV or null if it couldn't be parsed.
     */
    public static List<TlvNode> parse(byte[] bytes, int startAt, int limit) {
        // Any exception here, such as reading past the array on truncated input, is logged and the
        // call returns null.
        try {
            int offset = startAt;
            List<TlvNode> nodes = new ArrayList<>();
            TlvTag tag;
            TlvLength len;
            while (offset < limit) {
                tag = new TlvTag(bytes, offset);
                // The value starts after the tag and length bytes. For example, 9F 02 06 followed
                // by six bytes gives a 2-byte tag, a 1-byte length, the value at offset + 3, and
                // the next node at offset + 9.
                offset += tag.getLength();
                len = TlvLength.parse(bytes, offset);
                int valueOffset = offset + len.size();
                TlvBuilder b = TlvBuilder.of(tag);
                if (tag.isConstructed()) {
                    // Children are parsed only within this node's value range. A failure inside is
                    // caught by the nested call, which returns null, so this node keeps null
                    // children while parsing of its siblings goes on.
                    b.setChildren(TlvParser.parse(bytes, valueOffset, valueOffset + len.getValue()));
                }
                else {
                    // copyOfRange would pad a value cut short with zeros.
                    if (valueOffset + len.getValue() > bytes.length) {
                        throw new IndexOutOfBoundsException("Value runs past the end of the input");
                    }
                    b.setValue(Arrays.copyOfRange(bytes, valueOffset, valueOffset + len.getValue()));
                }
                offset = valueOffset + len.getValue();
                nodes.add(b.build());
            }
            return nodes;
        } catch (Exception ex) {
            Log.e(logTag, "parse: " + ex.getMessage(), ex);
        }
        return null;
    }
}
