/*
 * Mutable request for a TerminalSession, bound to one SessionStep at construction and filled in by
 * setters with amounts, tender type, transaction type and terminal configuration. Getters exist
 * only for the step, total, transaction type and configuration. Tip, cash back and tender type can
 * therefore be set and take part in equality, but cannot be read back from this class.
 */
package app.terminal.model;

import app.emv.flow.SessionStep;
import app.emv.tlv.TagId;

import com.norvivan.payments.library.domain.TerminalConfiguration;

import java.util.List;
import java.util.Objects;

import payment.model.CardType;
import payment.model.TransactionType2;

public class TerminalRequest {

    /**
     * Specifies what kind of action is being performed on the terminal.
     */
    private final SessionStep terminalAction;

    /**
     * The total amount of the transaction requested.
     */
    private long totalAmount;

    /**
     * The tip amount of the transaction.
     */
    private Long tipAmount;

    /**
     * The cash back amount requested for the transaction.
     */
    private Long cashBackAmount;

    /**
     * The card type of the transaction
     */
    private CardType tenderType;

    /**
     * The transaction type.
     */
    private TransactionType2 transactionType;

    /**
     * The EMV tags requested in the response.
     */
    private List<TagId> requiredEmvTags;

    /**
     * The terminal configuration for this request.
     */
    private TerminalConfiguration terminalConfiguration;

    /**
     * The action is the only value taken up front. totalAmount starts at 0 and every other field
     * starts null until its setter runs.
     */
    public TerminalRequest(SessionStep terminalAction) {
        this.terminalAction = terminalAction;
    }

    public SessionStep getTerminalAction() {
        return terminalAction;
    }

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * Primitive long, so an unset total reads as 0 rather than null, unlike tip and cash back,
     * which stay null until set.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    public TransactionType2 getTransactionType() {
        return transactionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TerminalRequest)) return false;
        TerminalRequest that = (TerminalRequest) o;
        // The primitive total, action, tender type and transaction type are compared with ==. The
        // boxed amounts, tag list and configuration use Objects.equals, where null equals null. A
        // request with tip null is therefore unequal to an otherwise identical one with tip 0L.
        return totalAmount == that.totalAmount &&
                terminalAction == that.terminalAction &&
                Objects.equals(tipAmount, that.tipAmount) &&
                Objects.equals(cashBackAmount, that.cashBackAmount) &&
                tenderType == that.tenderType &&
                transactionType == that.transactionType &&
                Objects.equals(requiredEmvTags, that.requiredEmvTags) &&
                Objects.equals(terminalConfiguration, that.terminalConfiguration);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal requests always produce
        // equal hash codes.
        return Objects.hash(terminalAction, totalAmount, tipAmount, cashBackAmount, tenderType, transactionType, requiredEmvTags, terminalConfiguration);
    }

    @Override
    public String toString() {
        // Prints every field, including the terminal configuration through its own toString.
        return "TerminalRequest{" +
                "mTerminalAction=" + terminalAction +
                ", mTotalAmount=" + totalAmount +
                ", mTipAmount=" + tipAmount +
                ", mCashBackAmount=" + cashBackAmount +
                ", mTenderType=" + tenderType +
                ", mTransactionType=" + transactionType +
                ", mRequiredEmvTags=" + requiredEmvTags +
                ", mTerminalConfiguration=" + terminalConfiguration +
                '}';
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public TerminalConfiguration getTerminalConfiguration() {
        return terminalConfiguration;
    }

    public void setCashBackAmount(Long cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public void setTenderType(CardType tenderType) {
        this.tenderType = tenderType;
    }

    public void setTransactionType(TransactionType2 transactionType) {
        this.transactionType = transactionType;
    }

    public void setTerminalConfiguration(TerminalConfiguration terminalConfiguration) {
        this.terminalConfiguration = terminalConfiguration;
    }
}
