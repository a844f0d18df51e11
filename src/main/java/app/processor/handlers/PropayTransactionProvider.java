/*
 * Ties the gateway controller to the terminals and processor type it serves: each
 * createGatewayController call builds a new TransactionProcessor with the given configuration and
 * result listener.
 */
package app.processor.handlers;

import app.transaction.RequestListener;
import app.transaction.ResultListener;
import app.transaction.TransactionProvider;
import app.transaction.type.ProcessorType;

import com.norvivan.payments.library.domain.GatewayConfiguration;

import payment.model.TerminalModel;

/**
 * Creates the ProPay gateway controller for the ProPay terminals (Moby 3000 and Moby 8500).
 */
public class PropayTransactionProvider implements TransactionProvider {

    @Override
    public RequestListener createGatewayController(GatewayConfiguration configuration, ResultListener listener) {
        return new TransactionProcessor(configuration, listener);
    }

    @Override
    public TerminalModel[] getTerminalTypes() {
        // Returns a new array on each call, listing two terminal models; the only processor type
        // is PROPAY.
        return new TerminalModel[]{TerminalModel.INGENICO_MOBY_3000, TerminalModel.INGENICO_MOBY_8500};
    }

    @Override
    public ProcessorType[] getProcessorTypes() {
        return new ProcessorType[]{ProcessorType.PROPAY};
    }
}
