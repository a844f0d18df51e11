package app.terminal;

/**
 * Listener passed to TerminalConfigSource.initialize for display messages and completion.
 */
public interface TerminalEventListener {

    void onDisplayMessage(String message);

    void onFinished();

}
