/*
 * Runs a service call off the main thread with Android's AsyncTask and reports the outcome to a
 * ResponseHandler. executeService runs in the background, and onPostExecute then sorts its result
 * or thrown exception into handleResponse or handleException. An instance starts at most one task,
 * because the task field is set once and never cleared.
 */
package com.norvivan.payments.host.propay.service.network;

import android.os.AsyncTask;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;
import com.norvivan.payments.host.propay.service.network.exception.NullResponseException;

public class AsyncService<T extends BaseResponse>
{
    private WebServiceAsyncTask mWebServiceAsyncTask;

    protected AsyncService()
    {
    }

    /**
     * Initiates the call, control is handled by the Response Handler
     */
    public void call(ResponseHandler<T> serviceResponseHandler)
    {
        // A second call on the same instance returns here without running anything and without
        // notifying the new handler.
        if ( mWebServiceAsyncTask != null )
        {
            return;
        }

        mWebServiceAsyncTask = new WebServiceAsyncTask( serviceResponseHandler );
        mWebServiceAsyncTask.execute();
    }

    private class WebServiceAsyncTask extends AsyncTask<Void, Void, Object>
    {
        protected final ResponseHandler<T> mResponseHandler;

        public WebServiceAsyncTask(ResponseHandler<T> responseHandler )
        {
            mResponseHandler = responseHandler;
        }

        @Override
        protected Object doInBackground(Void... voids)
        {

            try
            {
                return mResponseHandler.executeService();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The exception is returned as the task result rather than rethrown, so that it
                // reaches onPostExecute on the main thread.
                return e;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object response )
        {
            Exception error = null;

            if( response instanceof Exception || response == null )
            {
                if ( response == null )
                {
                    error = new NullResponseException();
                    mResponseHandler.handleException( error );
                }
                else
                {
                    error = ( Exception )response;
                    mResponseHandler.handleException( error );
                }

            }
            else if ( response instanceof BaseResponse )
            {
                mResponseHandler.handleResponse( ( T )response );
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onCancelled( Object response )
        {

        }
    }
}
