package com.norvivan.payments.host.transit.webservices;

import java.util.Date;

/**
 * A date the gateway reads as a timestamp (yyyy-MM-dd'T'HH:mm:ss), such as the time of the
 * authorisation a forced sale refers to.
 */
public class TransitTimestampDate extends Date {

    public TransitTimestampDate(long time) {
        super(time);
    }
}
