/*
 * Runs card-present sales end to end. PaymentManager's registered reader session uses the
 * configured terminal model, a card is presented to StandInReader, and the gateway is an
 * in-process HTTP server. The server records each call name and its last JSON body. It gives
 * session S-1 on SetPin and approves every other call as T-7 for 1250, without checking the
 * session or card. The @Before method also resets and identifies the reader, initialises
 * PaymentManager with terminal, transaction and gateway settings, and waits for connect to report
 * the reader's identity. Each test then presents a chip or swiped card, sells, and inspects the
 * authorisation body.
 */
package app.device.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.callback.PaymentManager;
import app.payment.service.TransactionCallback;
import app.transaction.type.ProcessorType;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import payment.error.PaymentError;
import payment.model.CardType;
import payment.model.ConnectionType2;
import payment.model.CurrencyCode;
import payment.model.EntryMode;
import payment.model.TerminalModel;
import payment.model.TransactionResponse2;
import payment.model.TransactionStatus;
import payment.model.TransactionType2;
import standin.StandInReader;

/**
 * Sales through PaymentManager, the registered reader session (DefaultTerminalFactory, then
 * DeviceManager) and the Moby 3000 device classes, with a card presented to the stand-in reader,
 * against a loopback ProPay gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSaleTest {

    private HttpServer server;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Keyed by call name, so a call made twice keeps only its last body.
     */
    private final Map<String, JsonObject> bodies = new HashMap<>();

    @Before
    public void connectReader() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String call = exchange.getRequestURI().getPath().substring(1);
            calls.add(call);
            bodies.put(call, JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject());
            // Unlike the keyed-sale gateway, this one checks no session token or card, so the
            // tests rest on which call was made and what its body holds.
            String reply = call.equals("SetPin")
                    ? "{\"ResultCode\":0,\"SessionToken\":\"S-1\"}"
                    : "{\"Result\":{\"ResultValue\":\"SUCCESS\",\"ResultCode\":\"00\",\"ResultMessage\":\"Approved\"},"
                    + "\"Transaction\":{\"TransactionId\":\"T-7\",\"AuthorizationCode\":\"A777\",\"Amount\":1250}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        // Clears any card a previous test presented; StandInReader state is static and outlives
        // each test.
        StandInReader.present(null);
        StandInReader.setOn(true);
        StandInReader.setIdentity("MOBY0042", "2.1.7", "00:11:22:33:44:55", "MOBY3000");
        // Set so the connect callback can be checked for this battery level.
        StandInReader.setBatteryLevel(64);
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", "merchant");
        credentials.put("pin", "1234");
        credentials.put("GatewayUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        GatewayConfiguration gateway = new GatewayConfiguration();
        gateway.setGatewayType(ProcessorType.PROPAY);
        gateway.setCredentials(credentials);
        TerminalConfiguration terminal = new TerminalConfiguration();
        terminal.setTerminalType(TerminalModel.INGENICO_MOBY_3000);
        terminal.setConnectionType(ConnectionType2.BLUETOOTH);
        terminal.setHost("00:11:22:33:44:55");
        TransactionConfiguration transaction = new TransactionConfiguration();
        transaction.setCurrencyCode(CurrencyCode.USD);
        // The terminal configuration must be in place before connect, which opens the session to
        // the reader at the configured host.
        PaymentManager.getInstance().initialize(RuntimeEnvironment.getApplication(), terminal, transaction, gateway);

        final TerminalInfo[] connected = new TerminalInfo[1];
        // Takes the terminal.callback listener type; any connect error becomes an AssertionError.
        PaymentManager.getInstance().connect(new terminal.callback.TerminalListener() {
            @Override
            public void onTerminalInfo2(TerminalInfo info) {
                connected[0] = info;
            }

            @Override
            public void onError2(PaymentError error) {
                throw new AssertionError("connect failed: " + error);
            }
        });
        // Reuses the polling helper from DeviceManagerTest, which idles the main looper while
        // waiting.
        DeviceManagerTest.await(() -> connected[0] != null);
        // Serial, app version and battery come from the identity and battery level given to
        // StandInReader above.
        assertEquals("MOBY0042", connected[0].getSerialNumber());
        assertEquals("2.1.7", connected[0].getAppVersion());
        assertEquals(Integer.valueOf(64), connected[0].getBatteryLevel());
    }

    @After
    public void stopGateway() {
        server.stop(0);
    }

    /**
     * A chip card leads to an EMV authorisation with entry mode SCR. The EmvData hex must hold the
     * fragments checked below and must not contain the plain PAN. WAITING_FOR_CARD must be among
     * the reported statuses.
     */
    @Test
    public void chipSaleSendsTheCardsEmvDataAndTheCardApproves() {
        StandInReader.present(new StandInReader.Card("4111111111111111", "2812", "CARD/TEST", StandInReader.Entry.CHIP));

        Result sale = sell();

        assertNull(sale.error);
        assertEquals(TransactionResponse2.APPROVED, sale.response.getTransactionResult());
        assertEquals(EntryMode.SCR, sale.response.getCardDataSourceType());
        assertTrue(calls.toString(), calls.contains("AuthorizeEmv"));
        String emvData = bodies.get("AuthorizeEmv").get("EmvData").getAsString();
        assertTrue(emvData, emvData.contains("5F2009434152442F54455354"));
        assertTrue(emvData, emvData.contains("9F0206000000001250"));
        assertTrue(emvData, emvData.contains("9F2608") && emvData.contains("9F270180"));
        assertFalse(emvData, emvData.contains("4111111111111111"));
        assertTrue(sale.statuses.contains(TransactionStatus.WAITING_FOR_CARD));
    }

    /**
     * A swiped card leads to a swipe authorisation with entry mode MSR; the track text is compared
     * exactly, and a KSN field must be present.
     */
    @Test
    public void swipedSaleSendsTheTrack() {
        StandInReader.present(new StandInReader.Card("5454545454545454", "2711", "CARD/TEST", StandInReader.Entry.SWIPE));

        Result sale = sell();

        assertNull(sale.error);
        assertEquals(TransactionResponse2.APPROVED, sale.response.getTransactionResult());
        assertEquals(EntryMode.MSR, sale.response.getCardDataSourceType());
        assertTrue(calls.toString(), calls.contains("AuthorizeCardSwipe"));
        JsonObject swipe = bodies.get("AuthorizeCardSwipe").getAsJsonObject("SwipeCardData");
        assertEquals("5454545454545454D2711101", swipe.get("EncryptedTrackData").getAsString());
        assertTrue(swipe.has("Ksn"));
    }

    /**
     * No keyed card data is set, so the card must come from the connected reader; it waits for
     * either callback through the shared await helper.
     */
    private static Result sell() {
        TransactionRequest request = new TransactionRequest();
        request.setTransactionType(TransactionType2.SALE);
        request.setTotal(1250L);
        request.setTip(0L);
        request.setTenderType(CardType.CREDIT);
        request.setInvoiceNumber("42");
        Result result = new Result();
        PaymentManager.getInstance().startTransaction(request, result);
        DeviceManagerTest.await(() -> result.response != null || result.error != null);
        return result;
    }

    /**
     * Reads the request body to its end in 4 KB chunks and decodes it as UTF-8.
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
     * Keeps the final response or error and every status update in arrival order; the statuses
     * list is copy-on-write because callbacks may add while the test reads.
     */
    private static class Result implements TransactionCallback {
        volatile TransactionResponse response;
        volatile PaymentError error;
        final List<TransactionStatus> statuses = new CopyOnWriteArrayList<>();

        @Override
        public void onStatusUpdate(TransactionStatus status) {
            statuses.add(status);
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
