/*
 * Maps an EMV authorization result to a ReversalReason.
 */
package app.callback;

import payment.model.ReversalReason;
import app.emv.flow.AuthorizationResult;

public class DeclineReasonMapper {

    /**
     * A null result is treated like TRANSACTION_CANCELLED and yields VOIDED_BY_CUSTOMER. Offline
     * and online declines both give CHIP_DECLINED, and HOST_UNREACHABLE gives DEVICE_TIMEOUT.
     */
    static ReversalReason toDeclineReason(AuthorizationResult authorizationResult) {
        if (authorizationResult == null
                || authorizationResult == AuthorizationResult.TRANSACTION_CANCELLED) {
            return ReversalReason.VOIDED_BY_CUSTOMER;
        } else if (authorizationResult == AuthorizationResult.DECLINED_OFFLINE
                || authorizationResult == AuthorizationResult.DECLINED_ONLINE) {
            return ReversalReason.CHIP_DECLINED;
        } else if (authorizationResult == AuthorizationResult.HOST_UNREACHABLE) {
            return ReversalReason.DEVICE_TIMEOUT;
        } else {
            // Every other result, including approvals, falls through to this default.
            return ReversalReason.DEVICE_UNAVAILABLE;
        }
    }
}
