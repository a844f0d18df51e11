/*
 * A Runnable that carries the cardholder's result together with a terminal interaction result; run
 * passes only the terminal interaction result to the terminal controller's handleInteraction.
 */
package app.callback;

import app.terminal.model.TerminalInteractionResult;
import com.norvivan.payments.library.domain.CardholderInteractionResult;


/**
 * Hands the cardholder's answer to a terminal prompt back to the terminal.
 */
class SendInteractionResultRunnable implements Runnable {

    final PaymentManager owner;
    final CardholderInteractionResult interactionResult;
    final TerminalInteractionResult result;

    SendInteractionResultRunnable(PaymentManager owner, CardholderInteractionResult interactionResult, TerminalInteractionResult result) {
        this.owner = owner;
        this.interactionResult = interactionResult;
        this.result = result;
    }

    @Override
    public void run() {
        // This is the same call HostResponseRunnable makes for gateway results.
        this.owner.terminalController.handleInteraction(this.result);
    }
}
