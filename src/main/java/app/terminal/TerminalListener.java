package app.terminal;

import app.emv.flow.TerminalStateChange;
import app.terminal.model.CardSelectionResult;
import app.terminal.model.TerminalResponse;

import com.norvivan.payments.library.domain.TerminalInfo;

import payment.model.DeviceErrorType;

/**
 * Events from a TerminalSession, passed in through TerminalSessionFactory.createSession. Card
 * selections and terminal responses arrive as model objects.
 */
public interface TerminalListener {

    void onStarted();

    void onTerminalInfoUpdated(TerminalInfo info);

    void onTerminalInfoCleared(TerminalInfo info);

    void onPrompt(DeviceErrorType type, String message);

    void onCardSelected(CardSelectionResult result);

    void onResponseReceived(TerminalResponse terminalResponse);

    void onStateChanged(TerminalStateChange stateChange);
}
