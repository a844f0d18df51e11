package com.selbetia.pos.library.constants.enums;

/**
 * What a payment terminal asks the app for during a sale.
 */
public enum TerminalInteractionType {
    AidSelection,
    AmountConfirmation,
    FormFields,
    ConnectToAudioJack
}
