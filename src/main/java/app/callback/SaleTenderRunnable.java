package app.callback;

import app.terminal.model.TerminalRequest;


/**
 * Sends a sale to the terminal, which then reads the card.
 */
class SaleTenderRunnable implements Runnable {

    final PaymentManager owner;
    final TerminalRequest request;

    SaleTenderRunnable(PaymentManager owner, TerminalRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.terminalIdle.set(false);
        this.owner.terminalController.sendRequest(this.request);
    }
}
