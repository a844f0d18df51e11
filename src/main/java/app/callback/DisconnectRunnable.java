/*
 * A Runnable that calls disconnect on the manager's terminal controller and changes no manager
 * state itself.
 */
package app.callback;


/**
 * Ends the terminal session.
 */
class DisconnectRunnable implements Runnable {

    final PaymentManager owner;

    DisconnectRunnable(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.terminalController.disconnect();
    }
}
