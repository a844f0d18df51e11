/*
 * Describes the reading terminal for a gateway request: how it can authenticate the cardholder,
 * read cards and show output, and where it operates. Its four fields share their types with
 * TerminalConfiguration, where the input capability is named capability instead. Nothing in these
 * classes copies values from one to the other.
 */
package com.norvivan.payments.library.domain;

import app.sdk.payments.core.enums.CardReadCapability;
import payment.model.OutputCapability;
import payment.model.TerminalCapability;
import payment.model.TerminalLocation;

/**
 * The capabilities of the terminal that read the card, sent with a gateway request.
 */
public class TerminalCapabilities {
    private TerminalCapability mAuthenticationCapability;
    /**
     * Unlike the other three fields, this one is typed by an SDK enum rather than a payment.model
     * type.
     */
    private CardReadCapability mInputCapability;
    private OutputCapability mOutputCapability;
    private TerminalLocation mOperatingEnvironment;

    public TerminalCapability getAuthenticationCapability() {
        return mAuthenticationCapability;
    }

    public void setAuthenticationCapability(TerminalCapability authenticationCapability) {
        mAuthenticationCapability = authenticationCapability;
    }

    public CardReadCapability getInputCapability() {
        return mInputCapability;
    }

    public void setInputCapability(CardReadCapability inputCapability) {
        mInputCapability = inputCapability;
    }

    public OutputCapability getOutputCapability() {
        return mOutputCapability;
    }

    public void setOutputCapability(OutputCapability outputCapability) {
        mOutputCapability = outputCapability;
    }

    public TerminalLocation getOperatingEnvironment() {
        return mOperatingEnvironment;
    }

    public void setOperatingEnvironment(TerminalLocation operatingEnvironment) {
        mOperatingEnvironment = operatingEnvironment;
    }
}
