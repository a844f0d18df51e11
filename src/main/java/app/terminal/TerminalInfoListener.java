/*
 * Callback interface that receives either a PaymentError on failure or the TerminalInfo once it
 * arrives.
 */
package app.terminal;

import com.norvivan.payments.library.domain.TerminalInfo;

import payment.error.PaymentError;

public interface TerminalInfoListener {

    void onFailure(PaymentError error);

    void onTerminalInfoReceived(TerminalInfo terminalInfo);

}
