/*
 * Simulates refunding a transaction's tenders in demo mode. It loads the stored cart for a
 * transaction number, changes tender statuses and totals, and saves the cart back through
 * TransactionStore. refundTender drives the work: it sets loading on the shared live data, then
 * either builds a new refund cart from the original or updates an existing refund, and finally
 * posts success carrying mLocalTransaction. The private helpers change the CartValues passed to
 * them in place. They must run statuses first, because the totals step leaves out tenders already
 * marked Pending.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import androidx.lifecycle.MutableLiveData;

import app.transaction.store.TransactionStore;

import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartValues;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.MobileDataSource;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.RefundBuilder;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.Date;

class DemoRefundTenderTransactionHelper {

    private static final String TAG = DemoRefundTenderTransactionHelper.class.getName();

    /**
     * Returned in the success result. In the new-refund path its saved id is replaced by the
     * refund's transaction number, so a later call with that number takes the update path.
     */
    private Transaction2 mLocalTransaction;
    private long mLookupTransactionNumber;
    private final TransactionStore mTransactionsDao;
    /**
     * Null means no tender has been settled yet, and every tender of the refund is set to Pending.
     * Otherwise its record id selects the tenders to mark Completed or Failed.
     */
    private Tender mTenderToRefund;
    /**
     * Chooses Failed over Completed for the tenders under mTenderToRefund, and is ignored when
     * that tender is null.
     */
    private boolean mIsFailed;
    private final MutableLiveData<Resource<Transaction2>> mLiveData;

    DemoRefundTenderTransactionHelper(Transaction2 localTransaction, long lookupTransactionNumber,
                                      MutableLiveData<Resource<Transaction2>> liveData) {
        this(localTransaction, lookupTransactionNumber, null, false, liveData);
    }

    DemoRefundTenderTransactionHelper(Transaction2 localTransaction, long lookupTransactionNumber,
                                      Tender tenderToRefund, boolean isFailed, MutableLiveData<Resource<Transaction2>> liveData) {
        mLocalTransaction = localTransaction;
        mLookupTransactionNumber = lookupTransactionNumber;
        mTenderToRefund = tenderToRefund;
        mIsFailed = isFailed;
        mLiveData = liveData;

        mTransactionsDao = new TransactionStore(PosMobileApp.getInstance());
    }

    /**
     * Matches on the parent tender number: each tender whose parent is tenderNumber gets status,
     * and the rest go to Pending unless already Completed or Failed. Example: tenders with parents
     * 5, 7, 7 and states Pending, Completed, Pending, called with 7 and Completed, end as Pending,
     * Completed, Completed.
     */
    private void updateStatesOnTender(CartValues cartValues, long tenderNumber, TenderStatusType status) {
        if (cartValues.getTenders() != null && !cartValues.getTenders().isEmpty()) {
            for (TxDbTender tender : cartValues.getTenders()) {
                if (tender.getParentTenderNumber() == tenderNumber) {
                    tender.setTenderStatusType(status);
                } else if (!TenderStatusType.Completed.equals(tender.getTenderStatusType()) && !TenderStatusType.Failed.equals(tender.getTenderStatusType())) {
                    tender.setTenderStatusType(TenderStatusType.Pending);
                }
            }
        }
    }

    /**
     * With no tender to refund, all tenders reset to Pending; otherwise the chosen tender's
     * children take Failed or Completed.
     */
    private void updateTenderStateInTransaction(CartValues cartValues) {
        if (mTenderToRefund == null) {
            updateTendersAsPending(cartValues);
        } else {
            if (mIsFailed) {
                updateStatesOnTender(cartValues, mTenderToRefund.getRecordId(), TenderStatusType.Failed);
            } else {
                updateStatesOnTender(cartValues, mTenderToRefund.getRecordId(), TenderStatusType.Completed);
            }
        }
    }

    private void updateTendersAsPending(CartValues cartValues) {
        if (cartValues.getTenders() != null && !cartValues.getTenders().isEmpty()) {
            for (TxDbTender tender : cartValues.getTenders()) {
                tender.setTenderStatusType(TenderStatusType.Pending);
            }
        }
    }

    /**
     * Recomputes tips, change and grand total on a refund cart whose amounts are negative,
     * counting only tenders that are not Pending. It sums the magnitudes of negative tips and
     * change, subtracts the Pending share, and writes the results back negated. Example: tips of
     * -2 on a Completed tender and -3 on a Pending one, with total due -50, give tips 5 - 3 = 2
     * and grand total 50 + 2 = 52, stored as -2 and -52.
     */
    private void updateTotalsWithoutPendingTenders(CartValues cartValues) {
        BigDecimal totalTips = BigDecimal.ZERO;
        BigDecimal totalChange = BigDecimal.ZERO;
        BigDecimal tipsPending = BigDecimal.ZERO;
        BigDecimal changePending = BigDecimal.ZERO;

        if (!cartValues.getTenders().isEmpty()) {
            for (TxDbTender tender : cartValues.getTenders()) {
                if (tender.getTipAmount() != null && tender.getTipAmount().signum() < 0) {   // signum() -1 if less than 0
                    totalTips = totalTips.add(tender.getTipAmount().negate());  // Refund - totals are negative
                    if (TenderStatusType.Pending.equals(tender.getTenderStatusType())) {
                        tipsPending = tipsPending.add(tender.getTipAmount().negate());
                    }
                }

                if (tender.getChangeAmount() != null && tender.getChangeAmount().signum() < 0) {   // signum() -1 if less than 0
                    totalChange = totalChange.add(tender.getChangeAmount().negate());   // Refund - totals are negative
                    if (TenderStatusType.Pending.equals(tender.getTenderStatusType())) {
                        changePending = changePending.add(tender.getChangeAmount().negate());
                    }
                }
            }
        }

        totalTips = totalTips.subtract(tipsPending);
        totalChange = totalChange.subtract(changePending);

        //  GrandTotal = TotalDue less the non-pending tips
        BigDecimal grandTotal = cartValues.getTransaction().getTotalDue().negate().add(totalTips); // Refund - totals are negative

        cartValues.getTransaction().setTotalTips(totalTips.negate());
        cartValues.getTransaction().setTotalChange(totalChange.negate());
        cartValues.getTransaction().setGrandTotal(grandTotal.negate());
    }

    /**
     * LiveData.setValue must run on the main thread, so refundTender is called there, and the
     * store reads and writes run inline on it before success is posted.
     */
    void refundTender() {
        mLiveData.setValue(Resource.loading());

        // Fetch transaction details by transaction number
        CartValues cartvalues = mTransactionsDao.getCartValues(mLookupTransactionNumber);

        TxDbTransaction transaction = cartvalues.getTransaction();
        // A saved id different from the lookup number means no refund exists yet. In that case the
        // original is marked fully refunded and a new refund transaction is built and saved.
        // Otherwise the looked-up transaction is the refund itself, and its tender states and
        // totals are recomputed and saved.
        if (transaction == null) {
            AppLogger.logWarning(TAG, "Failed to fetch transaction details.");
            // The error goes to MobileDataSource along with the same live data, and the early
            // return keeps the success value from being posted.
            MobileDataSource.handleUnexpectedResponse(TAG, null, null,
                "Could not find transaction.", mLocalTransaction, mLiveData);
            return;
        } else if (mLocalTransaction.getSavedId() != mLookupTransactionNumber) {
            // Update CartValues entities for full Refund status
            transaction.setTransactionStatusType(TransactionStatusType.Refunded);
            transaction.setRevisionDateTime(new Date());
            transaction.setRevisionUserId(UserHelper.getUserId());

            // Every item entry is marked refunded for its whole quantity; other cart objects are
            // left as they are.
            for (CartObject cartObject : cartvalues.getCartObjects()) {
                if (cartObject.isItem()) {
                    cartObject.getCartItem().setRefundedQuantity(cartObject.getCartItem().getQuantity());
                }
            }

            // Each tender is refunded for the full amount received, and its tip is flagged
            // refunded only when a tip amount exists.
            for (TxDbTender tender : cartvalues.getTenders()) {
                tender.setRefundedAmount(tender.getAmountReceived());
                tender.setTenderStatusType(TenderStatusType.Refunded);
                if (tender.getTipAmount() != null) {
                    tender.setTipRefunded(true);
                }
            }

            // Create refund CartValues
            CartValues refundCartValues = RefundBuilder.refundCart(cartvalues);

            // Update Local Transaction with new transaction number
            mLocalTransaction.setSavedId(refundCartValues.getTransaction().getTransactionNumber());
            // Statuses must be set before the totals call, because
            // updateTotalsWithoutPendingTenders leaves out tenders it finds Pending.
            updateTenderStateInTransaction(refundCartValues);
            updateTotalsWithoutPendingTenders(refundCartValues);

            // Save CartValues
            mTransactionsDao.updateTransactionStatus(transaction.getTransactionNumber(), transaction.getTransactionStatusType(),
                transaction.getRevisionDateTime(), transaction.getRevisionUserId());
            // For the original, only its status, revision time and revision user are written; the
            // refund cart is saved whole.
            mTransactionsDao.saveTransaction(refundCartValues.getTransaction(), refundCartValues.getCartObjects(), refundCartValues.getCartTaxes(),
                refundCartValues.getTenders(), refundCartValues.getCartFees());
        } else {
            // Update local puchase
            updateTenderStateInTransaction(cartvalues);
            // Same order as above: statuses first, then totals. The refund is then saved whole.
            updateTotalsWithoutPendingTenders(cartvalues);
            mTransactionsDao.saveTransaction(cartvalues.getTransaction(), cartvalues.getCartObjects(), cartvalues.getCartTaxes(),
                cartvalues.getTenders(), cartvalues.getCartFees());
        }

        // Success carries mLocalTransaction, whose saved id points at the refund when one was just
        // created.
        mLiveData.postValue(Resource.success(mLocalTransaction));
    }
}
