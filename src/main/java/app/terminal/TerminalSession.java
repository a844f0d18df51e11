/*
 * Interface for driving a terminal session: connect, start, send requests, answer interactions
 * with a TerminalInteractionResult, cancel and disconnect.
 */
package app.terminal;

import app.terminal.model.TerminalInteractionResult;
import app.terminal.model.TerminalRequest;

public interface TerminalSession {

    void start();

    void handleInteraction(TerminalInteractionResult result);

    void sendRequest(TerminalRequest request);

    void cancel();

    void connect();

    void disconnect();

}
