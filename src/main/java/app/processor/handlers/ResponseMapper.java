/*
 * Turns gateway replies into TransactionResult objects. The three package overloads differ only in
 * the transaction type they stamp on the result, and all of them delegate to one private mapper
 * that reads the reply's result block and transaction block. Java picks an overload by the
 * argument's declared type, so a capture or void reply held in a BaseTransactionResponse variable
 * is mapped as AUTH.
 */
package app.processor.handlers;

import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.BaseTransactionResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.TransactionData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.VoidOrRefundResponse;

import payment.model.CardBrand;

/**
 * Maps a gateway reply to a TransactionResult: result code "00" approves, any other declines.
 * Authorisations map to AUTH results, captures to CAPTURE, voids and refunds to VOID.
 */
class ResponseMapper {

    static final String APPROVED = "00";

    static TransactionResult toResult(BaseTransactionResponse response) {
        return toResult(response, TransactionType2.AUTH);
    }

    static TransactionResult toResult(CaptureAuthorizedTransactionResponse response) {
        return toResult(response, TransactionType2.CAPTURE);
    }

    static TransactionResult toResult(VoidOrRefundResponse response) {
        return toResult(response, TransactionType2.VOID);
    }

    private static TransactionResult toResult(BaseTransactionResponse response, TransactionType2 type) {
        TransactionResult result = new TransactionResult(type);
        BaseResponse.Result outcome = response.getResult();
        // A missing result block counts as a decline, and approved and declined are always set as
        // opposites.
        boolean approved = outcome != null && APPROVED.equals(outcome.getResultCode());
        result.setApproved(approved);
        result.setDeclined(!approved);
        if (outcome != null) {
            result.setResponseCode(outcome.getResultCode());
            result.setDisplayMessage(outcome.getResultMessage());
        }
        TransactionData transaction = response.getTransaction();
        if (transaction != null) {
            result.setTransactionId(transaction.getTransactionId());
            result.setApprovalCode(transaction.getAuthorizationCode());
            // A declined reply reports an approved amount of 0 even when the gateway sends an
            // amount.
            result.setApprovedAmount(approved ? transaction.getAmount() : 0L);
            result.setTipAmount(transaction.getTipAmount());
            result.setMaskedPan(transaction.getObfuscatedAccountNumber());
            result.setCardType(toCardBrand(transaction.getCardType()));
        }
        return result;
    }

    private static CardBrand toCardBrand(String cardType) {
        if (cardType == null) {
            return null;
        }
        // Case and spaces are dropped before prefix matching. For example, "Master Card" becomes
        // "MASTERCARD" and maps to MASTERCARD, and "American Express" matches AMERICAN. A non-null
        // type with no matching prefix gives UNKNOWN, while a null type stays null.
        String type = cardType.toUpperCase().replace(" ", "");
        if (type.startsWith("VISA")) {
            return CardBrand.VISA;
        } else if (type.startsWith("MASTER")) {
            return CardBrand.MASTERCARD;
        } else if (type.startsWith("AMEX") || type.startsWith("AMERICAN")) {
            return CardBrand.AMERICAN_EXPRESS;
        } else if (type.startsWith("DISCOVER")) {
            return CardBrand.DISCOVER;
        } else if (type.startsWith("JCB")) {
            return CardBrand.JCB;
        }
        return CardBrand.UNKNOWN;
    }
}
