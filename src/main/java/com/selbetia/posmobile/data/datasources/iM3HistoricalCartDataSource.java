/*
 * Supplies transaction history from the server. A paged list source fetches pages of transactions
 * with the session's auth token, carries a server cursor from page to page, and converts each page
 * into TransactionInfo summaries. Loading one transaction, issuing a refund and emailing a receipt
 * are each handed to an asynchronous task. Load and refund tasks report into mSelectedTransaction,
 * and the email task reports into the caller's holder. A failed page response can log the user out
 * when the token or register is rejected; any other failure is passed to ErrorHandler.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import app.audit.logger.AuditLogger;
import app.api.filter.TransactionQuery;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.posmobile.api.BatchApi;
import com.selbetia.posmobile.constants.DateFormats;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.TransactionInfo;
import com.selbetia.posmobile.util.ErrorHandler;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.SessionController;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class iM3HistoricalCartDataSource extends BaseHistoricalCartDataSource {
    private static final String TAG = iM3HistoricalCartDataSource.class.getName();

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static iM3HistoricalCartDataSource sInstance = null;

    public static iM3HistoricalCartDataSource getInstance() {
        if (sInstance == null) {
            sInstance = new iM3HistoricalCartDataSource();
        }
        return sInstance;
    }

    private iM3HistoricalCartDataSource() {
    }

    @Override
    protected ItemKeyedDataSource<Long, TransactionInfo> buildPagedTransactionDataSource() {
        return new PagedTransactionDataSource();
    }

    /**
     * The refund task runs on the networkIO executor of mMobileExecutors and reports into
     * mSelectedTransaction.
     */
    @Override
    public void createRefundTransaction(@NonNull Transaction2 parentTransaction) {
        // The refund transaction is keyed by the parent's transaction number. refundTender uses a
        // positive saved ID instead.
        new RefundTenderTransactionTask(parentTransaction, parentTransaction.getTransactionNumber(), mSelectedTransaction)
                .executeOnExecutor(mMobileExecutors.networkIO);
    }

    @Override
    public void loadTransaction(long transactionNumber) {
        // Zero and above start a load; a negative number clears the selection to null.
        if (transactionNumber > -1) {
            mSelectedTransaction.setValue(Resource.loading());
            // GetMobileCartTask is started with execute(), unlike the refund tasks, which run on
            // the networkIO executor.
            new GetMobileCartTask(transactionNumber, mSelectedTransaction).execute();
        } else {
            mSelectedTransaction.setValue(null);
        }
    }

    @Override
    public void refundTender(@NonNull Transaction2 parentTransaction, @NonNull Tender tender, @Nullable ZalbeRaResponse terminalResponse) {
        // For example, transaction number 2040 with saved ID 0 refunds 2040; with saved ID 88 it
        // refunds 88.
        long refundedTransactionNumber = parentTransaction.getTransactionNumber();

        // A saved ID takes precedence over the transaction number
        if (parentTransaction.getSavedId() > 0) {
            refundedTransactionNumber = parentTransaction.getSavedId();
        }

        // The terminal response is handed to the task as given, including null.
        new RefundTenderTransactionTask(parentTransaction, refundedTransactionNumber, tender, terminalResponse, mSelectedTransaction)
                .executeOnExecutor(mMobileExecutors.networkIO);

    }

    @Override
    public void sendEmailReceipt(@NonNull String emailAddress
            , @NonNull MutableLiveData<Resource<Transaction2>> observable
            , long transactionNumber) {
        // The task reports into the caller's observable rather than mSelectedTransaction.
        new EmailReceiptTask(observable, emailAddress, transactionNumber).execute();
    }

    /**
     * Implementation of paged data source that gets data from server
     */
    private class PagedTransactionDataSource extends ItemKeyedDataSource<Long, TransactionInfo> {
        /**
         * Server cursor for the next page; it starts at 0, is replaced after each successful load,
         * and stays unchanged when a load fails.
         */
        int cursor = 0;

        @Override
        public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<TransactionInfo> callback) {
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<TransactionInfo> callback) {
            TransactionQuery transactionQuery = new TransactionQuery();
            // The initial load starts at server cursor 0 whatever initial key is requested, and
            // asks for the requested load size.
            transactionQuery.setCursor(0);
            transactionQuery.setPageSize(params.requestedLoadSize);

            // The BatchApi result is wrapped in Response, which carries the success flag,
            // exception code and DTO that responseIsSuccess checks.
            Response<TransactionListDto> response = new Response<>(BatchApi.getMobileTransactionList(SessionManager.getAuthToken(), transactionQuery, false));

            if (responseIsSuccess(response)) {
                // The next cursor is stored before the page is delivered, so loadAfter continues
                // from it.
                cursor = response.getDto().getNextCursor();
                callback.onResult(toTransactionSummaries(response.getDto()));
            } else {
                // A failed response delivers an empty page instead of throwing.
                callback.onResult(Collections.<TransactionInfo>emptyList());
            }
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<TransactionInfo> callback) {
            TransactionQuery transactionQuery = new TransactionQuery();
            // params.key is not used; the position comes only from the cursor stored by the last
            // successful load.
            transactionQuery.setCursor(cursor);
            transactionQuery.setPageSize(params.requestedLoadSize);

            Response<TransactionListDto> response = new Response<>(BatchApi.getMobileTransactionList(SessionManager.getAuthToken(), transactionQuery, false));

            if (responseIsSuccess(response)) {
                cursor = response.getDto().getNextCursor();
                callback.onResult(toTransactionSummaries(response.getDto()));
            } else {
                callback.onResult(Collections.<TransactionInfo>emptyList());
            }
        }

        @Override
        public Long getKey(@NonNull TransactionInfo item) {
            // Items are keyed by transaction ID.
            return item.getTransactionId();
        }

        private boolean responseIsSuccess(Response<TransactionListDto> response) {
            // An expired auth token clears the stored token and logs out with the session-expired
            // message. An unassigned or missing register logs out with the server's title and
            // message. Any other failure goes to ErrorHandler, and every failure returns false.
            if(!response.isSuccessful()){
                if (response.getExceptionCode() == ExceptionCode.AuthenticationTokenFailed) {
                    AuditLogger.logDebug(TAG, AuditEvent.Generic, "ExceptionCode " + response.getExceptionCode() + " received, forcing logout");
                    SessionManager.clearAuthToken();
                    SessionController.logout(getString(R.string.dialog_session_expired_message));
                }else if(response.getExceptionCode() == ExceptionCode.RegisterUnassigned || response.getExceptionCode() == ExceptionCode.RegisterNotFound){
                    SessionController.logout(response.getExceptionTitle(), response.getMessage(), true);
                }else {
                    ErrorHandler.handleResponseError(TAG, response.getDto());
                }
                return false;
            }
            return true;
        }

        /**
         * Converts the transactions of a server page into transaction summaries.
         *
         * @param transactionListDto page of transactions returned by the server
         */
        private List<TransactionInfo> toTransactionSummaries(TransactionListDto transactionListDto) {
            List<TransactionInfo> transactionList = new ArrayList<>();

            // Each DTO of the page becomes one summary in page order, and a missing revision or
            // completion time becomes an empty string.
            for (TransactionDto transactionDto : transactionListDto.getData()) {
                String revisionDateTime = "";
                if (transactionDto.getRevisionDateTime() != null) {
                    revisionDateTime = DateFormats.DATE_TIME_FORMAT.format(transactionDto.getRevisionDateTime());
                }
                String completionDateText = "";
                if (transactionDto.getCompletionDateTime() != null) {
                    completionDateText = DateFormats.DATE_TIME_FORMAT.format(transactionDto.getCompletionDateTime());
                }
                String formattedGrandTotal = CurrencyUtils.formatCurrency(true, transactionDto.getGrandTotal());
                // A null formatted total throws IllegalStateException naming the transaction
                // number; it propagates out of loadInitial or loadAfter, so no page is delivered
                // for that load.
                if(formattedGrandTotal == null) {
                    throw new IllegalStateException("Transforming " + TransactionListDto.class.getName() + "s to " + TransactionInfo.class.getName()
                            + "s but transactionNumber " + transactionDto.getTransactionNumber() + " has a NULL grandTotal!");
                }
                transactionList.add(new TransactionInfo(transactionDto.getTransactionNumber(),
                                                        transactionDto.getUserName(),
                                                        revisionDateTime,
                                                        transactionDto.getTransactionStatusType(),
                                                        formattedGrandTotal,
                                                        completionDateText)
                                   );
            }

            return transactionList;
        }
    }
}
