package app.callback;

import android.content.Context;

import app.terminal.TerminalConfigSource;
import app.terminal.TerminalEventListener;
import app.transaction.type.ProcessorType;

import com.norvivan.payments.library.domain.AidConfiguration;
import com.norvivan.payments.library.domain.TerminalActionCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payment.model.TerminalModel;

/**
 * Holds the terminal action codes and AID lists that a gateway configures on a PIN-pad terminal.
 * The subclass picks the configuration for a terminal model and gateway and starts it; start
 * stores it and tells the listener that configuring is finished.
 */
abstract class GatewayBase implements TerminalConfigSource {

    TerminalEventListener eventListener;
    Map<String, TerminalActionCodes> terminalActionCodes = new HashMap<>();
    List<AidConfiguration> primaryAidConfigurations = new ArrayList<>();
    List<AidConfiguration> secondaryAidConfigurations = new ArrayList<>();

    /**
     * The action codes, keyed by card brand, for this terminal model and gateway. None are set
     * here, so the terminal keeps its own.
     */
    Map<String, TerminalActionCodes> createConfiguration(TerminalModel terminalModel, ProcessorType processorType) {
        return new HashMap<>();
    }

    void start(Context context, Map<String, TerminalActionCodes> configuration) {
        terminalActionCodes = configuration;
        if (eventListener != null) {
            eventListener.onFinished();
        }
    }
}
