package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The authorisation of a keyed card.
 */
public class AuthorizeManualEntryResponse extends BaseTransactionResponse {
}
