package app.emv.tlv;

import app.emv.util.HexUtil;

import java.util.List;

/**
 * Represents a TLV node.
 */

public class TlvNode {
    private final TlvTag tag;
    protected final List<TlvNode> children;
    private final byte[] value;
    private TlvLength length;

    /**
     * Initializes a new instance of the {@link TlvNode} class.
     *
     * @param tag a tag.
     * @param children an array of children.
     */
    public TlvNode(TlvTag tag, List<TlvNode> children) {
        // Length is set here only when children is null. For a child list it stays unset until
        // encode() computes it from the encoded children.
        this.tag = tag;
        this.children = children;
        value = null;

        if (children == null) {
            length = TlvLength.of(0);
        }
    }

    /**
     * Initializes a new instance of the {@link TlvNode} class.
     *
     * @param tag a tag.
     * @param value a value.
     */
    public TlvNode(TlvTag tag, byte[] value) {
        this.tag = tag;
        length = TlvLength.of(value.length);
        this.value = value;
        this.children = null;
    }
    public byte[] encode() {
        // Primitive nodes, and nodes without children, are written as tag, stored length and
        // value.
        if(isPrimitive() || children == null){
            return ByteUtils.concat(tag.getData(), new byte[][]{length.encode(), value});
        }
        byte[] data = encodeChildren();
        // The length is recomputed from the children on every call, so changes to the child list
        // show up in the output.
        length = TlvLength.of(data.length);
        return ByteUtils.concat(tag.getData(), new byte[][]{length.encode(), data});
    }
    public String getTagString()
    {
        // A node with neither value nor children, such as a constructed node whose children failed
        // to parse, is written as its known tag plus a zero length. An unrecognized tag yields "".
        if(value == null && children == null) {
            if (tag != null && tag.getTagId() != null) {
                return (new StringBuilder(tag.getTagId().toHex())).append("00").toString();
            }
            return "";
        }
        return HexUtil.toHexString(encode(), false);
    }
    /**
     * Concatenates each child's full encoding in list order.
     */
    public byte[] encodeChildren() {
        byte[] res = new byte[0];
        for (TlvNode node: children) {
            res = ByteUtils.concat(res, new byte[][]{ node.encode() });
        }

        return res;
    }

    /**
     * Gets the TLV tag ID for this node.
     *
     * @return TLV tag ID.
     */
    public TagId getTagId() {
        return TagId.fromBytes(tag.getData());
    }

    /**
     * Gets the indication whether this is a primitive or a constructed tag.
     *
     * @return {@code true} for primitive tags; otherwise, {@code false}.
     */
    public boolean isPrimitive() {
        return !tag.isConstructed();
    }
    public String toHexString(boolean insertPadding) {
        // Only primitive values are rendered; constructed nodes give "".
        if (value != null) {
            return HexUtil.toHexString(value, insertPadding);
        }
        return "";
    }
}
