package com.selbetia.posmobile.data.repos;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.data.datasources.MobileDataSource;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.model.Deposit;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Executor;

/** Repo for batch management actions */
public class BatchRepo extends MobileRepository {
    private static final String TAG = BatchRepo.class.getName();
    private static BatchRepo sInstance;

    /**
     * Both LiveData objects are created once and reused. Every caller therefore observes the same
     * instance, and each new call first resets it to loading.
     */
    private MutableLiveData<Resource<Batch2>> mCloseBatchResultData;
    private MutableLiveData<Resource<Batch2>> mBatchResultData;

    private BatchRepo() {}

    public static BatchRepo getInstance() {
        if (sInstance == null) {
            sInstance = new BatchRepo();
        }
        return sInstance;
    }

    /**
     * Uploads deposits, then closes the batch, then clears the local batch. Each step starts only
     * if the previous one succeeded, and any failure ends in handleUnexpectedResponse on this same
     * LiveData.
     */
    public LiveData<Resource<Batch2>> closeBatch(final Batch2 batch) {
        if (mCloseBatchResultData == null) {
            mCloseBatchResultData = new MutableLiveData<>();
        }

        // Indicate that we are about to begin working so others can show progress views
        mCloseBatchResultData.setValue(Resource.loading());

        // Now we can upload deposits and then close batch
        new UploadDepositsTask(SessionManager.getAuthToken(), batch.getBatchId(), batch.getDeposits(), mCloseBatchResultData, mMobileExecutors.networkIo).executeOnExecutor(mMobileExecutors.networkIo);

        return mCloseBatchResultData;
    }

    /**
     * onBatchCreated is called on the main thread once openBatch returns. The outcome of openBatch
     * is not passed to the listener.
     */
    public void createBatch(String tag, int userId, BigDecimal startingCash, MobileLoginActivity.CreateBatchListener listener) {
        new CreateBatchTask(tag, userId, startingCash, listener).executeOnExecutor(mMobileExecutors.networkIo);
    }

    /**
     * Each call starts a new network fetch, even if one is already running.
     */
    public LiveData<Resource<Batch2>> getOpenBatch() {
        if (mBatchResultData == null) {
            mBatchResultData = new MutableLiveData<>();
        }

        mBatchResultData.setValue(Resource.loading()); // to show loading/progress views

        new GetOpenBatchTask(SessionManager.getAuthToken(), mBatchResultData).executeOnExecutor(mMobileExecutors.networkIo);

        return mBatchResultData;
    }

    private static class CreateBatchTask extends AsyncTask<Void, Void, Void> {
        private String mTag;
        private int mUserId;
        private BigDecimal mStartingCash;
        private MobileLoginActivity.CreateBatchListener mListener;

        private CreateBatchTask(String tag, int userId, BigDecimal startingCash, MobileLoginActivity.CreateBatchListener listener) {
            mTag = tag;
            mUserId = userId;
            mStartingCash = startingCash;
            mListener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BatchManager.getInstance().openBatch(mTag, mUserId, mStartingCash);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            mListener.onBatchCreated();
        }
    }

    /**
     * Shares its simple name with its superclass, hence the fully qualified parent name.
     */
    private static class GetOpenBatchTask extends com.selbetia.posmobile.task.GetOpenBatchTask {
        final MutableLiveData<Resource<Batch2>> liveData;

        GetOpenBatchTask(String authToken, MutableLiveData<Resource<Batch2>> resourceMutableLiveData) {
            super(authToken);
            this.liveData = resourceMutableLiveData;
        }

        @Override
        protected void onPostExecute(com.selbetia.pos.library.domainobjects.Response<BatchResponseDto> batchResponseDto) {
            super.onPostExecute(batchResponseDto);

            // onPostExecute runs on the main thread, which is why setValue is used rather than
            // postValue.
            if (batchResponseDto.isSuccessful()) {
                liveData.setValue(Resource.success(DomainObjectConverter.toHistoricalMobileBatch(batchResponseDto.getDto())));
            } else {
                MobileDataSource.handleUnexpectedResponse(TAG, batchResponseDto.getExceptionCode(), batchResponseDto.getExceptionTitle(), batchResponseDto.getMessage(), null, liveData);
            }
        }
    }

    private static class CloseBatchTask extends com.selbetia.posmobile.task.CloseBatchTask {
        final MutableLiveData<Resource<Batch2>> liveData;

        CloseBatchTask(String authToken, MutableLiveData<Resource<Batch2>> liveData) {
            super(authToken);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(Response<BatchResponseDto> batchResponseDtoResponse) {
            super.onPostExecute(batchResponseDtoResponse);

            if (batchResponseDtoResponse.isSuccessful()) {
                // now that the batch has been closed out successfully, we can wrap up loose ends on the mobile device
                // Cleared only after the server confirmed the close, so a failed close keeps the
                // current batch on the device, and before its observer opens the next batch.
                BatchManager.getInstance().clearCurrentBatch();
                liveData.setValue(Resource.success(DomainObjectConverter.toHistoricalMobileBatch(batchResponseDtoResponse.getDto())));
            } else { // a problem occurred with the server - need to relay back to UI
                MobileDataSource.handleUnexpectedResponse(TAG, batchResponseDtoResponse.getExceptionCode(), batchResponseDtoResponse.getExceptionTitle(), batchResponseDtoResponse.getMessage(), null, liveData);
            }

        }
    }

    /** Task to begin uploading deposits - this way we can know exactly when all deposits were uploaded
     * so we can go ahead and close the batch afterwards */
    private static class UploadDepositsTask extends com.selbetia.posmobile.task.UploadDepositsTask {
        final MutableLiveData<Resource<Batch2>> mCloseBatchResultData;
        /**
         * Carried along so CloseBatchTask runs on the same network executor as this upload.
         */
        final Executor mNetworkIo;

        UploadDepositsTask(String authToken, Integer batchNumber, List<Deposit> deposits, MutableLiveData<Resource<Batch2>> liveData, Executor networkIo) {
            super(authToken, batchNumber, deposits);
            mCloseBatchResultData = liveData;
            mNetworkIo = networkIo;
        }

        @Override
        protected void onPostExecute(Response<StatusResponseDto> statusResponseDtoResponse) {
            super.onPostExecute(statusResponseDtoResponse);

            if (statusResponseDtoResponse.isSuccessful()) {
                // close batch given successful upload of deposits
                new CloseBatchTask(SessionManager.getAuthToken(), mCloseBatchResultData).executeOnExecutor(mNetworkIo);
            } else { // a problem occurred with the server - need to relay back to UI
                MobileDataSource.handleUnexpectedResponse(TAG, statusResponseDtoResponse.getExceptionCode(), statusResponseDtoResponse.getExceptionTitle(), statusResponseDtoResponse.getMessage(), null, mCloseBatchResultData);
            }
        }
    }

}
