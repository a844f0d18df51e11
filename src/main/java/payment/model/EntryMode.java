/*
 * How card data entered a transaction: MSR, SCR, contactless, keyed, phone, mail, internet or
 * FALLBACK.
 */
package payment.model;

public enum EntryMode {
    MSR,
    SCR,
    CONTACTLESS_MSR,
    CONTACTLESS_EMV,
    KEYED,
    PHONE,
    MAIL,
    INTERNET,
    FALLBACK
}
