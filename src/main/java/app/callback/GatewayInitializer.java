/*
 * Sets up the payment gateway. initialize records the event listener, warns through it about
 * unsupported processor types, and starts the gateway with the application context and a
 * configuration built from the terminal model and processor type. The three getters return the
 * action codes and AID lists that the base class stores.
 */
package app.callback;

import android.content.Context;

import app.transaction.type.ProcessorType;
import payment.model.TerminalModel;
import app.terminal.TerminalEventListener;

import com.norvivan.payments.library.domain.AidConfiguration;
import com.norvivan.payments.library.domain.TerminalActionCodes;

import java.util.List;
import java.util.Map;

class GatewayInitializer extends GatewayBase {

    @Override
    public void initialize(Context context, TerminalModel terminalDescriptor,
                                        ProcessorType gatewayType, TerminalEventListener listener) {
        // Stored before the type check, which already calls this listener.
        this.eventListener = listener;

        // Only ProPay and TransIT are supported; other types are reported but initialization continues
        if (gatewayType != ProcessorType.PROPAY && gatewayType != ProcessorType.TRANSIT) {
            // A null gatewayType passes both inequality checks and then throws
            // NullPointerException at name().
            listener.onDisplayMessage("Invalid gateway type. GatewayType=[" + gatewayType.name() + "].");
        }

        // Only the application context is handed on, never the caller's own context.
        start(context.getApplicationContext(), createConfiguration(terminalDescriptor, gatewayType));
    }

    @Override
    public Map<String, TerminalActionCodes> getTerminalActionCodes() {
        // Returns the stored map itself; no copy is made here.
        return terminalActionCodes;
    }

    @Override
    public List<AidConfiguration> getSecondaryAidConfigurations() {
        return secondaryAidConfigurations;
    }

    @Override
    public List<AidConfiguration> getPrimaryAidConfigurations() {
        return primaryAidConfigurations;
    }
}
