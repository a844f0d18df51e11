package app.callback;

import app.terminal.model.TerminalInteractionResult;


/**
 * Hands the gateway result of a chip or contactless card back to the terminal.
 */
class HostResponseRunnable implements Runnable {

    final PaymentManager owner;
    final TerminalInteractionResult result;

    HostResponseRunnable(PaymentManager owner, TerminalInteractionResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.terminalController.handleInteraction(this.result);
    }
}
