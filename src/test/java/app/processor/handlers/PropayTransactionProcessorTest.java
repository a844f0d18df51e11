package app.processor.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.transaction.RequestListener;
import app.transaction.request.TransactionRequest2;
import app.transaction.request.TransactionResult;
import app.transaction.type.TransactionType2;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;

import gateway.GatewayStandIn;
import gateway.GatewayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import payment.model.EntryMode;

/**
 * The ProPay gateway controller (SetPin, then the call) through MerchantRestClient against the
 * gateway stand-in: a keyed sale is authorised and captured, the decline card is declined, and a
 * void goes through once.
 */
@RunWith(RobolectricTestRunner.class)
public class PropayTransactionProcessorTest {

    private GatewayStandIn gateway;
    private RequestListener processor;
    /**
     * Set by the result callback handed to the controller and cleared by run before each request;
     * a non-null value is how run knows a reply has arrived.
     */
    private TransactionResult result;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayStandIn.start(0);
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", GatewayStandIn.USERNAME);
        credentials.put("password", GatewayStandIn.PASSWORD);
        credentials.put("pin", GatewayStandIn.PIN);
        credentials.put("GatewayUrl", gateway.baseUrl());
        GatewayConfiguration configuration = new GatewayConfiguration();
        configuration.setCredentials(credentials);
        processor = new PropayTransactionProvider().createGatewayController(configuration, r -> result = r);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void keyedSaleIsCapturedAndVoidedOnce() {
        TransactionResult sale = run(keyedSale("4111111111111111", 1250L));
        assertTrue(sale.isApproved());
        GatewayState.Transaction held = gateway.state().transaction(sale.getHostTransactionId());
        assertEquals(GatewayState.Status.CAPTURED, held.getStatus());
        assertEquals(1250L, held.getCapturedAmount());
        assertEquals(held.getAuthorizationCode(), sale.getHostAuthCode());

        TransactionResult declined = run(keyedSale(GatewayState.DECLINED_CARD, 1250L));
        assertTrue(declined.isDeclined());
        assertEquals(GatewayState.DECLINED, declined.getResponseCode());

        TransactionRequest2 voidRequest = new TransactionRequest2.Builder(TransactionType2.VOID)
                .setReferenceId(sale.getHostTransactionId()).setTotalAmount(1250L).build();
        assertTrue(run(voidRequest).isApproved());
        assertEquals(GatewayState.Status.VOIDED, gateway.state().transaction(sale.getHostTransactionId()).getStatus());

        TransactionResult second = run(voidRequest);
        assertFalse(second.isApproved());
        assertEquals(GatewayState.INVALID_TRANSACTION, second.getResponseCode());
    }

    private static TransactionRequest2 keyedSale(String cardNumber, long amount) {
        CardData card = new CardData();
        card.setCardDataSource(EntryMode.KEYED);
        card.setPan(cardNumber);
        // An expiry two years ahead, in MMyy form, keeps the card unexpired whenever the test
        // runs.
        card.setExpirationDate(YearMonth.now().plusYears(2).format(DateTimeFormatter.ofPattern("MMyy")));
        card.setCvv2("123");
        return new TransactionRequest2.Builder(TransactionType2.SALE).setTotalAmount(amount)
                .setInvoiceNumber("7").setCardData(card).build();
    }

    /**
     * Blocks for up to ten seconds waiting for the callback, and throws AssertionError on a
     * timeout or an interrupt.
     */
    private TransactionResult run(TransactionRequest2 request) {
        result = null;
        processor.process(request);
        long end = System.currentTimeMillis() + 10000;
        while (result == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result from the gateway");
            }
            // Under Robolectric the main looper only runs posted work when it is idled, so a
            // result callback posted there would never fire without this call.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause between polls keeps the loop from spinning while it waits.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result;
    }
}
