/*
 * Round-trips BER-TLV data through TlvParser, TlvBuilder and ByteUtils. Hex is parsed into a tree
 * of TlvNode objects and encoded back to the same hex, and built nodes are encoded, re-parsed and
 * compared byte for byte. Truncated input makes parse return null rather than a partial list.
 */
package app.emv.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TlvParserTest {

    @Test
    public void parsesNestedTemplateAndEncodesItBack() {
        // FCI template 6F holding the AID 84 and the proprietary template A5 with the label 50
        String hex = "6F1A840E315041592E5359532E4444463031A5088801025F2D02656E";
        List<TlvNode> nodes = TlvParser.parse(hex);

        assertEquals(1, nodes.size());
        TlvNode fci = nodes.get(0);
        assertEquals(TagId.FILE_CONTROL_INFORMATION_TEMPLATE, fci.getTagId());
        assertFalse(fci.isPrimitive());
        // Constructed nodes expose their parsed sub-nodes through children in input order, so
        // index 1 is the second node found inside the template.
        assertEquals(2, fci.children.size());
        TlvNode proprietary = fci.children.get(1);
        assertEquals(TagId.FCI_PROPRIETARY_TEMPLATE, proprietary.getTagId());
        assertEquals(TagId.LANGUAGE_PREFERENCE, proprietary.children.get(1).getTagId());
        // toHexString(true) separates the value bytes with spaces, while toHexString(false)
        // further down runs them together.
        assertEquals("65 6E", proprietary.children.get(1).toHexString(true));

        // getTagString on the outer node re-encodes its tag, its length and every nested child, so
        // it has to reproduce the whole input in upper-case hex.
        assertEquals(hex, fci.getTagString());
        assertEquals(hex, ByteUtils.nodesToHex(nodes));
    }

    @Test
    public void readsMultiByteTagsAndLongLengths() {
        byte[] value = new byte[200];
        Arrays.fill(value, (byte) 0x11);
        TlvNode amount = TlvBuilder.of(TagId.AMOUNT_AUTHORIZED_NUMERIC).setValue(new byte[]{0, 0, 0, 0, 0x12, 0x34}).build();
        TlvNode issuer = TlvBuilder.of(TagId.BBPOS_NORMAL_MODE_TIMEOUT).setValue(value).build();

        String hex = ByteUtils.nodesToHex(Arrays.asList(amount, issuer));
        // The 200-byte value is over 127, so its length takes the long form: 0x81 says one length
        // byte follows, and 0xC8 is 200.
        assertTrue(hex.startsWith("9F0206000000001234DF837081C8"));

        List<TlvNode> parsed = TlvParser.parse(hex);
        assertEquals(2, parsed.size());
        assertEquals(TagId.AMOUNT_AUTHORIZED_NUMERIC, parsed.get(0).getTagId());
        assertEquals("000000001234", parsed.get(0).toHexString(false));
        assertEquals(TagId.BBPOS_NORMAL_MODE_TIMEOUT, parsed.get(1).getTagId());
        // Comparing the two encodings checks tag, length and all 200 value bytes at once.
        assertArrayEquals(issuer.encode(), parsed.get(1).encode());
    }

    @Test
    public void truncatedInputIsRejected() {
        // A PAN, then a two-byte tag cut off after its first byte
        assertNull(TlvParser.parse("5A034761739F"));
        // A PAN that declares eight bytes and holds three
        assertNull(TlvParser.parse("5A08476173"));
    }
}
