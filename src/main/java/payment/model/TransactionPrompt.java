/*
 * Points where a transaction stops for input: EMV application selection, final amount confirmation
 * or commercial card data.
 */
package payment.model;

public enum TransactionPrompt {
    EMV_APPLICATION_SELECTION,
    FINAL_AMOUNT_CONFIRMATION,
    COMMERCIAL_CARD_DATA_ENTRY
}
