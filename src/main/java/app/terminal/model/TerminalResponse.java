/*
 * Terminal reply passed to TerminalListener.onTerminalResponseReceived. It has a SessionStep fixed
 * at construction, plus an authorization decision and card data that stay null until their setters
 * run.
 */
package app.terminal.model;

import app.emv.flow.AuthorizationResult;
import app.emv.flow.SessionStep;

import com.norvivan.payments.library.domain.CardData;

import java.util.Objects;

public class TerminalResponse {

    private final SessionStep terminalAction;
    private AuthorizationResult terminalDecisionType;
    private CardData cardData;
    private String message;

    public TerminalResponse(SessionStep terminalAction) {
        this.terminalAction = terminalAction;
    }

    public void setTerminalDecisionType(AuthorizationResult terminalDecisionType) {
        this.terminalDecisionType = terminalDecisionType;
    }


    public SessionStep getTerminalAction() {
        return terminalAction;
    }

    public AuthorizationResult getTerminalDecisionType() {
        return terminalDecisionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TerminalResponse)) return false;
        TerminalResponse that = (TerminalResponse) o;
        // Action and decision are compared by identity and card data with Objects.equals. Two
        // responses with the same step and decision and null card data therefore count as equal.
        return terminalAction == that.terminalAction &&
                terminalDecisionType == that.terminalDecisionType &&
                Objects.equals(cardData, that.cardData) &&
                Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(terminalAction, terminalDecisionType, cardData, message);
    }

    @Override
    public String toString() {
        // cardData is left out of the string, so printing or logging a response does not include
        // its card data.
        return "TerminalResponse{" +
                "mTerminalAction=" + terminalAction +
                ", mTerminalDecisionType=" + terminalDecisionType +
                ", mMessage='" + message + '\'' +
                '}';
    }

    public CardData getCardData() {
        return cardData;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }
}
