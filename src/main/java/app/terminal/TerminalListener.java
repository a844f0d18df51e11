package app.terminal;

import app.emv.flow.TerminalStateChange;
import app.terminal.model.CardSelectionResult;
import app.terminal.model.TerminalResponse;

import com.norvivan.payments.library.domain.TerminalInfo;

import payment.model.DeviceErrorType;

/**
 * Events from a TerminalSession, passed in through TerminalSessionFactory.createSession. Interaction
 * requests and terminal responses arrive as model objects.
 */
public interface TerminalListener {

    void onDisconnected();

    void onTerminalInfoUpdated(TerminalInfo info);

    void onConnected(TerminalInfo info);

    void onError(DeviceErrorType type, String message);

    void onInteractionRequest(CardSelectionResult result);

    void onTerminalResponseReceived(TerminalResponse terminalResponse);

    void onTerminalStatusUpdate(TerminalStateChange stateChange);
}
