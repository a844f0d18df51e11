/*
 * Holds the state of a terminal payment: the request being paid, the dialog's callbacks, and the
 * completed and in-progress flags. Every member is a plain getter or setter with no checks or
 * links between fields, so callers must keep the flags consistent. The only derived value is the
 * tender method, read from the current request.
 */
package com.selbetia.posmobile.viewmodel;

import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.ui.flow.checkout.MobileTerminalCheckoutDialogFragment;

public class PaymentViewModel extends BaseViewModel {
    private MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks callbacks;
    private ZalbeRaRequest request;
    /**
     * Both flags start false and are changed only by their setters.
     */
    private boolean completed;
    private boolean paymentInProgress;

    public void setRequest(ZalbeRaRequest request) {
        this.request = request;
    }

    public ZalbeRaRequest getRequest() {
        return this.request;
    }

    /**
     * Gives null when no request has been set.
     */
    public TenderMethod getTenderMethod2() {
        if (getRequest() != null) {
            return getRequest().getTenderMethod();
        }
        return null;
    }

    public boolean isPaymentInProgress() {
        return paymentInProgress;
    }

    public boolean isCompleted() {
        return completed;
    }

    public MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks getCallbacks() {
        return callbacks;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setCallbacks(MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setPaymentInProgress(boolean paymentInProgress) {
        this.paymentInProgress = paymentInProgress;
    }
}
