/*
 * Callback that receives either terminal information or a PaymentError describing a failure.
 */
package terminal.callback;

import com.norvivan.payments.library.domain.TerminalInfo;
import payment.error.PaymentError;

public interface TerminalListener {
    void onTerminalInfo2(TerminalInfo terminalInfo2);

    void onError2(PaymentError error);
}
