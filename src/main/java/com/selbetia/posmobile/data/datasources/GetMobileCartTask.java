/*
 * Fetches one transaction by its sequence number and publishes it on the caller's LiveData as a
 * historical Transaction2. Failures and empty replies are handed to
 * handleUnexpectedServerResponse, with no model object.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.task.GetTransactionTask;
import com.selbetia.posmobile.viewmodel.Resource;

class GetMobileCartTask extends GetTransactionTask {

    private static final String TAG = GetMobileCartTask.class.getName();

    private MutableLiveData<Resource<Transaction2>> mLiveData;
    GetMobileCartTask(long seqNumber, MutableLiveData<Resource<Transaction2>> cart) {
        super(seqNumber);
        mLiveData = cart;
    }

    @Override
    protected void onPostExecute(Response<TransactionDto> response) {
        // Two checks are used so that a successful reply without a DTO is reported the same way as
        // a failed one, instead of being passed to the converter.
        if(response.isSuccessful()){
            TransactionDto transactionDto = response.getDto();
            if(transactionDto != null){
                mLiveData.setValue(Resource.success(DomainObjectConverter.toHistoricalMobileCart(response.getDto())));
            } else {
                handleUnexpectedServerResponse(response, mLiveData, null);
            }
        }else{
            handleUnexpectedServerResponse(response, mLiveData, null);
        }
    }

}
