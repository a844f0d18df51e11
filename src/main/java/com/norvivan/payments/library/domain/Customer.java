package com.norvivan.payments.library.domain;

/**
 * The customer of a transaction.
 */
public class Customer {
}
