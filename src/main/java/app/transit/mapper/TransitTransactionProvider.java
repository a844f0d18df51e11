/*
 * Plugs one gateway into the transaction framework. Each createGatewayController call builds a new
 * TransitTransactionProcessor from the given configuration and result listener. The two getters
 * declare what that processor serves: four terminal models and the single TRANSIT processor type.
 * Both getters build a fresh array on every call, so a caller may change one without affecting
 * later results.
 */
package app.transit.mapper;

import app.transaction.RequestListener;
import app.transaction.ResultListener;
import app.transaction.TransactionProvider;
import app.transaction.type.ProcessorType;

import com.norvivan.payments.library.domain.GatewayConfiguration;

import payment.model.TerminalModel;

/**
 * Creates the TransIT gateway controller for the TransIT terminals (RP450, RP45BT, Moby 3000 and
 * Moby 8500).
 */
public class TransitTransactionProvider implements TransactionProvider {

    @Override
    public RequestListener createGatewayController(GatewayConfiguration configuration, ResultListener listener) {
        return new TransitTransactionProcessor(configuration, listener);
    }

    @Override
    public TerminalModel[] getTerminalTypes() {
        return new TerminalModel[]{TerminalModel.INGENICO_RP450C, TerminalModel.INGENICO_RP45BT,
                TerminalModel.INGENICO_MOBY_3000, TerminalModel.INGENICO_MOBY_8500};
    }

    @Override
    public ProcessorType[] getProcessorTypes() {
        return new ProcessorType[]{ProcessorType.TRANSIT};
    }
}
