/*
 * Drives one gateway request at a time: a sign-in, then one business call. process stores the
 * request in package fields, clears the previous session and authorisation, and sends the sign-in.
 * processTransaction then picks the call from the transaction type, and authorize picks the
 * authorisation request from the card data source. Every gateway call goes through execute to a
 * handler in this package, and the static methods let those handlers feed results back into the
 * processor's fields and listener. A new process call replaces the request, token and
 * authorisation of any request still in flight.
 */
package app.processor.handlers;

import android.text.TextUtils;

import app.emv.tlv.TagId;
import app.emv.tlv.TlvNode;
import app.payment.util.CardDataUtils;
import app.transaction.RequestListener;
import app.transaction.ResultListener;
import app.transaction.request.TransactionRequest2;
import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;
import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeManualEntryRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.BillingData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.FullTransactionData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.ManualCardData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.ProcessCardData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SetPinRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SwipeCardData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.VoidOrRefundRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvFallbackRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvRequest;
import com.norvivan.payments.host.propay.service.network.AsyncService;
import com.norvivan.payments.host.propay.service.network.ResponseHandler;
import com.norvivan.payments.host.propay.service.network.exception.NullResponseException;
import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;

import common.payments.sdk.card.iso8583.codes.ISOCurrencyCode;

import java.util.Map;

/**
 * The ProPay gateway controller. Each request first signs in (SetPin); with the session token it
 * then authorises the card (keyed, swiped, chip or fallback), captures an approved sale, or voids,
 * refunds or captures an earlier transaction. The handlers report back through the static
 * methods here, and the result goes to the listener once per request.
 */
public class TransactionProcessor implements RequestListener {

    /**
     * Key in the credentials map whose value becomes the gateway address.
     */
    static final String GATEWAY_URL = "GatewayUrl";

    private final Map<String, String> credentials;
    private final ResultListener listener;
    TransactionRequest2 transactionRequest;
    TransactionResult authorizationResult;
    /**
     * Within this class, only the unsupported-type path and the exception path call updateResult.
     */
    TransactionResult lastResult;
    /**
     * Cleared by process and read by withSession, so any call built before a token is stored here
     * carries a null token.
     */
    String sessionToken;

    TransactionProcessor(GatewayConfiguration configuration, ResultListener listener) {
        this.credentials = configuration.getCredentials();
        this.listener = listener;
        // The URL goes to a shared client instance, so the processor constructed last sets the
        // address for every processor; without credentials the URL is set to null.
        MerchantRestClient.getInstance().setServiceUrl(credentials != null ? credentials.get(GATEWAY_URL) : null);
    }

    @Override
    public void process(TransactionRequest2 request) {
        transactionRequest = request;
        authorizationResult = null;
        sessionToken = null;
        // Built even without credentials, in which case the user name, password and PIN stay
        // unset.
        SetPinRequest setPinRequest = new SetPinRequest();
        if (credentials != null) {
            setPinRequest.setUsername(credentials.get("username"));
            setPinRequest.setPassword(credentials.get("password"));
            setPinRequest.setPin(credentials.get("pin"));
        }
        // Only the sign-in is sent here; the transaction itself waits for processTransaction.
        execute(new SetPinHandler(this, setPinRequest));
    }

    /**
     * Runs once signed in. Types the gateway has no call for are declined.
     */
    void processTransaction() {
        // This method reads sessionToken through withSession, so it must run only after sign-in.
        // SALE and AUTH take the same authorisation path and differ only once the result arrives,
        // in handleAuthorizationResult.
        switch (transactionRequest.getTransactionType()) {
            case SALE:
            case AUTH:
                authorize();
                break;
            case CAPTURE:
                CaptureAuthorizedTransactionRequest capture = new CaptureAuthorizedTransactionRequest();
                // Captures, voids and refunds name the earlier transaction by the request's
                // reference id, and a missing total becomes an amount of 0.
                capture.setTransactionId(transactionRequest.getReferenceId());
                capture.setAmount(amount(transactionRequest.getTotalAmount()));
                execute(new CaptureHandler(this, withSession(capture)));
                break;
            case VOID:
            case REFUND:
                VoidOrRefundRequest voidOrRefund = new VoidOrRefundRequest();
                voidOrRefund.setTransactionId(transactionRequest.getReferenceId());
                voidOrRefund.setAmount(amount(transactionRequest.getTotalAmount()));
                execute(new VoidOrRefundHandler(this, withSession(voidOrRefund)));
                break;
            default:
                // Unsupported types are recorded and reported at once, without any gateway call;
                // unlike the exception path, this result is not marked completed.
                TransactionResult result = new TransactionResult(transactionRequest.getTransactionType());
                result.setDeclined(true);
                result.setDisplayMessage("Transaction type " + transactionRequest.getTransactionType() + " is not supported by the gateway.");
                updateResult(this, result);
                completeTransaction(this, result);
                break;
        }
    }

    private void authorize() {
        CardData cardData = transactionRequest.getCardData();
        // A null source would make the switch below throw, so both missing cases end here as an
        // exception result whose message is "Gateway error: No card data to authorize."
        if (cardData == null || cardData.getCardDataSource() == null) {
            handleAuthorizationException(this, new IllegalArgumentException("No card data to authorize."));
            return;
        }
        switch (cardData.getCardDataSource()) {
            case SCR:
            case CONTACTLESS_EMV:
                // Chip and contactless chip cards send the encrypted track data with its KSN plus
                // the filtered EMV tag string, but no billing data.
                AuthorizeEmvRequest emv = new AuthorizeEmvRequest();
                emv.setFullTransactionData(transactionData());
                emv.setSwipeCardData(swipeCardData(cardData));
                emv.setEmvData(emvData(cardData));
                execute(new EmvAuthorizeHandler(this, withSession(emv)));
                break;
            case FALLBACK:
                AuthorizeEmvFallbackRequest fallback = new AuthorizeEmvFallbackRequest();
                fallback.setBillingData(billingData(cardData));
                fallback.setFullTransactionData(transactionData());
                fallback.setSwipeCardData(swipeCardData(cardData));
                if (cardData.getFallbackReason() != null) {
                    fallback.setFallbackReason(cardData.getFallbackReason().name());
                }
                execute(new FallbackAuthorizeHandler(this, withSession(fallback)));
                break;
            case MSR:
            case CONTACTLESS_MSR:
                AuthorizeCardSwipeRequest swipe = new AuthorizeCardSwipeRequest();
                swipe.setBillingData(billingData(cardData));
                swipe.setFullTransactionData(transactionData());
                swipe.setSwipeCardData(swipeCardData(cardData));
                execute(new CardSwipeAuthorizeHandler(this, withSession(swipe)));
                break;
            // Every source not listed above goes out as a manual entry carrying the plain card
            // number, expiry date, cardholder name and CVV2.
            default:
                AuthorizeManualEntryRequest manual = new AuthorizeManualEntryRequest();
                ManualCardData manualCardData = new ManualCardData();
                manualCardData.setCardNumber(cardData.getPan());
                manualCardData.setExpirationDate(cardData.getExpirationDate());
                manualCardData.setName(cardData.getCardholderName());
                ProcessCardData processCardData = new ProcessCardData();
                processCardData.setCvv(cardData.getCvv2());
                manual.setBillingData(billingData(cardData));
                manual.setFullTransactionData(transactionData());
                manual.setManualCardData(manualCardData);
                manual.setProcessCardData(processCardData);
                execute(new ManualEntryAuthorizeHandler(this, withSession(manual)));
                break;
        }
    }

    /**
     * Generic so that the handler constructors get the concrete request type back.
     */
    private <R extends SessionValidationRequest> R withSession(R request) {
        request.setSessionToken(sessionToken);
        return request;
    }

    private FullTransactionData transactionData() {
        FullTransactionData data = new FullTransactionData();
        data.setAmount(amount(transactionRequest.getTotalAmount()));
        // The tip is passed as it is, possibly null, while a null amount or tax becomes 0; the
        // currency is always USD.
        data.setTipAmount(transactionRequest.getTipAmount());
        data.setTaxAmount(amount(transactionRequest.getTaxAmount()));
        data.setCurrencyCode(ISOCurrencyCode.USD);
        data.setInvoiceNumber(transactionRequest.getInvoiceNumber());
        return data;
    }

    private static BillingData billingData(CardData cardData) {
        BillingData billingData = new BillingData();
        // The card's postal code is the default, and only a non-empty address postal code replaces
        // it: card "12345" with address postal "" keeps "12345".
        billingData.setZipCode(cardData.getPostalCode());
        if (cardData.getCardholderAddress() != null) {
            billingData.setAddress1(cardData.getCardholderAddress().getAddressLine1());
            if (!TextUtils.isEmpty(cardData.getCardholderAddress().getPostalCode())) {
                billingData.setZipCode(cardData.getCardholderAddress().getPostalCode());
            }
        }
        return billingData;
    }

    private static SwipeCardData swipeCardData(CardData cardData) {
        SwipeCardData swipeCardData = new SwipeCardData();
        swipeCardData.setEncryptedTrackData(cardData.getPackedEncryptedData());
        swipeCardData.setKsn(cardData.getKsn());
        return swipeCardData;
    }

    // The card's EMV tags as one hex string, without the card number and track data
    private static String emvData(CardData cardData) {
        StringBuilder builder = new StringBuilder();
        if (cardData.getEmvTlvData() != null) {
            for (TlvNode node : cardData.getEmvTlvData()) {
                TagId tagId = node.getTagId();
                // Nodes with a null tag id are kept, since null equals none of the excluded ids;
                // with no tag list the result is an empty string.
                if (tagId != TagId.PAN && tagId != TagId.TRACK_2_EQUIVALENT_DATA
                        && tagId != TagId.TRACK_1_DISCRETIONARY_DATA && tagId != TagId.TRACK_2_DISCRETIONARY_DATA) {
                    builder.append(node.getTagString());
                }
            }
        }
        return builder.toString();
    }

    private static long amount(Long cents) {
        return cents != null ? cents : 0L;
    }

    <T extends BaseResponse> void execute(ResponseHandler<T> handler) {
        // Each call builds a new anonymous AsyncService typed to the handler's response and passes
        // it the handler.
        new AsyncService<T>() {
        }.call(handler);
    }

    static void updateResult(TransactionProcessor processor, TransactionResult result) {
        // Only records the result on the processor; the listener hears nothing until
        // completeTransaction.
        processor.lastResult = result;
    }

    static void completeTransaction(TransactionProcessor processor, TransactionResult result) {
        // The only place in this class that calls the listener; each path here calls it once per
        // request.
        processor.listener.onResult(result);
    }

    /**
     * An approved sale is captured before it completes; any other authorisation completes here.
     */
    static void handleAuthorizationResult(TransactionProcessor processor, TransactionResult result) {
        // Kept on the processor whether or not a capture follows.
        processor.authorizationResult = result;
        if (result.isApproved() && processor.transactionRequest.getTransactionType() == TransactionType2.SALE) {
            CaptureAuthorizedTransactionRequest capture = new CaptureAuthorizedTransactionRequest();
            capture.setTransactionId(result.getHostTransactionId());
            // The capture uses the host's transaction id and the approved amount, falling back to
            // the request total: with no approved amount and a total of 1500, 1500 is captured.
            capture.setAmount(result.getApprovedAmount() != null ? result.getApprovedAmount() : amount(processor.transactionRequest.getTotalAmount()));
            processor.execute(new CaptureSaleHandler(processor, processor.withSession(capture)));
        } else {
            // Declined results, and any result whose request type is not SALE, complete here with
            // the authorisation result itself.
            completeTransaction(processor, result);
        }
    }

    /**
     * The gateway's answer is unknown, so the result is completed (and declined) for the manager
     * to reverse it.
     */
    static void handleAuthorizationException(TransactionProcessor processor, Exception exception) {
        TransactionResult result = new TransactionResult(processor.transactionRequest.getTransactionType());
        // Marked completed and declined together, with card details filled from the request
        // because the gateway sent none.
        result.setCompleted(true);
        result.setDeclined(true);
        result.setDisplayMessage(getExceptionMessage(processor, exception));
        populateFromRequest(processor, result);
        updateResult(processor, result);
        completeTransaction(processor, result);
    }

    static String getExceptionMessage(TransactionProcessor processor, Exception exception) {
        // A NullResponseException or an empty message gives a generic text naming the type, such
        // as "Gateway error: no response for the SALE request."; otherwise the exception's own
        // message follows "Gateway error: ".
        if (exception instanceof NullResponseException || TextUtils.isEmpty(exception.getMessage())) {
            return "Gateway error: no response for the " + processor.transactionRequest.getTransactionType() + " request.";
        }
        return "Gateway error: " + exception.getMessage();
    }

    /**
     * Fills the card fields of a result the gateway did not answer from the request's card data.
     */
    static void populateFromRequest(TransactionProcessor processor, TransactionResult result) {
        CardData cardData = processor.transactionRequest.getCardData();
        if (cardData != null) {
            // Card number 4111111111111111 gives the masked PAN "************1111" and the brand
            // VISA, since CardDataUtils keeps the last four digits and reads the leading digit.
            result.setCardDataSource(cardData.getCardDataSource());
            result.setMaskedPan(CardDataUtils.getMaskedPan(cardData));
            result.setCardType(CardDataUtils.getCardType(cardData));
        }
        // The tip is copied even when the request has no card data.
        result.setTipAmount(processor.transactionRequest.getTipAmount());
    }
}
