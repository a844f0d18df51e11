package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The capture of an authorised transaction.
 */
public class CaptureAuthorizedTransactionResponse extends BaseTransactionResponse {
}
