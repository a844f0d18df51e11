/*
 * Sends a receipt for a transaction number to an email address through the shared task base class,
 * then reports the outcome on the LiveData supplied by the caller. A successful reply is converted
 * to a historical Transaction2.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.Resource;

/**
 * This class has the same simple name as its superclass, so the parent is written fully qualified.
 */
class EmailReceiptTask extends com.selbetia.posmobile.task.EmailReceiptTask {

    private MutableLiveData<Resource<Transaction2>> mLiveData;
    EmailReceiptTask(MutableLiveData<Resource<Transaction2>> emailReceiptResult, String email, long transactionNumber) {
        super(email, transactionNumber);
        mLiveData = emailReceiptResult;
    }

    @Override
    protected void onPostExecute(Response<TransactionDto> r) {
        // A successful response with no body counts as a failure and goes to the error path with a
        // null model object.
        if(r.isSuccessful() && r.getDto() != null){
            Transaction2 transaction = DomainObjectConverter.toHistoricalMobileCart(r.getDto());
            mLiveData.setValue(Resource.success(transaction));
        }else{
            handleUnexpectedServerResponse(r, mLiveData, null);
        }
    }

}
