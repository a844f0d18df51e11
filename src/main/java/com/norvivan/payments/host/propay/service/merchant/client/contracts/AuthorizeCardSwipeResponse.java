package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The authorisation of a swiped card.
 */
public class AuthorizeCardSwipeResponse extends BaseTransactionResponse {
}
