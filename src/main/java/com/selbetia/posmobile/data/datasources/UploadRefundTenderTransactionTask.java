/*
 * Uploads the transaction group built by RefundTenderTransactionTask. On success it writes an
 * audit entry, copies a transaction number from the reply into the local transaction's saved id,
 * and then publishes that transaction. If the server reports errors for individual transactions,
 * it publishes a general error with the local transaction instead of success. A failed upload goes
 * to handleUnexpectedServerResponse.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.task.CreateTransactionGroupTask;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.viewmodel.Resource;

class UploadRefundTenderTransactionTask extends CreateTransactionGroupTask{

    private static final String TAG = UploadRefundTenderTransactionTask.class.getName();

    /**
     * These indices match the order in which RefundTenderTransactionTask adds the parent and the
     * refund to the group.
     */
    private static final int PARENT_TRANSACTION_INDEX = 0;
    private static final int REFUND_TRANSACTION_INDEX = 1;

    private final MutableLiveData<Resource<Transaction2>> mLiveData;
    private final Transaction2 mLocalTransaction;
    private final TransactionGroupDto mRequest;
    private final Tender mTender;

    UploadRefundTenderTransactionTask(Transaction2 transaction, Tender tender, TransactionGroupDto request, MutableLiveData<Resource<Transaction2>> mLiveData) {
        super(request);
        this.mLocalTransaction = transaction;
        this.mLiveData = mLiveData;
        mTender = tender;
        mRequest = request;
    }

    private void sendRefundOperationAudit(){
        // Two transactions mean a full refund with a parent and a refund transaction; a single
        // transaction means only tender states on an existing transaction were updated.
        if(mRequest.getTransactions().size() == 2){
            sendRefundedTransactionAudit();
        }else{
            PosAuditLogger.logTenderUpdatedOnRefund(TAG, mTender, mLocalTransaction);
        }
    }

    private void sendRefundedTransactionAudit(){
        // Guards the index reads below, so a group with fewer than two transactions writes no
        // audit entry.
        if(mRequest.getTransactions().isEmpty() || mRequest.getTransactions().size() < 2){
            return;
        }

        TransactionDto parent = mRequest.getTransactions().get(PARENT_TRANSACTION_INDEX);
        TransactionDto refund = mRequest.getTransactions().get(REFUND_TRANSACTION_INDEX);

        PosAuditLogger.logTransactionRefunded(TAG, mLocalTransaction, parent, refund);
    }

    /**
     * The first returned transaction whose number differs from the local transaction number becomes the
     * saved id. If none does and the saved id is still -1, the refund number from the request is
     * used instead.
     */
    private void updateOffsetTransactionNumber(TransactionGroupDto response){

        // Only the first number that differs is used, because the loop stops at the first match.
        for(TransactionDto success : response.getSuccesses()){
            if(mLocalTransaction.getTransactionNumber() != success.getTransactionNumber()){
                mLocalTransaction.setSavedId(success.getTransactionNumber());
                break;
            }
        }

        // The saved id written here is what RefundTenderTransactionTask compares with its lookup
        // number when deciding whether to build a new refund transaction.
        if(mLocalTransaction.getSavedId() == -1L && mRequest.getTransactions().size() > 1){
            mLocalTransaction.setSavedId(mRequest.getTransactions().get(REFUND_TRANSACTION_INDEX).getTransactionNumber());
        }
    }


    @Override
    protected void onPostExecute(Response<TransactionGroupDto> response) {
        if(response.isSuccessful()){
            sendRefundOperationAudit();
            AppLogger.logInfo(TAG, "Refund Tender upload successful.");
            // The saved id is updated before the LiveData is set, so observers receive the
            // transaction with its new id.
            updateOffsetTransactionNumber(response.getDto());

            // The HTTP call succeeded, but the server can still reject individual transactions in
            // the group; that case is shown as an error carrying the local transaction.
            if(!response.getDto().getErrors().isEmpty()){
                mLiveData.setValue(Resource.generalError("Transaction tender successfully refunded but there were errors updating to the server.", mLocalTransaction));
            } else {
                mLiveData.setValue(Resource.success(mLocalTransaction));
            }

        } else {
            AppLogger.logWarning(TAG, "Failed to upload tender tender transaction.");
            handleUnexpectedServerResponse(response, mLiveData, mLocalTransaction, "Failed to upload tender refund transaction.");
        }
    }
}
