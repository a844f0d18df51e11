/*
 * Tells callers which terminal models exist and how each one can connect, and builds a
 * DeviceManager session from a context, two configurations and a listener. getConnectionTypes
 * looks a model up in a switch and returns a new array of transports. createSession checks all
 * four inputs for null before it constructs anything.
 */
package app.device.manager;

import android.content.Context;

import app.terminal.TerminalListener;
import app.terminal.TerminalSession;
import app.terminal.TerminalSessionFactory;

import payment.model.ConnectionType2;
import payment.model.TerminalModel;

import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TransactionConfiguration;

import java.util.Objects;

public class DefaultTerminalFactory implements TerminalSessionFactory {

    @Override
    public TerminalModel[] getTerminalTypes() {
        // Returns every TerminalModel, including any that getConnectionTypes has no case
        // for; those throw there.
        return TerminalModel.values();
    }

    @Override
    public ConnectionType2[] getConnectionTypes(TerminalModel terminal) throws IllegalArgumentException {
        // A switch on a null enum would throw NullPointerException, so null is turned into
        // IllegalArgumentException here first.
        if (terminal == null) {
            throw new IllegalArgumentException("getConnectionTypes() called with null argument.");
        }
        switch (terminal) {
            case INGENICO_RP450C:
                // A new array is built on each call, so a caller that changes it cannot affect
                // later results.
                return new ConnectionType2[]{ConnectionType2.AUDIO_JACK, ConnectionType2.BLUETOOTH};
            case ROAM_G5X_TSYS_DECRYPTION:
            // Falls through with the case above, so both models are audio-jack only.
            case INGENICO_RP350:
                return new ConnectionType2[]{ConnectionType2.AUDIO_JACK};
            case INGENICO_RP45BT:
            case INGENICO_MOBY_3000:
            case INGENICO_MOBY_8500:
                return new ConnectionType2[]{ConnectionType2.BLUETOOTH};
            default:
                throw new IllegalArgumentException(
                        "getConnectionTypes() called with unsupported terminal = [" + terminal + "].");
        }
    }

    @Override
    public TerminalSession createSession(Context context,
                                         TerminalConfiguration configuration,
                                         TransactionConfiguration transactionConfig,
                                         TerminalListener listener) throws IllegalArgumentException {
        // Each check throws NullPointerException on null, so no session is built unless all four
        // arguments are present.
        Objects.requireNonNull(context);
        Objects.requireNonNull(configuration);
        Objects.requireNonNull(transactionConfig);
        Objects.requireNonNull(listener);
        // Passes the application-wide context rather than the one given, so the session does not
        // keep a short-lived context such as an Activity reachable.
        return new DeviceManager(context.getApplicationContext(), configuration, transactionConfig, listener);
    }
}
