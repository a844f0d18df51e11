/*
 * Converts each parsed TransIT reply into the app's TransactionResult. Sale, auth, forced auth,
 * return and void replies go through the private convert(type, response), which sets the outcome,
 * codes, IDs, receipt, masked card number and brand, and then each overload adds its own amount
 * fields. Capture, adjustment and batch close build their results directly and fill fewer fields.
 * Every overload sets approved, declined and the display message through setOutcome, and the
 * approval test itself comes from TransitRequestMapper.
 */
package app.transit.mapper;

import android.text.TextUtils;

import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;

import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.TransitTransactionResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitAuthResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitBatchCloseResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitCaptureResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitForcedAuthResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitReturnResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitSaleResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitTransactionAdjustmentResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitVoidResponse;

import java.math.BigDecimal;

import payment.model.CardBrand;
import terminal.result.AuthorizationOutcome;

/**
 * Turns each gateway reply into the TransactionResult of its transaction type. An approval or
 * partial approval code approves; a decline code declines; amounts come in dollars and go out in
 * cents.
 */
final class ResponseConverter {

    static TransactionResult convert(TransitSaleResponse response) {
        TransactionResult result = convert(TransactionType2.SALE, response);
        // The processed amount is preferred and the transaction amount is used only when it is
        // empty. For example, a processed amount of "8.00" on a "10.00" request gives 800 cents.
        // If both are empty, the approved amount is null.
        result.setApprovedAmount(toCents(!TextUtils.isEmpty(response.getProcessedAmount()) ? response.getProcessedAmount() : response.getTransactionAmount()));
        result.setTipAmount(toCents(response.getTip()));
        return result;
    }

    static TransactionResult convert(TransitAuthResponse response) {
        TransactionResult result = convert(TransactionType2.AUTH, response);
        result.setApprovedAmount(toCents(!TextUtils.isEmpty(response.getProcessedAmount()) ? response.getProcessedAmount() : response.getTransactionAmount()));
        result.setTipAmount(toCents(response.getTip()));
        return result;
    }

    static TransactionResult convert(TransitForcedAuthResponse response) {
        TransactionResult result = convert(TransactionType2.FORCE_AUTH, response);
        result.setApprovedAmount(toCents(response.getTransactionAmount()));
        // On this reply the tip is a BigDecimal rather than text. toPlainString avoids exponent
        // notation, which toCents would otherwise have to parse.
        result.setTipAmount(response.getTip() != null ? toCents(response.getTip().toPlainString()) : null);
        return result;
    }

    static TransactionResult convert(TransitReturnResponse response) {
        TransactionResult result = convert(TransactionType2.REFUND, response);
        // A partial return reports the returned amount, and the transaction amount is used only
        // when that is empty.
        result.setApprovedAmount(toCents(!TextUtils.isEmpty(response.getReturnedAmount()) ? response.getReturnedAmount() : response.getTransactionAmount()));
        return result;
    }

    static TransactionResult convert(TransitVoidResponse response) {
        TransactionResult result = convert(TransactionType2.VOID, response);
        result.setApprovedAmount(toCents(response.getTransactionAmount()));
        return result;
    }

    static TransactionResult convert(TransitCaptureResponse response) {
        TransactionResult result = new TransactionResult(TransactionType2.CAPTURE);
        // Capture replies carry the response code as raw text, so it is parsed here, while
        // transaction replies arrive with a TransitResponseCode already built by the processor's
        // transform.
        TransitResponseCode code = TransitResponseCode.fromString(response.getResponseCode());
        setOutcome(result, code, TransitRequestMapper.isCaptureApproved(response, response.getResponseCode()), response.getResponseMessage());
        result.setResponseCode(response.getResponseCode());
        result.setTransactionId(response.getTransactionID());
        result.setReceiptText(response.getCustomerReceipt());
        result.setApprovedAmount(toCents(!TextUtils.isEmpty(response.getTotalAmount()) ? response.getTotalAmount() : response.getTransactionAmount()));
        result.setTipAmount(response.getTip() != null ? toCents(response.getTip().toPlainString()) : null);
        return result;
    }

    static TransactionResult convert(TransitTransactionAdjustmentResponse response) {
        TransactionResult result = new TransactionResult(TransactionType2.TRANSACTION_ADJUSTMENT);
        TransitResponseCode code = TransitResponseCode.fromString(response.getResponseCode());
        setOutcome(result, code, TransitRequestMapper.isAdjustmentApproved(response, response.getResponseCode()), response.getResponseMessage());
        result.setResponseCode(response.getResponseCode());
        result.setTransactionId(response.getTransactionID());
        result.setApprovedAmount(toCents(!TextUtils.isEmpty(response.getTotalAmount()) ? response.getTotalAmount() : response.getTransactionAmount()));
        return result;
    }

    static TransactionResult convert(TransitBatchCloseResponse response) {
        TransactionResult result = new TransactionResult(TransactionType2.BATCH_CLOSE);
        // The batch close reply already holds a TransitResponseCode, which may be null. The stored
        // response code is then null as well, and declined stays false.
        setOutcome(result, response.getResponseCode(), TransitRequestMapper.isBatchCloseApproved(response), response.getResponseMessage());
        result.setResponseCode(response.getResponseCode() != null ? response.getResponseCode().getCode() : null);
        return result;
    }

    private static TransactionResult convert(TransactionType2 type, TransitTransactionResponse response) {
        TransactionResult result = new TransactionResult(type);
        TransitResponseCode code = response.getResponseCode();
        setOutcome(result, code, TransitRequestMapper.isApproved(response, code), response.getResponseMessage());
        result.setResponseCode(code != null ? code.getCode() : null);
        result.setStatusMessage(response.getStatus());
        result.setTransactionId(response.getTransactionID());
        result.setApprovalCode(response.getAuthCode());
        if (!TextUtils.isEmpty(response.getHostReferenceNumber())) {
            // The reference number is set only when the host sent one, so a missing or empty value
            // leaves the result's reference number unset.
            result.setReferenceNumber(TransitRequestMapper.parseLongSafely(response.getHostReferenceNumber()));
        }
        result.setReceiptText(response.getCustomerReceipt());
        result.setMaskedPan(response.getMaskedCardNumber());
        // Only the first letter of the card type is read, so "Visa" and "V" both give VISA.
        result.setCardType(toCardBrand(response.getCardType()));
        return result;
    }

    /**
     * declined is true only for a code whose type is Denial. A null code, or one of another type,
     * leaves declined false, so a result can be neither approved nor declined.
     */
    private static void setOutcome(TransactionResult result, TransitResponseCode code, boolean approved, String message) {
        result.setApproved(approved);
        result.setDeclined(code != null && code.getCodeType() == AuthorizationOutcome.Denial);
        result.setDisplayMessage(message);
    }

    // The gateway's one-letter card type: V Visa, M Mastercard, X American Express, R Discover, J JCB
    private static CardBrand toCardBrand(String cardType) {
        if (TextUtils.isEmpty(cardType)) {
            return null;
        }
        // The letter is upper-cased before matching, and 'A' and 'D' are accepted alongside 'X'
        // and 'R'. Any other non-empty value gives UNKNOWN rather than null.
        switch (Character.toUpperCase(cardType.charAt(0))) {
            case 'V':
                return CardBrand.VISA;
            case 'M':
                return CardBrand.MASTERCARD;
            case 'X':
            case 'A':
                return CardBrand.AMERICAN_EXPRESS;
            case 'R':
            case 'D':
                return CardBrand.DISCOVER;
            case 'J':
                return CardBrand.JCB;
            default:
                return CardBrand.UNKNOWN;
        }
    }

    private static Long toCents(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        try {
            // Moving the point two places turns dollars into cents: "12.34" becomes 1234.
            // longValue drops any fraction beyond cents, so "12.345" gives 1234. Text that is not
            // a number gives null instead of throwing.
            return new BigDecimal(amount.trim()).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
