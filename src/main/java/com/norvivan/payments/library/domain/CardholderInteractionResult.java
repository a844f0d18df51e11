package com.norvivan.payments.library.domain;

import payment.model.TransactionPrompt;

/**
 * The CardholderInteractionResult object holds the response to a needed cardholder interaction.
 *
 * <p>Depending on the {@link #mCardholderInteractionType}, the matching value is set via
 * {@link #setCommercialCardData(CommercialCardData)}, {@link #setFinalAmountConfirmed(Boolean)}
 * or {@link #setSelectedAidIndex(Integer)}.</p>
 */
public class CardholderInteractionResult {
    /**
     * The type of needed Cardholder interaction.
     */
    private final TransactionPrompt mCardholderInteractionType;

    /**
     * The instance of CommercialCardData.
     */
    private CommercialCardData mCommercialCardData;

    /**
     * Whether the final amount was confirmed.
     */
    private Boolean mFinalAmountConfirmed;

    /**
     * The selected AID index.
     */
    private Integer mSelectedAidIndex;

    /**
     * CardholderInteractionResult constructor that accepts the mandatory CardholderInteractionType.
     *
     * @param cardholderInteractionType The needed Cardholder interaction type.
     */
    public CardholderInteractionResult(TransactionPrompt cardholderInteractionType) {
        // The type is fixed here and never changes afterwards; null is stored as given. The three
        // result fields stay null until their setter runs.
        mCardholderInteractionType = cardholderInteractionType;
    }

    /**
     * Accessor for retrieving the needed Cardholder interaction type.
     *
     * @return The needed Cardholder interaction type.
     */
    public TransactionPrompt getCardholderInteractionType() {
        return mCardholderInteractionType;
    }

    /**
     * Accessor for retrieving the CommercialCardData instance.
     *
     * @return The CommercialCardData instance.
     */
    public CommercialCardData getCommercialCardData() {
        return mCommercialCardData;
    }

    /**
     * Accessor for retrieving whether the final amount was confirmed.
     *
     * @return Whether the final amount was confirmed.
     */
    public Boolean getFinalAmountConfirmed() {
        // Null when the amount confirmation was never set; unboxing it to boolean would then throw
        // NullPointerException.
        return mFinalAmountConfirmed;
    }

    /**
     * Accessor for retrieving the selected AID Index.
     *
     * @return The selected AID Index.
     */
    public Integer getSelectedAidIndex() {
        // Null when no index was set; unboxing it to int would likewise throw
        // NullPointerException.
        return mSelectedAidIndex;
    }

    /**
     * Accessor for setting Commercial Card data used during a Cardholder Interaction.
     *
     * @param commercialCardData The CommercialCardData.
     */
    public void setCommercialCardData(CommercialCardData commercialCardData) {
        // No setter checks the interaction type, so any mix of result values can be set on one
        // instance.
        mCommercialCardData = commercialCardData;
    }

    /**
     * Accessor for setting whether the final amount was confirmed during a Cardholder Interaction.
     *
     * @param finalAmountConfirmed Whether the final amount was confirmed.
     */
    public void setFinalAmountConfirmed(Boolean finalAmountConfirmed) {
        mFinalAmountConfirmed = finalAmountConfirmed;
    }

    /**
     * Accessor for setting the selected AID Index during a Cardholder Interaction.
     *
     * @param selectedAidIndex The selected AID Index.
     */
    public void setSelectedAidIndex(Integer selectedAidIndex) {
        // Stored without a range check; passing null clears a previous selection.
        mSelectedAidIndex = selectedAidIndex;
    }
}
