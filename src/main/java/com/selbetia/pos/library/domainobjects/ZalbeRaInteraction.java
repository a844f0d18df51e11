/*
 * Carries one prompt exchanged with a terminal and the answer to it: the interaction kind, an
 * amount to confirm with its yes-or-no result, a list of AIDs with the chosen index, and form
 * field keys with the values entered. Setters return this same instance for chaining. They store
 * every list, array and map by reference, so later changes the caller makes to those objects show
 * through the getters.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.TerminalInteractionType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ZalbeRaInteraction {
    /**
     * Results are boxed so that null marks a result not yet set, distinct from index 0 or false;
     * unboxing either one before its setter runs throws NullPointerException.
     */
    private Integer mAidSelectionResult;
    private List<String> mAids;
    private Boolean mAmountConfirmationResult;
    private FormField[] mFormKeys;
    private Map<FormField, String> mFormResult;
    private TerminalInteractionType mInteractionType;
    private BigDecimal mTransactionAmount;

    public Integer getAidSelectionResult() {
        return mAidSelectionResult;
    }

    public List<String> getAids() {
        return mAids;
    }

    public Boolean getAmountConfirmationResult() {
        return mAmountConfirmationResult;
    }

    public FormField[] getFormKeys() {
        return mFormKeys;
    }

    public Map<FormField, String> getFormResult() {
        return mFormResult;
    }

    public TerminalInteractionType getInteractionType() {
        return mInteractionType;
    }

    public BigDecimal getTransactionAmount() {
        return mTransactionAmount;
    }

    /**
     * The index is not checked against the AID list, so a negative value or one past the end of
     * the list is stored as given.
     */
    public ZalbeRaInteraction setAidSelectionResult(Integer selectedIndex) {
        this.mAidSelectionResult = selectedIndex;
        return this;
    }

    public ZalbeRaInteraction setAids(List<String> contactlessAidList) {
        this.mAids = contactlessAidList;
        return this;
    }

    public ZalbeRaInteraction setAmountConfirmationResult(Boolean confirmed) {
        this.mAmountConfirmationResult = confirmed;
        return this;
    }

    public ZalbeRaInteraction setFormKeys(FormField[] formKeys) {
        this.mFormKeys = formKeys;
        return this;
    }

    public ZalbeRaInteraction setFormResult(Map<FormField, String> formValues) {
        this.mFormResult = formValues;
        return this;
    }

    public ZalbeRaInteraction setInteractionType(TerminalInteractionType eventType) {
        this.mInteractionType = eventType;
        return this;
    }

    public ZalbeRaInteraction setTransactionAmount(BigDecimal amount) {
        this.mTransactionAmount = amount;
        return this;
    }

    public ZalbeRaInteraction() {

    }

    /**
     * Sets only the interaction kind; every other field stays null until its setter runs.
     */
    public ZalbeRaInteraction(TerminalInteractionType eventType) {
        this.mInteractionType = eventType;
    }
}
