/*
 * Sends payment requests to the TransIT gateway and reports each outcome to one ResultListener.
 * process builds the gateway message for the request's type, filling the device ID and transaction
 * key from the configuration's credentials and converting cent amounts to dollars. send then
 * serializes the message with a Simple XML Persister, posts it over HTTP or HTTPS, parses the
 * reply and passes it to the callback for that type. All of this runs on the calling thread and
 * blocks until a reply arrives or a timeout expires. A failure before a reply is parsed becomes a
 * hostError result, and the two fallback methods re-enter process with a rebuilt request.
 */
package app.transit.mapper;

import app.transaction.RequestListener;
import app.transaction.ResultListener;
import app.transaction.request.TransactionRequest2;
import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;

import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.TransitTLS1_1And1_2SocketFactory;
import com.norvivan.payments.host.transit.webservices.TransitTimestampDate;
import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;
import com.norvivan.payments.host.transit.webservices.generated.TransitAuth;
import com.norvivan.payments.host.transit.webservices.generated.TransitAuthResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitBatchClose;
import com.norvivan.payments.host.transit.webservices.generated.TransitBatchCloseResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitCapture;
import com.norvivan.payments.host.transit.webservices.generated.TransitCaptureResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitCardDataSourceType;
import com.norvivan.payments.host.transit.webservices.generated.TransitCurrencyCodeType;
import com.norvivan.payments.host.transit.webservices.generated.TransitForcedAuth;
import com.norvivan.payments.host.transit.webservices.generated.TransitForcedAuthResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitReturn;
import com.norvivan.payments.host.transit.webservices.generated.TransitReturnResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitSale;
import com.norvivan.payments.host.transit.webservices.generated.TransitSaleResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitTransactionAdjustment;
import com.norvivan.payments.host.transit.webservices.generated.TransitTransactionAdjustmentResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitVoid;
import com.norvivan.payments.host.transit.webservices.generated.TransitVoidResponse;
import com.norvivan.payments.library.domain.GatewayConfiguration;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.simpleframework.xml.transform.Transform;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import payment.model.CommercialField;
import payment.model.ReversalReason;

/**
 * The TransIT gateway controller: each request becomes the gateway's XML message (its root names
 * the operation), is posted to the gateway address, and the XML reply goes through the request's
 * callback to the listener. A gateway that cannot be reached gives a completed result with a
 * HOST_ response code.
 */
public class TransitTransactionProcessor implements RequestListener {

    /**
     * This is a key in the same credentials map that supplies device_id and transaction_key, not
     * an address itself.
     */
    static final String GATEWAY_URL = "GatewayUrl";
    /**
     * The same 30 seconds applies to connecting and to reading, so one request can block for up to
     * about a minute before failing.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    /**
     * The pattern has no time zone, so timestamps are read and written in the device's default
     * zone.
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final Map<String, String> credentials;
    private final ResultListener listener;
    private final Serializer serializer;

    /**
     * The credentials map is read on every request, not copied, and a null map makes every
     * credential lookup return null.
     */
    TransitTransactionProcessor(GatewayConfiguration configuration, ResultListener listener) {
        this.credentials = configuration.getCredentials();
        this.listener = listener;
        // Both Date and TransitTimestampDate fields share the timestamp transform, and response
        // codes are converted between their text and the enum by ResponseCodeTransform, both when
        // writing requests and when parsing replies.
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(TransitResponseCode.class, new ResponseCodeTransform());
        matcher.bind(Date.class, new TimestampTransform());
        matcher.bind(TransitTimestampDate.class, new TimestampTransform());
        this.serializer = new Persister(matcher);
    }

    @Override
    public void process(TransactionRequest2 request) {
        // Every case sets the device ID and transaction key the same way. Cases that refer to an
        // earlier transaction use the request's referenceId as the gateway transaction ID.
        switch (request.getTransactionType()) {
            case SALE:
                TransitSale sale = new TransitSale();
                sale.setDeviceID(credential("device_id"));
                sale.setTransactionKey(credential("transaction_key"));
                // Amounts travel as cents and are scaled to dollars here: a total of 1234 cents is
                // sent as 12.34. A null tip or tax stays null.
                sale.setTransactionAmount(toDollars(request.getTotalAmount()));
                sale.setTip(toDollars(request.getTipAmount()));
                sale.setSalesTax(toDollars(request.getTaxAmount()));
                sale.setCurrencyCode(TransitCurrencyCodeType.USD);
                // Fields beyond the common ones, such as card data, come from
                // TransitRequestMapper.
                TransitRequestMapper.fillSaleRequest(sale, request);
                send(request, sale, TransitSaleResponse.class, new SaleCallback(this));
                break;
            case AUTH:
                TransitAuth auth = new TransitAuth();
                auth.setDeviceID(credential("device_id"));
                auth.setTransactionKey(credential("transaction_key"));
                auth.setTransactionAmount(toDollars(request.getTotalAmount()));
                auth.setTip(toDollars(request.getTipAmount()));
                auth.setSalesTax(toDollars(request.getTaxAmount()));
                auth.setCurrencyCode(TransitCurrencyCodeType.USD);
                TransitRequestMapper.fillAuthRequest(auth, request);
                send(request, auth, TransitAuthResponse.class, new AuthCallback(this));
                break;
            case CAPTURE:
                TransitCapture capture = new TransitCapture();
                capture.setDeviceID(credential("device_id"));
                capture.setTransactionKey(credential("transaction_key"));
                capture.setTransactionID(request.getReferenceId());
                capture.setTransactionAmount(toDollars(request.getTotalAmount()));
                capture.setTip(toDollars(request.getTipAmount()));
                capture.setSalesTax(toDollars(request.getTaxAmount()));
                send(request, capture, TransitCaptureResponse.class, new CaptureCallback(this));
                break;
            case VOID:
                TransitVoid voidRequest = new TransitVoid();
                voidRequest.setDeviceID(credential("device_id"));
                voidRequest.setTransactionKey(credential("transaction_key"));
                voidRequest.setTransactionID(request.getReferenceId());
                voidRequest.setTransactionAmount(toDollars(request.getTotalAmount()));
                // A void without a reversal reason is sent as voided by the customer.
                voidRequest.setVoidReason(TransitRequestMapper.toVoidReason(request.getReversalReason() != null ? request.getReversalReason() : ReversalReason.VOIDED_BY_CUSTOMER));
                // The void and return callbacks are the only ones given the original request,
                // which is the one input the fallback methods below take.
                send(request, voidRequest, TransitVoidResponse.class, new VoidCallback(this, request));
                break;
            case REFUND:
                TransitReturn refund = new TransitReturn();
                refund.setDeviceID(credential("device_id"));
                refund.setTransactionKey(credential("transaction_key"));
                refund.setTransactionID(request.getReferenceId());
                refund.setTransactionAmount(toDollars(request.getTotalAmount()));
                refund.setTip(toDollars(request.getTipAmount()));
                TransitRequestMapper.fillReturnRequest(refund, request);
                send(request, refund, TransitReturnResponse.class, new ReturnCallback(this, request));
                break;
            case FORCE_AUTH:
                TransitForcedAuth forcedAuth = new TransitForcedAuth();
                forcedAuth.setDeviceID(credential("device_id"));
                forcedAuth.setTransactionKey(credential("transaction_key"));
                forcedAuth.setTransactionAmount(toDollars(request.getTotalAmount()));
                forcedAuth.setTip(toDollars(request.getTipAmount()));
                forcedAuth.setAuthCode(request.getForcedAuthCode());
                // The auth timestamp is the device time when the message is built, not the time
                // the offline approval was obtained.
                forcedAuth.setAuthTimestamp(new TransitTimestampDate(System.currentTimeMillis()));
                // Card data on a forced auth is always reported as manually entered, whatever way
                // it was read. Without card data, no card fields are set.
                if (request.getCardData() != null) {
                    forcedAuth.setCardDataSource(TransitCardDataSourceType.MANUAL);
                    forcedAuth.setCardNumber(request.getCardData().getPan());
                    forcedAuth.setExpirationDate(request.getCardData().getExpirationDate());
                }
                send(request, forcedAuth, TransitForcedAuthResponse.class, new ForcedAuthCallback(this));
                break;
            case TRANSACTION_ADJUSTMENT:
                TransitTransactionAdjustment adjustment = new TransitTransactionAdjustment();
                adjustment.setDeviceID(credential("device_id"));
                adjustment.setTransactionKey(credential("transaction_key"));
                adjustment.setTransactionID(request.getReferenceId());
                adjustment.setTransactionAmount(toDollars(request.getTotalAmount()));
                adjustment.setTip(toDollars(request.getTipAmount()));
                adjustment.setSalesTax(toDollars(request.getTaxAmount()));
                // The commercial fields are copied only when both the data and its value map
                // exist. A key missing from the map sends null for that field.
                if (request.getCommercialCardData() != null && request.getCommercialCardData().getCommercialCardDataValues() != null) {
                    Map<CommercialField, String> values = request.getCommercialCardData().getCommercialCardDataValues();
                    adjustment.setPurchaseOrder(values.get(CommercialField.PURCHASE_ORDER_NUMBER));
                    adjustment.setSupplierReferenceNumber(values.get(CommercialField.SUPPLIER_REF_NUMBER));
                    adjustment.setCustomerRefID(values.get(CommercialField.CUSTOMER_REF_ID));
                    adjustment.setShipToZip(values.get(CommercialField.SHIP_TO_ZIP));
                    adjustment.setChargeDescriptor(values.get(CommercialField.CHARGE_DESCRIPTOR));
                }
                send(request, adjustment, TransitTransactionAdjustmentResponse.class, new AdjustmentCallback(this));
                break;
            case BATCH_CLOSE:
                TransitBatchClose batchClose = new TransitBatchClose();
                batchClose.setDeviceID(credential("device_id"));
                batchClose.setTransactionKey(credential("transaction_key"));
                batchClose.setOperatorID(request.getOperatingUserId());
                send(request, batchClose, TransitBatchCloseResponse.class, new BatchCloseCallback(this));
                break;
            default:
                // Types without a case never reach the network. The result is declined but not
                // marked completed, unlike the hostError results.
                TransactionResult result = new TransactionResult(request.getTransactionType());
                result.setDeclined(true);
                result.setDisplayMessage("Transaction type " + request.getTransactionType() + " is not supported by the gateway.");
                notifyListeners(result);
                break;
        }
    }

    void notifyListeners(TransactionResult result) {
        listener.onResult(result);
    }

    /**
     * A void the gateway cannot make (D0004: the sale is settled) is sent as a return instead.
     */
    void handleVoidFallback(TransactionRequest2 request) {
        // Only the reference, the amounts and the card data carry over, so other fields of the
        // original, such as its reversal reason, are dropped. The return is processed at once on
        // the same thread, and its own failure can trigger handleReturnFallback.
        process(new TransactionRequest2.Builder(TransactionType2.REFUND)
                .setReferenceId(request.getReferenceId())
                .setTotalAmount(request.getTotalAmount())
                .setTipAmount(request.getTipAmount())
                .setTaxAmount(request.getTaxAmount())
                .setCardData(request.getCardData())
                .build());
    }

    /**
     * A return the gateway cannot make (D0005: the sale is not settled yet) is sent as a void
     * instead.
     */
    void handleReturnFallback(TransactionRequest2 request) {
        // The reason is set explicitly, and process would apply the same reason if it were
        // missing.
        process(new TransactionRequest2.Builder(TransactionType2.VOID)
                .setReferenceId(request.getReferenceId())
                .setTotalAmount(request.getTotalAmount())
                .setTipAmount(request.getTipAmount())
                .setTaxAmount(request.getTaxAmount())
                .setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER)
                .setCardData(request.getCardData())
                .build());
    }

    private String credential(String key) {
        // A missing key and a missing map both give null, which for GATEWAY_URL makes post fail
        // with UnknownHostException.
        return credentials != null ? credentials.get(key) : null;
    }

    <T> void send(TransactionRequest2 request, TransitTransactionRequest message, Class<T> replyType, ResponseCallback<T> callback) {
        // Serializing, posting and parsing all happen inside one try, so a malformed reply is also
        // reported as HOST_UNAVAILABLE. The two specific catches must stay ahead of the generic
        // one, or every failure would report HOST_UNAVAILABLE. Passing false makes parsing
        // non-strict, so reply elements without a matching field are ignored.
        T reply;
        try {
            reply = serializer.read(replyType, post(toXml(message)), false);
        } catch (SocketTimeoutException e) {
            notifyListeners(hostError(request, TransitResponseCode.HOST_TIMEOUT, e));
            return;
        } catch (UnknownHostException e) {
            notifyListeners(hostError(request, TransitResponseCode.UNKNOWN_HOST, e));
            return;
        } catch (Exception e) {
            notifyListeners(hostError(request, TransitResponseCode.HOST_UNAVAILABLE, e));
            return;
        }
        // The callback is reached only with a parsed reply, and anything it throws is not caught
        // here but passes to the caller of process.
        callback.onResponse(reply);
    }

    String toXml(TransitTransactionRequest message) throws Exception {
        StringWriter writer = new StringWriter();
        serializer.write(message, writer);
        return writer.toString();
    }

    private String post(String xml) throws Exception {
        String address = credential(GATEWAY_URL);
        if (address == null) {
            // A missing address is raised as UnknownHostException so that send reports it as
            // UNKNOWN_HOST.
            throw new UnknownHostException("No gateway address is configured.");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Only HTTPS connections get the gateway's TLS socket factory, which wraps the
            // platform default. Plain HTTP addresses skip this step.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        new TransitTLS1_1And1_2SocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()));
            }
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status sends the request and waits for the reply. Any status outside 200
            // to 299 is raised as an IOException, which send reports as HOST_UNAVAILABLE, and the
            // body is not read.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new java.io.IOException("Gateway answered HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // The body is read in 4 KB chunks until the end of the stream and decoded as UTF-8
                // in one step, so a multi-byte character split across chunks is still decoded
                // whole.
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs whether the exchange succeeded or threw, so the connection is
            // released before send builds any error result.
            connection.disconnect();
        }
    }

    // The outcome is unknown, so the result is completed for the manager to reverse it
    private static TransactionResult hostError(TransactionRequest2 request, TransitResponseCode code, Exception e) {
        // The response code is one of HOST_TIMEOUT, UNKNOWN_HOST or HOST_UNAVAILABLE, chosen by
        // the catch in send. The exception's message is appended to the display text.
        TransactionResult result = new TransactionResult(request.getTransactionType());
        result.setCompleted(true);
        result.setDeclined(true);
        result.setResponseCode(code.getCode());
        result.setDisplayMessage("Gateway could not be reached: " + e.getMessage());
        return result;
    }

    private static BigDecimal toDollars(Long cents) {
        // A scale of 2 turns the cent count into dollars with no rounding: 1234 becomes 12.34 and
        // 5 becomes 0.05.
        return cents != null ? BigDecimal.valueOf(cents, 2) : null;
    }

    private static class ResponseCodeTransform implements Transform<TransitResponseCode> {

        @Override
        public TransitResponseCode read(String value) {
            // This converts the text of a response code element in a reply into the enum, which
            // the transaction replies then hand to ResponseConverter already parsed.
            return TransitResponseCode.fromString(value);
        }

        @Override
        public String write(TransitResponseCode value) {
            return value.getCode();
        }
    }

    private static class TimestampTransform implements Transform<Date> {

        @Override
        public Date read(String value) throws Exception {
            // A new formatter is made for each call, so no SimpleDateFormat instance is shared
            // between threads. The value is returned as a TransitTimestampDate so that fields
            // declared with that type can hold it.
            return new TransitTimestampDate(new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).parse(value).getTime());
        }

        @Override
        public String write(Date value) {
            return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).format(value);
        }
    }
}
