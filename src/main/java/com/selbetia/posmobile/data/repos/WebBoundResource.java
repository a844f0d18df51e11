package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.api.ApiResponse;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 *
 * @param <ResultType> Type for the Resource data. (database)
 * @param <RequestType> Type for the API response. (network)
 */

public abstract class WebBoundResource<ResultType, RequestType> {

    private static final String TAG = WebBoundResource.class.getName();

    private final AppExecutors mExecutors;
    private final MediatorLiveData<Resource<ResultType>> mResult = new MediatorLiveData<>();

    /**
     * Emits loading, then reads the database. loadFromDb and shouldFetch are called from this
     * constructor, so they must not rely on fields a subclass sets in its own constructor.
     */
    WebBoundResource(AppExecutors executors) {
        mExecutors = executors;
        mResult.setValue(Resource.loading());
        final LiveData<ResultType> dbSource = loadFromDb();

        // Only the first database value decides whether to fetch. The source is removed at once so
        // that later database updates cannot repeat the decision.
        mResult.addSource(dbSource, data -> {
            mResult.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                // Re-attaching the source forwards the current value and every later database
                // change as success.
                mResult.addSource(dbSource, newData -> setValue(Resource.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {

        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();

        // we re-attach dbSource as a new source, it will dispatch its latest value quickly.
        mResult.addSource(dbSource, newData -> setValue(Resource.loading()));

        // Whatever arrives first, both sources are detached so a response is handled once.
        mResult.addSource(apiResponse, response -> {

            mResult.removeSource(dbSource);
            mResult.removeSource(apiResponse);

            // A null response leaves the result at its last value, which is loading.
            if (response == null) {
                AppLogger.logDebug(TAG, "ApiResponse is null");
                return;
            }

            // A response without an error is saved, and the database's new value goes out as
            // success.
            if (response.getError() == null) {
                mExecutors.diskIO.execute(() -> {
                    saveCallResult(processResponse(response));
                    mExecutors.mainThread.execute(() -> mResult.addSource(loadFromDb(), newData -> setValue(Resource.success(newData))));
                });
                return;
            }

            onFetchFailed();

            // Only a failed PagedResponse is handled. The database source is re-attached so that
            // its data goes out with the error, token and status key. Any other ApiResponse
            // subtype throws.
            if (response instanceof ApiResponse.PagedResponse) {
                ApiResponse.PagedResponse pagedResponse = (ApiResponse.PagedResponse) response;

                mResult.addSource(dbSource, newData -> setValue(Resource.apiError(
                        response.getError(),
                        pagedResponse.getToken(),
                        response.getStatusKey(),
                        newData))
                );
            } else {
                throw new RuntimeException("Unexpected API response received. Did you forget to handle a new ApiResponse type?");
            }

        });

    }

    /**
     * The check is by reference, so only the very same Resource instance is skipped. A new but
     * equal Resource is still dispatched.
     */
    private void setValue(Resource<ResultType> newValue) {
        if (mResult.getValue() != newValue) {
            mResult.setValue(newValue);
        }
    }

    /**
     * Called with the data in the database to decide whether it should be fetched from the network.
     */
    protected abstract boolean shouldFetch(ResultType data);

    /**
     * Called to load data from the database.
     */
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * Called to create the API call.
     */
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    /**
     * Called when the fetch fails.
     */
    protected void onFetchFailed() { }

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

    /**
     * Returns the LiveData that holds the state of this resource.
     *
     * @return lifecycle-aware observable of the resource
     */
    LiveData<Resource<ResultType>> asLiveData() {
        // The mediator itself, observed by callers. Its sources stay active only while it has an
        // active observer.
        return  mResult;
    }
}
