package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.api.ApiResponse;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

/**
 * A generic class to provide a resource for a post to the network.
 *
 * @param <ResultType> Type for the Resource data. (database)
 * @param <RequestType> Type for the API response. (network)
 */

public abstract class WebCreatedResource<ResultType, RequestType> {

    private static final String TAG = WebCreatedResource.class.getName();

    private final AppExecutors mExecutors;
    private final MediatorLiveData<Resource<ResultType>> mResult = new MediatorLiveData<>();

    /**
     * The remote call starts as soon as the object is built. createCall therefore runs before any
     * subclass constructor body.
     */
    WebCreatedResource(AppExecutors executors) {
        mExecutors = executors;
        mResult.setValue(Resource.loading());

        createRemotely();

    }

    private void createRemotely() {

        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();

        // The first response detaches the call so it is handled once.
        mResult.addSource(apiResponse, response -> {

            mResult.removeSource(apiResponse);

            // A null response leaves the result at loading.
            if (response == null) {
                AppLogger.logDebug(TAG, "ApiResponse is null");
                return;
            }

            // A response without an error is saved, and the data loaded for it goes out as
            // success.
            if (response.getError() == null) {
                mExecutors.diskIO.execute(() -> {
                    RequestType created = processResponse(response);
                    saveCallResult(created);
                    mExecutors.mainThread.execute(() -> mResult.addSource(loadFromDb(created), newData -> setValue(Resource.success(newData))));
                });
                return;
            }

            onCreateFailed();

            if (response instanceof ApiResponse.PagedResponse) {

                ApiResponse.PagedResponse pagedResponse = (ApiResponse.PagedResponse) response;

                // Re-adding apiResponse makes it deliver its current value again, which publishes
                // the error. This result carries no data, only the error, token and status key.
                mResult.addSource(apiResponse, newData -> setValue(Resource.apiError(
                        response.getError(),
                        pagedResponse.getToken(),
                        response.getStatusKey(),
                        null))
                );
            } else {
                throw new RuntimeException("Unexpected API response received. Did you forget to handle a new ApiResponse type?");
            }

        });

    }

    /**
     * Reference comparison: only the identical Resource instance is suppressed.
     */
    private void setValue(Resource<ResultType> newValue) {
        if (mResult.getValue() != newValue) {
            mResult.setValue(newValue);
        }
    }

    /**
     * Called to load data from the database.
     */
    protected abstract LiveData<ResultType> loadFromDb(RequestType responseObject);

    /**
     * Called to create the API call.
     */
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    /**
     * Called when the create fails.
     */
    protected void onCreateFailed() { }

    /**
     * Called to override default response processing
     *
     * @param response The response from the create call
     */
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.getPayload();
    }

    /**
     * Called to update the local database with the fetched data
     *
     * @param response The response from the create call
     */
    protected abstract void saveCallResult(RequestType response);

    LiveData<Resource<ResultType>> asLiveData() {
        return mResult;
    }
}
