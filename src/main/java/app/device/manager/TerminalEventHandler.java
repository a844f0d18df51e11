/*
 * Receives reader-controller events and writes them into the terminal held by the owner. Terminal
 * and version info are stored, executingCommand is set when a command starts and cleared when the
 * reader waits again, completion goes to the owner, and errors go to the terminal's handleError.
 * Each callback logs and then updates or forwards, keeping no state of its own beyond the owner
 * reference.
 */
package app.device.manager;

import com.norvivan.payments.library.domain.TerminalInfo;

import timber.log.Timber;

import payment.model.DeviceErrorType;

import reader.core.info.ReaderVersionInfo;

class TerminalEventHandler implements ReaderController.TerminalEventListener {

    final DeviceManager.TerminalCallbacks owner;

    TerminalEventHandler(DeviceManager.TerminalCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onTerminalInfo(TerminalInfo terminalInfo) {
        Timber.d("onTerminalInfo() called with: terminalInfo=[%s]", terminalInfo);
        // Stored before the serial-number listener runs, so the listener and later readers see the
        // same info; with no listener set, the info is only stored.
        owner.terminal.terminalInfo = terminalInfo;
        if (owner.terminal.serialNumberListener != null) {
            owner.terminal.serialNumberListener.onSerialNumber(owner.terminal.terminalInfo.getSerialNumber());
        }
    }


    @Override
    public void onWaitingForCommand() {
        Timber.d("onWaitingForCommand() called.");
        owner.terminal.executingCommand = false;
    }

    @Override
    public void onExecutingCommand() {
        Timber.d("onExecutingCommand() called.");
        owner.terminal.executingCommand = true;
    }

    @Override
    public void onReaderVersionInfo(ReaderVersionInfo readerVersionInfo) {
        Timber.d("onReaderVersionInfo() called with: readerVersionInfo=[%s]", readerVersionInfo);
        owner.terminal.readerVersionInfo = readerVersionInfo;
    }

    @Override
    public void onComplete() {
        Timber.d("onComplete() called.");
        owner.onComplete();
    }

    @Override
    public void onError(DeviceErrorType errorType, String errorMessage) {
        Timber.d("onError() called with: errorType=[%s], error=[%s]", errorType, errorMessage);
        owner.terminal.handleError(errorType, errorMessage);
    }
}
