package app.terminal.model;

import app.emv.flow.ProcessingStep;

import com.norvivan.payments.library.domain.CardData;

/**
 * Only the interaction step is fixed at construction. Selected AIDs, index and card data start
 * null and are set afterwards.
 */
public class CardSelectionResult {

    private String[] selectedAids;
    private Long selectedIndex;
    private CardData cardData;
    private final ProcessingStep interaction;

    public CardSelectionResult(ProcessingStep interaction) {
        this.interaction = interaction;
    }

    /**
     * Returns the stored array itself, so changes made to it show through here.
     */
    public String[] getSupportedApplications() {
        return selectedAids;
    }

    public CardData getCardData() {
        return cardData;
    }

    public Long getFinalTransactionAmount() {
        return selectedIndex;
    }

    public ProcessingStep getInteractionType() {
        return interaction;
    }

    public void setSelectedAids(String[] selectedAids) {
        this.selectedAids = selectedAids;
    }

    public void setSelectedIndex(Long selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }
}
