package app.device;

import app.emv.util.HexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Byte lists for the reader link; hex strings are HexUtil's.
 */
final class ByteUtil {

    private ByteUtil() {
    }

    /**
     * Each pair of hex digits as one byte, in order: "F600" gives [0xF6, 0x00].
     */
    static List<Byte> hexToByteList(String hex) {
        List<Byte> list = new ArrayList<>();
        for (byte b : HexUtil.hexToBytes(hex)) {
            list.add(b);
        }
        return list;
    }
}
