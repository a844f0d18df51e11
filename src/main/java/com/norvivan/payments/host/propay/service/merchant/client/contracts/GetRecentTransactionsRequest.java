package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

/**
 * Both paging values default to 0 when never set. Nothing here checks that they are non-negative
 * or bounded.
 */
public class GetRecentTransactionsRequest extends SessionValidationRequest {

    private int Count;
    private int Start;

    /**
     * @return the Count
     */
    public int getCount() {
        return Count;
    }

    /**
     * @return the Start
     */
    public int getStart() {
        return Start;
    }

    /**
     * @param Count the Count to set
     */
    public void setCount(int Count) {
        this.Count = Count;
    }

    /**
     * @param Start the Start to set
     */
    public void setStart(int Start) {
        this.Start = Start;
    }
}
