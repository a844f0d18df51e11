package app.zalbera;

import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;

/**
 * Represents a payment terminal session created by
 * {@link ZalbeRaProvider#createSession}.
 */
public interface ZalbeRaSession {

    /**
     * Sends a request to the payment terminal.
     *
     * @param request the ZalbeRaRequest to send to terminal
     */
    void sendRequest(ZalbeRaRequest request);

    /**
     * Handles a user response to an interaction prompt from the terminal.
     *
     * @param response the user's response to the interaction
     */
    void handleInteraction(ZalbeRaInteraction response);

    /**
     * Indicates if the session is currently active.
     */
    boolean isActive();
}
