/*
 * Tests the reader session that DefaultTerminalFactory builds for a Bluetooth terminal, driven
 * against StandInReader. setUp clears any presented card, powers the reader on and gives it an
 * identity whose address matches the configured host. It then creates the session with Events as
 * its listener. Each test connects, may present a card and send a request, then uses await to wait
 * for the callback it expects. await is package-visible and is reused by ReaderSaleTest.
 */
package app.device.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.emv.flow.SessionStep;
import app.emv.flow.TerminalStateChange;
import app.terminal.TerminalListener;
import app.terminal.TerminalSession;
import app.terminal.model.CardSelectionResult;
import app.terminal.model.TerminalRequest;
import app.terminal.model.TerminalResponse;

import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import payment.model.ConnectionType2;
import payment.model.DeviceErrorType;
import payment.model.TerminalModel;
import standin.StandInReader;

/**
 * The reader session of DefaultTerminalFactory, over the Moby device classes and the stand-in
 * reader.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    /**
     * Records what the session reports: the last connect info, error and card-selection result,
     * and every state change in order.
     */
    private final Events events = new Events();
    private TerminalSession session;

    @Before
    public void setUp() {
        // StandInReader holds static state, so the card a previous test presented is cleared
        // first.
        StandInReader.present(null);
        StandInReader.setOn(true);
        // The identity's address is the one set as the host below.
        StandInReader.setIdentity("MOBY0042", "2.1.7", "00:11:22:33:44:55", "MOBY3000");
        TerminalConfiguration config = new TerminalConfiguration();
        config.setTerminalType(TerminalModel.INGENICO_MOBY_3000);
        config.setConnectionType(ConnectionType2.BLUETOOTH);
        config.setHost("00:11:22:33:44:55");
        session = new DefaultTerminalFactory().createSession(RuntimeEnvironment.getApplication(),
                config, new TransactionConfiguration(), events);
    }

    @Test
    public void cardReadErrorEndsTheTenderWithAnError() {
        session.connect();
        // The request is sent only once the session reports a connection.
        await(() -> events.connected != null);
        StandInReader.present(new StandInReader.Card("4111111111111111", "2812", "CARD/TEST",
                StandInReader.Entry.CHIP).unreadable());
        TerminalRequest request = new TerminalRequest(SessionStep.TENDER_GOODS);
        request.setTotalAmount(1250);
        session.sendRequest(request);
        await(() -> events.error != null);
        assertEquals(DeviceErrorType.TRANSACTION_ERROR, events.error);
        assertTrue(events.states.contains(TerminalStateChange.CARD_READ_ERROR));
        assertNull(events.interaction);
    }

    /**
     * With the reader off, connect reports INITIALIZATION_ERROR and onConnected never fires.
     */
    @Test
    public void noReaderAtTheAddressFailsTheConnect() {
        StandInReader.setOn(false);
        session.connect();
        await(() -> events.error != null);
        assertEquals(DeviceErrorType.INITIALIZATION_ERROR, events.error);
        assertNull(events.connected);
    }

    /**
     * Polls the condition every 10 ms for up to 10 seconds, idling the main looper each pass so
     * posted callbacks run. The timeout's AssertionError is an Error, so it escapes the catch
     * directly; an exception the condition throws is wrapped in an AssertionError instead.
     */
    static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static class Events implements TerminalListener {
        /**
         * Volatile so values written by callbacks on other threads are seen by await's polling.
         */
        volatile TerminalInfo connected;
        volatile DeviceErrorType error;
        volatile CardSelectionResult interaction;
        final List<TerminalStateChange> states = new ArrayList<>();

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onTerminalInfoUpdated(TerminalInfo info) {
        }

        @Override
        public void onConnected(TerminalInfo info) {
            connected = info;
        }

        @Override
        public void onError(DeviceErrorType type, String message) {
            error = type;
        }

        @Override
        public void onInteractionRequest(CardSelectionResult result) {
            interaction = result;
        }

        @Override
        public void onTerminalResponseReceived(TerminalResponse terminalResponse) {
        }

        @Override
        public void onTerminalStatusUpdate(TerminalStateChange stateChange) {
            states.add(stateChange);
        }
    }
}
