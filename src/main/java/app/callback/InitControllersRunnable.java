package app.callback;

import app.emv.flow.SessionStep;
import app.terminal.TerminalEventListener;
import app.terminal.model.TerminalRequest;
import app.transaction.type.ProcessorType;

import payment.model.TerminalModel;

/**
 * Configures a PIN-pad terminal for the gateway once it has connected: when the gateway's
 * configuration is ready, a SETUP request goes to the terminal, whose SETUP response completes the
 * pending connect.
 */
class InitControllersRunnable implements Runnable, TerminalEventListener {

    final PaymentManager owner;
    final TerminalModel terminalModel;
    final ProcessorType processorType;

    InitControllersRunnable(PaymentManager owner, TerminalModel terminalModel, ProcessorType processorType) {
        this.owner = owner;
        this.terminalModel = terminalModel;
        this.processorType = processorType;
    }

    @Override
    public void run() {
        new GatewayInitializer().initialize(this.owner.context, this.terminalModel, this.processorType, this);
    }

    @Override
    public void onDisplayMessage(String message) {
        // Configuring runs while connecting, before any transaction callback could show it
    }

    @Override
    public void onFinished() {
        TerminalRequest request = new TerminalRequest(SessionStep.SETUP);
        request.setTerminalConfiguration(this.owner.terminalConfig);
        this.owner.terminalController.sendRequest(request);
    }
}
