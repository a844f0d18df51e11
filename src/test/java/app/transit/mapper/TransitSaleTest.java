/*
 * Tests the TransIT gateway controller against a JDK HttpServer that stands in for the gateway.
 * Each test queues XML replies in replies. The handler answers each incoming request with the next
 * reply in order and records the request body in received, while results collects what the
 * controller hands to its callback. The assertions check the request XML field by field and the
 * TransactionResult mapped from the reply. One case covers a void the gateway refuses, which leads
 * to a second request sent as a return.
 */
package app.transit.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.transaction.RequestListener;
import app.transaction.request.TransactionRequest2;
import app.transaction.request.TransactionResult;
import app.transaction.type.ProcessorType;
import app.transaction.type.TransactionType2;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;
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

import payment.model.CardBrand;
import payment.model.EntryMode;
import payment.model.ReversalReason;

/**
 * The TransIT gateway client: a keyed sale goes out as the gateway's XML and the XML reply comes
 * back as the result, for an approval, a decline code, and a void the gateway refuses (D0004),
 * which is sent again as a return.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitSaleTest {

    private HttpServer server;
    /**
     * Request bodies in arrival order. These lists are CopyOnWriteArrayList because the server
     * thread writes to them while the test thread reads.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * A first-in, first-out queue of reply bodies: each request removes the first entry, so a test
     * must queue one reply for every request it expects the controller to send.
     */
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final List<TransactionResult> results = new CopyOnWriteArrayList<>();
    private RequestListener gateway;

    @Before
    public void startGateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to /gateway is answered with status 200; success or failure is carried
        // only by the status and responseCode elements in the XML.
        server.createContext("/gateway", exchange -> {
            received.add(read(exchange.getRequestBody()));
            byte[] bytes = replies.remove(0).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Map<String, String> credentials = new HashMap<>();
        credentials.put("device_id", "88800000123401");
        credentials.put("transaction_key", "KEY-1");
        // The full URL, including the /gateway path, goes in as the GatewayUrl credential, next to
        // the device id and transaction key that must appear in the request XML.
        credentials.put("GatewayUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway");
        GatewayConfiguration configuration = new GatewayConfiguration();
        configuration.setGatewayType(ProcessorType.TRANSIT);
        configuration.setCredentials(credentials);
        gateway = new TransitTransactionProvider().createGatewayController(configuration, results::add);
    }

    @After
    public void stopGateway() {
        server.stop(0);
    }

    @Test
    public void keyedSaleIsSentAsXmlAndTheApprovalMappedBack() {
        replies.add("<SaleResponse><status>PASS</status><responseCode>A0000</responseCode><responseMessage>Success</responseMessage>"
                + "<authCode>OK1234</authCode><hostReferenceNumber>705912</hostReferenceNumber><transactionID>900123</transactionID>"
                + "<transactionTimestamp>2026-12-17T01:02:03</transactionTimestamp><transactionAmount>12.50</transactionAmount>"
                + "<processedAmount>12.50</processedAmount><tip>2.00</tip><cardType>V</cardType><maskedCardNumber>1111</maskedCardNumber>"
                + "<futureElement>ignored</futureElement></SaleResponse>");

        gateway.process(keyedSale());

        String xml = received.get(0);
        assertTrue(xml, xml.startsWith("<Sale>"));
        assertTrue(xml, xml.contains("<deviceID>88800000123401</deviceID>"));
        assertTrue(xml, xml.contains("<transactionKey>KEY-1</transactionKey>"));
        // A KEYED entry mode is sent as MANUAL.
        assertTrue(xml, xml.contains("<cardDataSource>MANUAL</cardDataSource>"));
        // Amounts go out in currency units with two decimals: 1250 in minor units becomes 12.50,
        // and the 200 tip becomes 2.00.
        assertTrue(xml, xml.contains("<transactionAmount>12.50</transactionAmount>"));
        assertTrue(xml, xml.contains("<tip>2.00</tip>"));
        assertTrue(xml, xml.contains("<cardNumber>4111111111111111</cardNumber>"));
        assertTrue(xml, xml.contains("<expirationDate>1228</expirationDate>"));
        assertTrue(xml, xml.contains("<cvv2>123</cvv2>"));
        // The zip comes from the postal code of the cardholder address set in keyedSale.
        assertTrue(xml, xml.contains("<zip>30301</zip>"));
        // This checks element order and not only presence: the credentials must come before the
        // card data.
        assertTrue(xml, xml.indexOf("<transactionKey>") < xml.indexOf("<cardDataSource>"));

        TransactionResult result = results.get(0);
        assertEquals(TransactionType2.SALE, result.getTransactionType());
        assertTrue(result.isApproved());
        assertFalse(result.isDeclined());
        assertEquals("900123", result.getHostTransactionId());
        assertEquals("OK1234", result.getHostAuthCode());
        // Amounts are converted back the other way: processedAmount 12.50 becomes 1250, and tip
        // 2.00 becomes 200.
        assertEquals(Long.valueOf(1250), result.getApprovedAmount());
        assertEquals(Long.valueOf(200), result.getTipAmount());
        // cardType V maps to CardBrand.VISA, and hostReferenceNumber is parsed to the Long 705912.
        assertEquals(CardBrand.VISA, result.getCardType());
        assertEquals(Long.valueOf(705912), result.getReferenceNumber());
    }

    @Test
    public void declineCodeGivesADeclinedResult() {
        replies.add("<SaleResponse><status>FAIL</status><responseCode>D2020</responseCode>"
                + "<responseMessage>Insufficient funds</responseMessage><transactionID>900124</transactionID></SaleResponse>");

        gateway.process(keyedSale());

        TransactionResult result = results.get(0);
        assertFalse(result.isApproved());
        assertTrue(result.isDeclined());
        // A declined sale is also not completed, and its responseMessage becomes the display
        // message.
        assertFalse(result.isCompleted());
        assertEquals("Insufficient funds", result.getDisplayMessage());
        assertEquals("900124", result.getHostTransactionId());
    }

    @Test
    public void voidRefusedWithD0004IsSentAgainAsAReturn() {
        replies.add("<VoidResponse><status>FAIL</status><responseCode>D0004</responseCode>"
                + "<responseMessage>Transaction already settled</responseMessage></VoidResponse>");
        replies.add("<ReturnResponse><status>PASS</status><responseCode>A0000</responseCode><responseMessage>Success</responseMessage>"
                + "<transactionID>900200</transactionID><returnedAmount>12.50</returnedAmount></ReturnResponse>");

        gateway.process(new TransactionRequest2.Builder(TransactionType2.VOID)
                .setReferenceId("900123")
                .setTotalAmount(1250L)
                .setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER)
                .build());

        // Two requests reached the server, the void and then a return sent after the D0004
        // refusal, and together they used up both queued replies.
        assertEquals(2, received.size());
        assertTrue(received.get(0), received.get(0).startsWith("<Void>"));
        // ReversalReason.VOIDED_BY_CUSTOMER is sent as the voidReason POST_AUTH_USER_DECLINE.
        assertTrue(received.get(0), received.get(0).contains("<voidReason>POST_AUTH_USER_DECLINE</voidReason>"));
        assertTrue(received.get(1), received.get(1).startsWith("<Return>"));
        // The return names the original transaction, 900123, which is the request's reference id.
        assertTrue(received.get(1), received.get(1).contains("<transactionID>900123</transactionID>"));
        // Only one result reaches the callback. The refused void produces none of its own, and the
        // return's result has type REFUND, with returnedAmount 12.50 read as 1250.
        assertEquals(1, results.size());
        assertEquals(TransactionType2.REFUND, results.get(0).getTransactionType());
        assertTrue(results.get(0).isApproved());
        assertEquals(Long.valueOf(1250), results.get(0).getApprovedAmount());
    }

    private static TransactionRequest2 keyedSale() {
        CardData card = new CardData();
        card.setCardDataSource(EntryMode.KEYED);
        card.setPan("4111111111111111");
        card.setExpirationDate("1228");
        card.setCvv2("123");
        card.setCardholderName("PAT SAMPLE");
        com.norvivan.payments.library.domain.Address address = new com.norvivan.payments.library.domain.Address();
        address.setPostalCode("30301");
        card.setCardholderAddress(address);
        return new TransactionRequest2.Builder(TransactionType2.SALE)
                .setTotalAmount(1250L)
                .setTipAmount(200L)
                .setCardData(card)
                .build();
    }

    /**
     * Reads to the end of the stream into one buffer and decodes only once, so a multi-byte UTF-8
     * character split across two 4096-byte reads still decodes intact.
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
}
