package app.callback;


/**
 * Connects the terminal session; the result arrives through the terminal listener.
 */
class ConnectRunnable implements Runnable {

    final PaymentManager owner;

    ConnectRunnable(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.connectPending.set(true);
        this.owner.terminalController.connect();
    }
}
