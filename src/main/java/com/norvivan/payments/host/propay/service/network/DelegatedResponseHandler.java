/*
 * ResponseHandler that forwards each of its three callbacks to a wrapped handler held in a
 * protected field. Subclasses can override single callbacks and still reach the delegate.
 */
package com.norvivan.payments.host.propay.service.network;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;

public class DelegatedResponseHandler<T extends BaseResponse> implements ResponseHandler<T>
{
    protected ResponseHandler<T> mDelegate;

    public DelegatedResponseHandler(ResponseHandler<T> responseHandler )
    {
        this.mDelegate = responseHandler;
    }

    @Override
    public T executeService() throws Exception
    {
        // With no delegate this returns null, which AsyncService reports as a
        // NullResponseException. In the same case the two handle methods do nothing.
        return this.mDelegate != null ? this.mDelegate.executeService() : null;
    }

    @Override
    public void handleException(Exception exception)
    {
        if( this.mDelegate != null )
        {
            this.mDelegate.handleException( exception );
        }
    }

    @Override
    public void handleResponse(T response)
    {
        if( this.mDelegate != null )
        {
            this.mDelegate.handleResponse( response );
        }
    }
}
