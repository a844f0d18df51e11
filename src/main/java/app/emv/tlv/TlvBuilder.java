package app.emv.tlv;

import java.util.List;

/**
 * Creates a builder for a TLV object
 */
public class TlvBuilder {
    /**
     * One tag per builder; the node is rebuilt by whichever setter was called last.
     */
    private final TlvTag tagData;
    private TlvNode node;

    private TlvBuilder(TlvTag tagData) {
        this.tagData = tagData;
    }

    /**
     * Initializes {@link TlvBuilder} using the supplied tag.
     *
     * @param tag a tag.
     * @return a builder.
     */
    public static TlvBuilder of(final TlvTag tag) {
        return new TlvBuilder(tag);
    }

    /**
     * Initializes {@link TlvBuilder} for the supplied tag ID.
     *
     * @param id a tag ID.
     * @return a builder.
     */
    public static TlvBuilder of(TagId id) {
        return new TlvBuilder(TlvTag.of(id));
    }

    /**
     * Sets a value.
     *
     * @param value a value.
     * @return a builder.
     */
    public TlvBuilder setValue(byte[] value) {
        // Replaces any node from an earlier setChildren call.
        node = new TlvNode(tagData, value);
        return this;
    }

    /**
     * Sets the child TLV tags.
     *
     * @param children TLV tag children.
     * @return a builder.
     */
    public TlvBuilder setChildren(List<TlvNode> children) {
        node = new TlvNode(tagData, children);
        return this;
    }

    /**
     * Creates a TLV tag node.
     *
     * @return a TLV tag node.
     */
    public TlvNode build() {
        // Returns null if neither setValue nor setChildren was called.
        return node;
    }
}
