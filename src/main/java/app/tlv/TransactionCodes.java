/*
 * Maps a terminal request's action to a two-digit transaction type code and builds
 * tag-length-value strings with TlvEncoder's length prefix.
 */
package app.tlv;

import timber.log.Timber;
import app.terminal.model.TerminalRequest;

public class TransactionCodes {

    private final static String logTag = "c";

    /**
     * Goods and services tenders both give "00" and a refund tender gives "20"; any other action
     * is logged and null is returned.
     */
    public static String getTransactionTypeCode(TerminalRequest request) {
        String code = null;
        switch (request.getTerminalAction()) {
            case TENDER_GOODS:
            case TENDER_SERVICES:
                code = "00";
                break;
            case TENDER_REFUND:
                code = "20";
                break;
            default:
                Timber.tag(logTag).d("No Transaction Type value found for terminal action:[%s]", new Object[]{request.getTerminalAction()});
        }
        return code;
    }

    /**
     * Example: tag "AA" with value "00" gives "AA" + "01" + "00" = "AA0100", since encodeLength
     * counts two hex digits as one byte.
     */
    public static String appendLengthPrefixed(String tag, String value) {
        return tag + TlvEncoder.encodeLength(value) + value;
    }
}
