package app.callback;

import app.terminal.model.TerminalRequest;


/**
 * Sends an authorization to the terminal, which then reads the card.
 */
class AuthTenderRunnable implements Runnable {

    final PaymentManager owner;
    final TerminalRequest request;

    AuthTenderRunnable(PaymentManager owner, TerminalRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.terminalIdle.set(false);
        this.owner.terminalController.sendRequest(this.request);
    }
}
