/*
 * Checkout screen model that forwards each step (adding cash, manual or terminal tenders, saving,
 * uploading, completing and voiding the cart) to the cart and history repositories. Most calls
 * pass one of its own LiveData holders, so the repository posts the result there and fragments
 * observe it through the matching getter. It also computes cash change and holds the pending
 * credit tender data between checkout steps.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.List;

public class CheckoutViewModel extends ActiveCartViewModel {
    /**
     * Shared by cash, manual and terminal tender additions, so one observer sees the result of any
     * tender type.
     */
    private final MutableLiveData<Resource<Transaction2>> mTenderAddedCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<Transaction2>> mTenderUploadedCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<Transaction2>> mCartSavedToDbCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<Transaction2>> mCartCompletedCallback = new MutableLiveData<>();

    /**
     * Credit data waiting to be processed, kept in the view model so it is not tied to a
     * fragment's view lifetime.
     */
    private MobileCreditCheckoutFragment.CreditDataToProcess mCreditTenderDataToProcess;

    void addCashTender(Transaction2 activeCart, BigDecimal amountTendered) {
        // The change is computed from the cart's balance due before the repository call, so the
        // stored cash tender carries both the tendered amount and the change.
        RepoHelper.getCartRepo().addCashTender(mTenderAddedCallback, amountTendered, calculateChangeAmount(activeCart, amountTendered));
    }

    void addManualTender(ZalbeRaResponse zalbeRaResponse, boolean isCardPresent) {
        RepoHelper.getCartRepo().addManualTender(mTenderAddedCallback, zalbeRaResponse, isCardPresent);
    }

    public void addTerminalTender(ZalbeRaResponse zalbeRaResponse) {
        RepoHelper.getCartRepo().addTerminalTender(mTenderAddedCallback, zalbeRaResponse);
    }

    /**
     * Change is the overpayment, or zero. Balance 17.50 and tendered 20.00 give -2.50, so the
     * change is 2.50; tendered 10.00 gives 7.50, so the change is 0. No rounding is applied.
     */
    BigDecimal calculateChangeAmount(Transaction2 activeCart, BigDecimal amountTendered) {
        BigDecimal changeAmount = BigDecimal.ZERO;
        BigDecimal unroundedTotal = activeCart.getBalanceDue().subtract(amountTendered);
        if (unroundedTotal.signum() < 0) {
            changeAmount = unroundedTotal.negate();
        }
        return changeAmount;
    }

    void completeActiveCart() {
        // The session's default-mode flag is passed along, and the result arrives on the
        // cart-completed holder.
        RepoHelper.getCartRepo().completeActiveCart(SessionManager.isDefaultMode(), mCartCompletedCallback);
    }

    void deleteCompletedCart() {
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
    }

    List<PaymentType> getAvailablePaymentTypes() {
        return AppSettings.getPaymentTypes();
    }

    public MutableLiveData<Resource<Transaction2>> getCartCompletedCallback() {
        return mCartCompletedCallback;
    }

    public MutableLiveData<Resource<Transaction2>> getCartSavedToDbCallback() {
        return mCartSavedToDbCallback;
    }

    LiveData<Resource<Transaction2>> getCompletedCart() {
        // Reads the history repository's selected transaction rather than the active cart.
        return RepoHelper.getHistoryRepo().getSelectedTransaction();
    }

    MobileCreditCheckoutFragment.CreditDataToProcess getCreditTenderDataToProcess() {
        return mCreditTenderDataToProcess;
    }

    public MutableLiveData<Resource<Transaction2>> getTenderAddedCallback() {
        return mTenderAddedCallback;
    }

    public MutableLiveData<Resource<Transaction2>> getTenderUploadedCallback() {
        return mTenderUploadedCallback;
    }

    void removeCurrentlyProcessingTender() {
        // Passing null as the checkout state drops the record of the tender currently being
        // processed.
        RepoHelper.getCartRepo().updateCheckoutState(null);
    }

    void saveActiveCartToDbIfNotAlready() {
        RepoHelper.getCartRepo().saveActiveCartToDbIfNotAlready(mCartSavedToDbCallback);
    }

    void setCreditTenderDataToProcess(MobileCreditCheckoutFragment.CreditDataToProcess creditDataToProcess) {
        mCreditTenderDataToProcess = creditDataToProcess;
    }

    void setUploadedTransactionNumber(long transactionNumber) {
        RepoHelper.getHistoryRepo().setTransactionNumber(transactionNumber);
    }

    void updateActiveCart() {
        // Posts to the tender-uploaded holder, not the tender-added one.
        RepoHelper.getCartRepo().updateActiveCart(SessionManager.isDefaultMode(), mTenderUploadedCallback);
    }

    void updateCheckoutFlowScreen(CheckoutState.CurrentScreen currentScreen, Long id) {
        RepoHelper.getCartRepo().updateCheckoutState(currentScreen, id);
    }

    void updateTransactionRecordStatusToUpload(TransactionRecordStatus status) {
        RepoHelper.getCartRepo().updateTransactionRecordStatus(status);
    }

    void voidAllTenders() {
        RepoHelper.getCartRepo().voidAllTenders();
    }
}
