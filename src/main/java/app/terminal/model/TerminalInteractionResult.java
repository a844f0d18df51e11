/*
 * Mutable answer to a terminal interaction, carrying the step being answered plus whichever of
 * application index, amount confirmation or gateway result applies. Every field starts null and is
 * filled only through setters. equals, hashCode and toString all cover the same four fields, so
 * instances compare by value.
 */
package app.terminal.model;

import app.emv.flow.ProcessingStep;
import app.transaction.request.TransactionResult;

import java.util.Objects;

public class TerminalInteractionResult {

    private ProcessingStep interactionType;
    /**
     * Boxed Integer, so null means no application was picked, which is distinct from an explicit
     * index of 0.
     */
    private Integer selectedApplicationIndex;
    /**
     * Boxed Boolean, so isFinalAmountConfirmed can return null; using it directly in a condition
     * without a null check throws NullPointerException.
     */
    private Boolean finalAmountConfirmed;
    private TransactionResult gatewayResponse;

    public void setInteractionType(ProcessingStep interactionType) {
        this.interactionType = interactionType;
    }

    public TransactionResult getGatewayResponse() {
        return gatewayResponse;
    }

    public ProcessingStep getInteractionType() {
        return interactionType;
    }

    public Integer getSelectedApplicationIndex() {
        return selectedApplicationIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TerminalInteractionResult)) return false;
        TerminalInteractionResult result = (TerminalInteractionResult) o;
        // The step is compared by identity and the other three fields with Objects.equals, where
        // two nulls match. TransactionResult shows no equals override, so two results are equal
        // only when both hold the same TransactionResult instance or both hold null.
        return interactionType == result.interactionType && Objects.equals(selectedApplicationIndex, result.selectedApplicationIndex) && Objects.equals(finalAmountConfirmed, result.finalAmountConfirmed) && Objects.equals(gatewayResponse, result.gatewayResponse);
    }

    @Override
    public int hashCode() {
        return Objects.hash(interactionType, selectedApplicationIndex, finalAmountConfirmed, gatewayResponse);
    }

    @Override
    public String toString() {
        return "TerminalInteractionResult{" +
                "mInteractionType=" + interactionType +
                ", mSelectedApplicationIndex=" + selectedApplicationIndex +
                ", mFinalAmountConfirmed=" + finalAmountConfirmed +
                ", mGatewayResponse=" + gatewayResponse +
                '}';
    }

    public void setSelectedApplicationIndex(Integer selectedApplicationIndex) {
        this.selectedApplicationIndex = selectedApplicationIndex;
    }

    public Boolean isFinalAmountConfirmed() {
        return finalAmountConfirmed;
    }

    public void setFinalAmountConfirmed(Boolean finalAmountConfirmed) {
        this.finalAmountConfirmed = finalAmountConfirmed;
    }

    public void setGatewayResponse(TransactionResult gatewayResponse) {
        this.gatewayResponse = gatewayResponse;
    }
}
