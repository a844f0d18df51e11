/*
 * Runs keyed card transactions through PaymentManager against an in-process HTTP server that acts
 * as the gateway. The handler records each call name and JSON body in arrival order and chooses
 * its reply by path. SetPin checks the username and PIN and issues session S-1. Any other call
 * without S-1 is refused. AuthorizeManualEntry approves as T-1 unless the PAN is the declined one,
 * and capture and void succeed only for T-1. Each test builds a request, hands it to run(), which
 * pumps the main looper until the callback fires, then asserts on the response and on the exact
 * sequence of gateway calls.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.payment.service.TransactionCallback;
import app.transaction.type.ProcessorType;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payment.error.PaymentError;
import payment.model.CardBrand;
import payment.model.CardType;
import payment.model.CurrencyCode;
import payment.model.EntryMode;
import payment.model.TransactionResponse2;
import payment.model.TransactionStatus;
import payment.model.TransactionType2;

/**
 * A keyed sale through PaymentManager and the ProPay handlers, against a loopback gateway that
 * checks each call: sign-in, authorisation, capture of the approved sale, a declined card, and the
 * void of the approved sale.
 */
@RunWith(RobolectricTestRunner.class)
public class PropayKeyedSaleTest {

    /**
     * The gateway handler declines authorisation for this PAN with result code 58 and transaction
     * T-2; every other PAN is approved as T-1.
     */
    private static final String DECLINED_CARD = "4000300011112220";

    private HttpServer server;
    /**
     * Handler threads append while the test thread reads, hence copy-on-write lists; entry i of
     * calls and entry i of bodies belong to the same request.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<JsonObject> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void startGateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash is the call name, e.g. "/SetPin" gives "SetPin",
            // which is what the call-order assertions compare.
            String call = exchange.getRequestURI().getPath().substring(1);
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            calls.add(call);
            bodies.add(body);
            String reply;
            // SetPin answers with a numeric top-level ResultCode and a SessionToken; the other
            // calls answer with a nested Result whose ResultValue is SUCCESS or FAILURE and whose
            // code is a string.
            if (call.equals("SetPin")) {
                // Only username "merchant" with PIN "1234" signs in; the refused sign-in test
                // passes "0000" and gets result code 1 with "Bad PIN".
                boolean ok = "merchant".equals(body.get("Username").getAsString()) && "1234".equals(body.get("Pin").getAsString());
                reply = ok ? "{\"ResultCode\":0,\"SessionToken\":\"S-1\"}" : "{\"ResultCode\":1,\"Result\":{\"ResultMessage\":\"Bad PIN\"}}";
            } else if (!"S-1".equals(body.get("SessionToken").getAsString())) {
                reply = "{\"Result\":{\"ResultValue\":\"FAILURE\",\"ResultCode\":\"99\",\"ResultMessage\":\"Invalid session\"}}";
            } else if (call.equals("AuthorizeManualEntry")) {
                boolean declined = DECLINED_CARD.equals(body.getAsJsonObject("ManualCardData").get("CardNumber").getAsString());
                // The approved reply echoes the requested amount, so the 1250 the sale sends comes
                // back as the approved amount.
                long amount = body.getAsJsonObject("FullTransactionData").get("Amount").getAsLong();
                reply = declined
                        ? "{\"Result\":{\"ResultValue\":\"FAILURE\",\"ResultCode\":\"58\",\"ResultMessage\":\"Declined\"},\"Transaction\":{\"TransactionId\":\"T-2\"}}"
                        : "{\"Result\":{\"ResultValue\":\"SUCCESS\",\"ResultCode\":\"00\",\"ResultMessage\":\"Approved\"},"
                        + "\"Transaction\":{\"TransactionId\":\"T-1\",\"AuthorizationCode\":\"A12345\",\"Amount\":" + amount
                        + ",\"CardType\":\"Visa\",\"ObfuscatedAccountNumber\":\"************1111\"}}";
            } else {
                // CaptureAuthorizedTransaction and VoidOrRefund: only the approved sale exists
                boolean known = "T-1".equals(body.get("TransactionId").getAsString());
                reply = known
                        ? "{\"Result\":{\"ResultValue\":\"SUCCESS\",\"ResultCode\":\"00\",\"ResultMessage\":\"" + call + " done\"},"
                        + "\"Transaction\":{\"TransactionId\":\"T-1\",\"Amount\":" + body.get("Amount").getAsLong() + "}}"
                        : "{\"Result\":{\"ResultValue\":\"FAILURE\",\"ResultCode\":\"14\",\"ResultMessage\":\"Unknown transaction\"}}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is sent in the headers before the body is written, and closing
            // the stream ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        // GatewayUrl points at the loopback server's bound port; the username and PIN match what
        // the SetPin branch accepts.
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", "merchant");
        credentials.put("password", "secret");
        credentials.put("pin", "1234");
        credentials.put("GatewayUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        GatewayConfiguration gateway = new GatewayConfiguration();
        gateway.setGatewayType(ProcessorType.PROPAY);
        gateway.setCredentials(credentials);
        TransactionConfiguration transaction = new TransactionConfiguration();
        transaction.setCurrencyCode(CurrencyCode.USD);
        // Reinitialises the shared PaymentManager singleton before each test with no terminal
        // configuration, since keyed entry uses no card reader, and with USD as the currency.
        PaymentManager.getInstance().initialize(RuntimeEnvironment.getApplication(), null, transaction, gateway);
    }

    @After
    public void stopGateway() {
        server.stop(0);
    }

    /**
     * A SALE is authorised and then captured with no further request from the test; a separate
     * VOID request for T-1 then signs in again and voids it.
     */
    @Test
    public void keyedSaleIsApprovedAndCapturedThenVoided() throws Exception {
        Result sale = run(keyedSale("4111111111111111"));

        assertNull(sale.error);
        assertEquals(TransactionResponse2.APPROVED, sale.response.getTransactionResult());
        assertEquals("T-1", sale.response.getGatewayTransactionId());
        assertEquals("A12345", sale.response.getGatewayAuthCode());
        assertEquals(Long.valueOf(1250), sale.response.getApprovedAmount());
        assertEquals(CardBrand.VISA, sale.response.getCardType());
        assertEquals("************1111", sale.response.getMaskedPan());
        assertEquals(EntryMode.KEYED, sale.response.getCardDataSourceType());
        // The exact call sequence proves capture follows approval at once and that sign-in happens
        // first.
        assertEquals("[SetPin, AuthorizeManualEntry, CaptureAuthorizedTransaction]", calls.toString());
        // Index 0 is SetPin, so index 1 is the authorisation body and index 2 the capture body.
        JsonObject authorize = bodies.get(1);
        assertEquals("1228", authorize.getAsJsonObject("ManualCardData").get("ExpirationDate").getAsString());
        assertEquals("123", authorize.getAsJsonObject("ProcessCardData").get("Cvv").getAsString());
        // 840 is the ISO 4217 numeric code for USD, the currency set in the transaction
        // configuration.
        assertEquals(840, authorize.getAsJsonObject("FullTransactionData").get("CurrencyCode").getAsInt());
        assertEquals("T-1", bodies.get(2).get("TransactionId").getAsString());
        assertEquals(1250, bodies.get(2).get("Amount").getAsLong());

        // Both lists are cleared so the void's calls start again at index 0.
        calls.clear();
        bodies.clear();
        TransactionRequest voidRequest = new TransactionRequest();
        voidRequest.setTransactionType(TransactionType2.VOID);
        // The void carries the gateway id and the total; the handler accepts only T-1 and echoes
        // the amount.
        voidRequest.setTotal(1250L);
        voidRequest.setGatewayTransactionId("T-1");
        Result voided = run(voidRequest);

        assertNull(voided.error);
        assertEquals(TransactionResponse2.APPROVED, voided.response.getTransactionResult());
        assertEquals(TransactionType2.VOID, voided.response.getTransactionType());
        assertEquals("[SetPin, VoidOrRefund]", calls.toString());
        assertEquals("T-1", bodies.get(1).get("TransactionId").getAsString());
        assertEquals("S-1", bodies.get(1).get("SessionToken").getAsString());
    }

    /**
     * A decline comes back as a normal response, not through onError, and no capture follows.
     */
    @Test
    public void declinedCardIsNotCaptured() throws Exception {
        Result sale = run(keyedSale(DECLINED_CARD));

        assertNull(sale.error);
        assertEquals(TransactionResponse2.DECLINED_ONLINE, sale.response.getTransactionResult());
        assertTrue(sale.response.getResponseMessages().containsValue("Declined"));
        assertEquals("[SetPin, AuthorizeManualEntry]", calls.toString());
    }

    /**
     * Reinitialises with a wrong PIN and no currency; a refused sign-in ends the sale as an online
     * decline carrying the gateway's message, and nothing after SetPin is called.
     */
    @Test
    public void refusedSignInDeclinesWithoutAuthorizing() throws Exception {
        GatewayConfiguration gateway = new GatewayConfiguration();
        gateway.setGatewayType(ProcessorType.PROPAY);
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", "merchant");
        credentials.put("pin", "0000");
        credentials.put("GatewayUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        gateway.setCredentials(credentials);
        PaymentManager.getInstance().initialize(RuntimeEnvironment.getApplication(), null, new TransactionConfiguration(), gateway);

        Result sale = run(keyedSale("4111111111111111"));

        assertEquals(TransactionResponse2.DECLINED_ONLINE, sale.response.getTransactionResult());
        assertTrue(sale.response.getResponseMessages().containsValue("Bad PIN"));
        assertEquals("[SetPin]", calls.toString());
    }

    /**
     * Builds a 1250 credit sale, tip 0, invoice "42", with keyed card data holding expiry "1228"
     * and CVV "123", the values the authorisation body is checked against.
     */
    private static TransactionRequest keyedSale(String pan) {
        CardData card = new CardData();
        card.setCardDataSource(EntryMode.KEYED);
        card.setPan(pan);
        card.setExpirationDate("1228");
        card.setCvv2("123");
        TransactionRequest request = new TransactionRequest();
        request.setTransactionType(TransactionType2.SALE);
        request.setTotal(1250L);
        request.setTip(0L);
        request.setTenderType(CardType.CREDIT);
        request.setInvoiceNumber("42");
        request.setKeyedCardData(card);
        return request;
    }

    /**
     * Starts the transaction, then polls every 10 ms for up to 15 seconds, idling the Robolectric
     * main looper each pass so work posted to the main thread runs; it fails if neither a response
     * nor an error arrives.
     */
    private static Result run(TransactionRequest request) throws InterruptedException {
        Result result = new Result();
        PaymentManager.getInstance().startTransaction(request, result);
        long deadline = System.currentTimeMillis() + 15000;
        while (result.response == null && result.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from PaymentManager", result.response != null || result.error != null);
        return result;
    }

    /**
     * Reads the stream to its end in 4 KB chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The callback keeps only the final response or error; both fields are volatile so a write
     * made on any thread is seen by the polling loop in run().
     */
    private static class Result implements TransactionCallback {
        volatile TransactionResponse response;
        volatile PaymentError error;

        @Override
        public void onStatusUpdate(TransactionStatus status) {
        }

        @Override
        public void onCardholderInteraction(CardholderInteractionRequest request) {
        }

        @Override
        public void onTransactionResponse(TransactionResponse response) {
            this.response = response;
        }

        @Override
        public void onError(PaymentError error) {
            this.error = error;
        }
    }
}
