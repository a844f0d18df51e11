/*
 * Data holder for a card-selection interaction request. It carries the processing step, plus
 * optional candidate applications, a final amount and card data. Only the step is final; the other
 * three fields are changed through plain setters, and the getters return the stored references as
 * they are.
 */
package app.terminal.model;

import app.emv.flow.ProcessingStep;

import com.norvivan.payments.library.domain.CardData;

/**
 * Only the interaction step is fixed at construction. Supported applications, final amount and
 * card data start null and are set afterwards.
 */
public class CardSelectionResult {

    private String[] supportedApplications;
    /**
     * Boxed Long, so null means no final amount has been set; code that unboxes it must check for
     * null first.
     */
    private Long finalTransactionAmount;
    private CardData cardData;
    private final ProcessingStep interaction;

    public CardSelectionResult(ProcessingStep interaction) {
        this.interaction = interaction;
    }

    public String[] getSupportedApplications() {
        return supportedApplications;
    }

    public CardData getCardData() {
        return cardData;
    }

    public Long getFinalTransactionAmount() {
        return finalTransactionAmount;
    }

    public ProcessingStep getInteractionType() {
        return interaction;
    }

    public void setSupportedApplications(String[] supportedApplications) {
        this.supportedApplications = supportedApplications;
    }

    public void setFinalTransactionAmount(Long finalTransactionAmount) {
        this.finalTransactionAmount = finalTransactionAmount;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }
}
