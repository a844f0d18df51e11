/*
 * Interface that creates a gateway controller from a gateway configuration and a result listener,
 * possibly throwing PaymentException. It also lists the supported terminal models and processor
 * types.
 */
package app.transaction;

import app.transaction.type.ProcessorType;

import com.norvivan.payments.library.domain.GatewayConfiguration;

import payment.error.PaymentException;
import payment.model.TerminalModel;

public interface TransactionProvider {

    RequestListener createGatewayController(GatewayConfiguration dsData, ResultListener listener)
            throws PaymentException;

    TerminalModel[] getTerminalTypes();

    ProcessorType[] getProcessorTypes();
}
