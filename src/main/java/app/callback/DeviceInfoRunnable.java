package app.callback;


/**
 * Asks the terminal session for its info; it answers through onTerminalInfoUpdated.
 */
class DeviceInfoRunnable implements Runnable {

    final PaymentManager owner;

    DeviceInfoRunnable(PaymentManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.terminalController.start();
    }
}
