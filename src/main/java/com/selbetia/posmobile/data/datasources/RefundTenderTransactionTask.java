/*
 * Fetches a transaction from the server and prepares a refund upload for it. If the local
 * transaction's saved id differs from the number looked up, it marks the fetched transaction and
 * its items and tenders as refunded, builds a refund transaction with RefundBuilder, keeps only
 * that transaction's refunded tenders, and sets their states and totals. Otherwise it only updates
 * the tender states and totals on the fetched transaction. The result goes into a transaction
 * group and is passed to UploadRefundTenderTransactionTask on the disk IO executor, which reports
 * on the same LiveData that shows loading at the start.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.task.GetTransactionTask;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.RefundBuilder;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class RefundTenderTransactionTask extends GetTransactionTask {

    private static final String TAG = RefundTenderTransactionTask.class.getName();

    private AppExecutors mMobileExecutors = AppExecutors.getInstance();
    private final MutableLiveData<Resource<Transaction2>> mLiveData;
    private Transaction2 mLocalTransaction;
    private long mLookupTransactionNumber;
    private Tender mTenderToRefund;
    private ZalbeRaResponse mTerminalResponse;

    /**
     * Used to refund one tender; the terminal response decides whether that tender's children end
     * up Completed or Failed.
     */
    RefundTenderTransactionTask(Transaction2 localTransaction, long serverTransactionNumber, Tender tenderToRefund, ZalbeRaResponse terminalResponse,  MutableLiveData<Resource<Transaction2>> liveData) {
        super(serverTransactionNumber);
        mLocalTransaction = localTransaction;
        mLookupTransactionNumber = serverTransactionNumber;
        mTenderToRefund = tenderToRefund;
        mTerminalResponse = terminalResponse;
        mLiveData = liveData;
    }

    /**
     * Leaves the tender and the terminal response null, so updateTenderStateInTransaction marks
     * every tender Pending and RefundBuilder receives a null terminal response.
     */
    RefundTenderTransactionTask(Transaction2 localTransaction, long serverTransactionNumber, MutableLiveData<Resource<Transaction2>> liveData) {
        super(serverTransactionNumber);
        mLocalTransaction = localTransaction;
        mLookupTransactionNumber = serverTransactionNumber;
        mLiveData = liveData;
    }

    private boolean isCashTenderWithChangeAmount(TenderDto tender){
        // False for non-cash tenders and for cash tenders whose change is null or zero.
        return tender.getPaymentType() == PaymentType.Cash && (tender.getChangeAmount() != null && tender.getChangeAmount().signum() != 0);
    }

    @Override
    protected void onPreExecute() {
        mLiveData.setValue(Resource.loading());
    }

    /**
     * Sets the given state on the tenders whose parent is the given tender; all other tenders
     * that are neither completed nor failed are set to pending.
     */
    private void updateStatesOnTender(TransactionDto transaction, long uploadingTenderNumber, TenderStatusType state){
        if(transaction.getTenders() != null && transaction.getTenders().size() > 0){
            for(TenderDto tender : transaction.getTenders()){
                // The parent tender number is unboxed, so every tender must carry one or this line
                // throws.
                if(tender.getParentTenderNumber().longValue() == uploadingTenderNumber){
                    tender.setTenderStatusType(state);
                }else{
                    // Completed and Failed tenders keep their status, so an outcome recorded
                    // earlier is not turned back into Pending.
                    if(TenderStatusType.Completed.equals(tender.getTenderStatusType()) || TenderStatusType.Failed.equals(tender.getTenderStatusType())){
                        continue;
                    }
                    tender.setTenderStatusType(TenderStatusType.Pending);
                }
            }
        }
    }

    private void updateTendersAsPending(TransactionDto transaction){
        if(transaction.getTenders() != null && transaction.getTenders().size() > 0){
            for(TenderDto tender : transaction.getTenders()){
                tender.setTenderStatusType(TenderStatusType.Pending);
            }
        }
    }

    private void updateTenderStateInTransaction(TransactionDto transaction)
    {
        // Three cases: no tender given sets every tender Pending, a declined terminal response
        // marks the chosen tender's children Failed, and anything else, including a null terminal
        // response, marks them Completed.
        if(mTenderToRefund == null){
            updateTendersAsPending(transaction);
        }else{

            if(mTerminalResponse != null && mTerminalResponse.isTenderDeclined()){
                updateStatesOnTender(transaction, mTenderToRefund.getRecordId(), TenderStatusType.Failed);
            }else{
                updateStatesOnTender(transaction, mTenderToRefund.getRecordId(), TenderStatusType.Completed);
            }
        }
    }

    /**
     * Worked example: tips of -2 (Completed) and -3 (Pending) give totalTips 5, pending 3 and this
     * transaction 2. With totalDue -20, grandTotal is 20 + 2 = 22, stored as -22, and total tips
     * are stored as -2.
     */
    private void updateTotalsWithoutPendingTenders(TransactionDto transaction){
        BigDecimal totalTips = BigDecimal.ZERO;
        BigDecimal totalChange = BigDecimal.ZERO;
        BigDecimal totalPendingTips = BigDecimal.ZERO;
        BigDecimal totalPendingChange = BigDecimal.ZERO;

        BigDecimal totalTipsForThisTransaction = BigDecimal.ZERO;
        BigDecimal totalChangeForThisTransaction = BigDecimal.ZERO;

        // Unlike the state helpers, this method does not null-check the tender list, so callers
        // must pass a transaction whose tenders list is set.
        if(transaction.getTenders().size() > 0){
            for(TenderDto tender : transaction.getTenders()){
                // Only negative amounts are counted, and they are summed as positive magnitudes;
                // zero, positive and null tips are ignored.
                if(tender.getTipAmount() != null && tender.getTipAmount().signum() < 0){
                    totalTips = totalTips.add(tender.getTipAmount().negate());
                    if(TenderStatusType.Pending.equals(tender.getTenderStatusType())){
                        totalPendingTips = totalPendingTips.add(tender.getTipAmount().negate());
                    }
                }
                if(tender.getChangeAmount() != null && tender.getChangeAmount().signum() < 0){
                    totalChange = totalChange.add(tender.getChangeAmount().negate());
                    if(TenderStatusType.Pending.equals(tender.getTenderStatusType())){
                        totalPendingChange = totalPendingChange.add(tender.getChangeAmount().negate());
                    }
                }
            }
        }

        // Amounts on Pending tenders are left out, so the totals cover only tenders that have
        // completed or failed.
        totalTipsForThisTransaction = totalTips.subtract(totalPendingTips);
        totalChangeForThisTransaction = totalChange.subtract(totalPendingChange);

        BigDecimal grandTotal = transaction.getTotalDue().negate().add(totalTipsForThisTransaction);

        transaction.setTotalTips(totalTipsForThisTransaction.negate());
        transaction.setTotalChange(totalChangeForThisTransaction.negate());
        transaction.setGrandTotal(grandTotal.negate());

    }

    @Override
    protected void onPostExecute(Response<TransactionDto> r) {
        if(r.isSuccessful()){
            TransactionDto transaction = r.getDto();
            // The fetched transaction is always at index 0 and any refund transaction is added at
            // index 1; UploadRefundTenderTransactionTask reads the group by these positions.
            List<TransactionDto> transactions = new ArrayList<>();
            transactions.add(transaction);

            if(mLocalTransaction.getSavedId() != mLookupTransactionNumber){ //The looked-up transaction is not the local one, so a refund transaction is built for it
                // The original transaction is stamped as refunded, with the current time and user
                // as its revision.
                transaction.setTransactionStatusType(TransactionStatusType.Refunded);
                transaction.setTransactionOnServer(true);
                transaction.setRevisionDateTime(new Date());
                transaction.setRevisionUserId(UserHelper.getUserId());

                for(TransactionItemDto item : transaction.getItems()){
                    // Every item is refunded in its full ordered quantity, with no partial item
                    // refunds on this path.
                    item.setRefundedQuantity(item.getOrderQuantity());
                }

                for(TenderDto tender : transaction.getTenders()){
                    // Tenders that are already refunded, cancelled, refund-type or voided are
                    // skipped, so none of them is refunded twice.
                    if(TenderStatusType.Refunded.equals(tender.getTenderStatusType()) ||
                            TenderStatusType.Cancelled.equals(tender.getTenderStatusType()) ||
                            TenderType.Refund.equals(tender.getTenderType()) ||
                            TenderCreditStatusType.Voided.equals(tender.getTenderCreditStatusType())){
                          continue;
                    }

                    tender.setTenderStatusType(TenderStatusType.Refunded);

                    // Example: cash received 50.00 with change 12.50 gives a refunded amount of
                    // 37.50. Other tenders refund exactly the amount received, which may be null.
                    if(isCashTenderWithChangeAmount(tender) && tender.getAmountReceived() != null){
                        tender.setRefundedAmount(tender.getAmountReceived().subtract(tender.getChangeAmount()));
                    }else{
                        tender.setRefundedAmount(tender.getAmountReceived());
                    }

                    // The tip is flagged as refunded only when the tip is positive; a null, zero
                    // or negative tip clears the flag.
                    if(tender.getTipAmount() != null && tender.getTipAmount().signum() > 0){
                        tender.setTipRefunded(true);
                    }else
                    {
                        tender.setTipRefunded(false);
                    }
                }

                TransactionDto refundTransaction = RefundBuilder.refundTransaction(transaction, mTerminalResponse);
                List<TenderDto> filteredTenders = new ArrayList<>();

                // Only the refund transaction's tenders still in Refunded status are kept. For
                // cash with change, the amount received is reset to the order amount and the
                // change is cleared, so the refund tender carries no change. The refunded amount
                // is cleared on each kept tender.
                for(TenderDto tender : refundTransaction.getTenders()){
                    if(TenderStatusType.Refunded.equals(tender.getTenderStatusType())){
                        if(isCashTenderWithChangeAmount(tender)){
                            tender.setAmountReceived(tender.getOrderAmount());
                            tender.setChangeAmount(null);
                        }
                        tender.setRefundedAmount(null);
                        filteredTenders.add(tender);
                    }
                }

                refundTransaction.setTenders(filteredTenders);

                transactions.add(refundTransaction);
                // States are set before the totals are computed, because the totals leave out
                // whatever this step marks as Pending.
                updateTenderStateInTransaction(refundTransaction);
                updateTotalsWithoutPendingTenders(refundTransaction);
            }else{
                // In this branch the group holds only the fetched transaction, updated in place.
                updateTenderStateInTransaction(transaction);
                updateTotalsWithoutPendingTenders(transaction);
            }

            TransactionGroupDto transactionGroupDto = TransactionHelper.createTransactionGroupDto(transactions);
            new UploadRefundTenderTransactionTask(mLocalTransaction, mTenderToRefund, transactionGroupDto, mLiveData).executeOnExecutor(mMobileExecutors.diskIo);
        }else{
            AppLogger.logWarning(TAG, "Failed to fetch transaction details.");
            // The local transaction is passed along as the model object so the UI still has it in
            // the error state.
            handleUnexpectedServerResponse(r, mLiveData, mLocalTransaction, "Could not find transaction.");
        }
    }

}
