/*
 * Filled by Gson from the Transaction object of a BaseTransactionResponse. A string with no
 * matching key stays null, and a missing amount stays 0.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * A transaction as the gateway reports it: its id, authorisation code, amounts in cents and the masked card.
 */
public class TransactionData {

    /**
     * The value that CaptureAuthorizedTransactionRequest and VoidOrRefundRequest take to refer
     * back to this transaction.
     */
    private String TransactionId;
    private String AuthorizationCode;
    /**
     * Amount and TipAmount arrive as separate whole-cent values; this class never combines them.
     */
    private long Amount;
    private long TipAmount;
    private String CardType;
    /**
     * A masked card number suitable for display, as returned by the gateway.
     */
    private String ObfuscatedAccountNumber;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String AuthorizationCode) {
        this.AuthorizationCode = AuthorizationCode;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long Amount) {
        this.Amount = Amount;
    }

    public long getTipAmount() {
        return TipAmount;
    }

    public void setTipAmount(long TipAmount) {
        this.TipAmount = TipAmount;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getObfuscatedAccountNumber() {
        return ObfuscatedAccountNumber;
    }

    public void setObfuscatedAccountNumber(String ObfuscatedAccountNumber) {
        this.ObfuscatedAccountNumber = ObfuscatedAccountNumber;
    }
}
