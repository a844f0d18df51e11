package app.payment.util;

import app.emv.tlv.TagId;
import app.emv.tlv.TlvNode;
import app.emv.util.HexUtil;
import app.transaction.request.TransactionResult;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.Receipt;
import com.norvivan.payments.library.domain.TransactionRequest;

import java.util.List;

/**
 * Builds the receipt fields of a card transaction: the EMV values from the card's tags and the
 * authorisation code from the gateway result.
 */
public class ReceiptBuilder {

    /**
     * For keyed, swiped and fallback cards: no EMV values, only the entry mode and the host's
     * authorisation code.
     */
    public static Receipt buildFromRequest(TransactionRequest request, TransactionResult result, CardData cardData) {
        Receipt receipt = new Receipt();
        receipt.setPosEntryMode(cardData.getCardDataSource());
        if (result != null) {
            receipt.setAuthorizationCode(result.getHostAuthCode());
        }
        return receipt;
    }

    /**
     * For chip and contactless cards: the AID, label, cryptogram, TVR and issuer application data
     * read from the card's EMV tags, with the host's authorisation code.
     */
    public static Receipt buildFromResponse(TransactionResult result, CardData cardData) {
        Receipt receipt = buildFromRequest(null, result, cardData);
        List<TlvNode> tags = cardData.getEmvTlvData();
        if (tags == null) {
            return receipt;
        }
        for (TlvNode node : tags) {
            TagId tagId = node.getTagId();
            if (tagId == null) {
                continue;
            }
            switch (tagId) {
                case APPLICATION_IDENTIFIER:
                case DEDICATED_FILE_NAME:
                    if (receipt.getAid() == null) {
                        receipt.setAid(node.toHexString(false));
                    }
                    break;
                case APP_LABEL:
                    receipt.setApplicationLabel(HexUtil.hexToString(node.toHexString(false)));
                    break;
                case APPLICATION_CRYPTOGRAM:
                    receipt.setCryptogram(node.toHexString(false));
                    break;
                case TERMINAL_VERIFICATION_RESULTS:
                    receipt.setTerminalVerificationResult(node.toHexString(false));
                    break;
                case ISSUER_APP_DATA:
                    receipt.setIssuerApplicationData(node.toHexString(false));
                    break;
                default:
                    break;
            }
        }
        return receipt;
    }
}
