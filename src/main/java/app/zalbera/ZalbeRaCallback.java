package app.zalbera;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;

/**
 * Callback interface for ZalbeRa operations.
 */
public interface ZalbeRaCallback {
    /**
     * Called with the payment terminal response.
     *
     * @param response   ZalbeRaResponse object containing payment terminal response
     */
    void iM3TerminalOnResponse(ZalbeRaResponse response);

    /**
     * Called when the operation is cancelled.
     *
     * @param actionType the operation type that was cancelled
     */
    void iM3TerminalOnCancel(ZalbeRaAction actionType);

    /**
     * Called when an error occurs during terminal communication.
     *
     * @param errorMessage  error message
     * @param errorLogEntry error information for logging
     */
    void iM3TerminalOnError(String errorMessage, String errorLogEntry);

    /**
     * Called when the terminal requires user interaction to continue.
     *
     * @param interaction ZalbeRaInteraction object with interaction type and message
     */
    void iM3TerminalOnInteractionRequired(ZalbeRaInteraction interaction);
}
