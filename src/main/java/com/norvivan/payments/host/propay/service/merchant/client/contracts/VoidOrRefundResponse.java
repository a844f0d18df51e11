package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The void or refund of a transaction.
 */
public class VoidOrRefundResponse extends BaseTransactionResponse {
}
