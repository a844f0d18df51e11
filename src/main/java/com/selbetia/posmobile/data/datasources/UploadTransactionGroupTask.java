/*
 * Uploads a Cart as a transaction group and reports the result on two LiveData objects. A clean
 * success sets the cart on mCart and its Transaction2 conversion on the upload result. Errors on
 * individual transactions, or a failed upload, are reported only through mCart, so the upload
 * result is left unchanged in those cases.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.task.CreateTransactionGroupTask;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

class UploadTransactionGroupTask extends CreateTransactionGroupTask {

    private static final String TAG = UploadTransactionGroupTask.class.getName();

    private final MutableLiveData<Resource<Cart>> mCart;
    private final MutableLiveData<Resource<Transaction2>> mUploadResult;
    private final Cart mLocalTransaction;

    UploadTransactionGroupTask(Cart request, MutableLiveData<Resource<Cart>> mCart, MutableLiveData<Resource<Transaction2>> uploadResult) {
        super(request);
        // The request cart also serves as the model object in every state published on mCart.
        this.mLocalTransaction = request;
        this.mCart = mCart;
        mUploadResult = uploadResult;
    }

    @Override
    protected void onPostExecute(Response<TransactionGroupDto> response) {
        if(response.isSuccessful()){
            AppLogger.logInfo(TAG, "Transaction group upload successful.");

            // When errors are present, only mCart is updated, so observers of the upload result
            // receive nothing on this path.
            if(!response.getDto().getErrors().isEmpty()){
                mCart.setValue(Resource.generalError("Transaction group successfully uploaded but there were errors uploading some of the individual transactions.", mLocalTransaction));
            }else{
                mCart.setValue(Resource.success(mLocalTransaction));
                // The cart is converted only after a clean upload, and the converted Transaction2
                // is what upload result observers receive.
                mUploadResult.setValue(Resource.success(DomainObjectConverter.toMobileCart(mLocalTransaction)));
            }
        }else{
            AppLogger.logWarning(TAG, "Failed to upload transaction group.");
            // Failures are routed through mCart with the local cart attached; the upload result
            // LiveData is not touched.
            handleUnexpectedServerResponse(response, mCart, mLocalTransaction, "Failed to upload transaction group.");
        }
    }
}
